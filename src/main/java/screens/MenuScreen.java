/*
 * Slides three groups, the title, the play button and the cart button, in from the left while the
 * menu is up and out to the right after a touch. The listeners only record the target through
 * transitionTo; render moves the shared offsets a fixed step per frame and, when the slide-out
 * ends, clears the stage and calls setScreen itself. show must run before render, since it creates
 * everything render uses.
 */
package screens;

import actors.ArtButton;
import actors.PlayButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

/**
 * Main menu: the title over the tinted background, the play button to the game and the cart to the
 * shop. Everything is built in show(), so colours bought in the shop show on return.
 */
public class MenuScreen implements Screen {
    final String GAME_TITLE = "Speed Up";

    /**
     * entering stays true the whole time the menu is up, holding the groups clamped at 0;
     * transitionTo swaps it for leaving.
     */
    boolean leaving = false;
    boolean entering = true;
    public boolean alive = false;
    /**
     * Set only by transitionTo, so it is non-null whenever render finds both flags false.
     */
    Screen toGo;
    float offsets[];

    private int width;
    private int height;

    GameController gameController;

    OrthographicCamera camera;
    Viewport viewport;

    Stage stage;

    FreeTypeFontGenerator generator;
    BitmapFont font;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;

    GlyphLayout layout;
    Preferences colorPrefs;

    PlayButton play;
    ArtButton cart;

    Texture backgroundTexture;
    Sprite background;

    public MenuScreen(GameController gameController) {
        this.gameController = gameController;
    }

    private void transitionTo(Screen screen) {
        entering = false;
        leaving = true;
        toGo = screen;
    }

    @Override
    public void show() {
        alive = true;
        colorPrefs = Gdx.app.getPreferences("colors");

        width = 1080;
        height = 1920;

        // One slide offset per group, all starting a full screen width off to the left: 0 moves
        // the title, 1 the play button, 2 the cart.
        offsets = new float[] {-width, -width, -width};

        camera = new OrthographicCamera(width, height);
        viewport = new StretchViewport(width, height, camera);
        // The stage centres the camera on the 1080x1920 world.
        stage = new Stage(viewport);

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/lobster.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 96;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter);

        layout = new GlyphLayout();
        layout.setText(font, GAME_TITLE);

        play = new PlayButton(gameController.manager);
        play.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(gameController.gameScreen);
                // Returning false means this listener gets no touchUp or drag for the touch; the
                // transition is already requested on the down.
                return false;
            }
        });

        cart = new ArtButton(gameController.manager);
        cart.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(gameController.skinScreen);
                return false;
            }
        });

        stage.addActor(play);
        stage.addActor(cart);

        backgroundTexture = gameController.manager.get("img/back.png");
        background = new Sprite(backgroundTexture);
        background.setColor(Color.valueOf(colorPrefs.getString("background")));

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();
        camera.update();
        stage.getBatch().setProjectionMatrix(camera.combined);
        stage.getBatch().begin();
        background.draw(stage.getBatch());
        if (leaving || entering) {
            // As in the shop: from index 2 down, each group starts once the one above it has
            // passed -width/8 on entering, or width/2 on leaving, and is clamped at 0 or width.
            for (int i = offsets.length - 1; i >= 0; i--) {
                if (i == 2) {
                    // Steps are width/15 = 72 units. Entering from -1080, the cart is at -72 after
                    // 14 frames, which passes -135 (-width/8). The play button starts that same
                    // frame, since index 2 is handled first. The title starts at frame 27 and
                    // comes to rest at 0 at frame 41.
                    offsets[i] += width/15;
                } else {
                    // Leaving from rest, the cart passes 540 on its 8th step and starts the play
                    // button. That button passes 540 at frame 15 and starts the title, which
                    // reaches 1080 at frame 29.
                    if (( leaving && offsets[i+1] > width/2 ) ||
                            ( entering && offsets[i + 1] > -width/8 ))
                        offsets[i] += width/15;
                }
                if (leaving && offsets[i] >= width)
                    offsets[i] = width;
                else if (entering && offsets[i] >= 0)
                    offsets[i] = 0;
            }
            if (offsets[0] >= width)
                leaving = false;
        }
        // buttonX is the rest position, so the offset is reapplied each frame rather than added to
        // the actor's x.
        play.setX(play.buttonX + offsets[1]);
        cart.setX(cart.buttonX + offsets[2]);

        // BitmapFont.draw takes y as the top of the text, so the title hangs 1.5 text heights
        // below the top edge.
        font.draw(stage.getBatch(), layout, width/2-layout.width/2f+offsets[0], height-layout.height*1.5f);

        // The batch must end before stage.draw, which begins the same batch itself; the buttons
        // are then drawn over background and title.
        stage.getBatch().end();
        stage.draw();

        // Both flags are false only after transitionTo has run and the slide-out has finished.
        if (!leaving && !entering) {
            // show never touches the flags, so entering is re-armed here for the next visit to
            // slide in; stage.clear drops the buttons before the handoff.
            entering = true;
            leaving = false;
            stage.clear();
            gameController.setScreen(toGo);
        }
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {
        // backgroundTexture is not disposed here: it came from the asset manager, which owns it.
        stage.dispose();
        generator.dispose();
        font.dispose();
    }
}
