/*
 * Builds the skin shop: one button per color scheme listed in colors/schemes.txt, laid out two per
 * row, plus play and home buttons, the title and the coin balance. Buying or picking a scheme
 * writes its four colors to the "colors" preferences and spends coins from the "purchase"
 * preferences. Each frame, render slides the widgets in from the left and, after transitionTo,
 * slides them out to the right before switching screens. Vertical pans scroll the camera between
 * the top of the layout and the lowest row.
 */
package screens;

import actors.HomeButton;
import actors.PlayButton;
import actors.SkinButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SkinScreen implements Screen, GestureDetector.GestureListener {
    final String GAME_TITLE = "Speed Up";

    /**
     * Both flags are true only in transit: entering holds while widgets slide in and until a
     * button calls transitionTo; leaving then holds until the slide-out ends, and render switches
     * screens once both are false.
     */
    boolean leaving = false;
    boolean entering = true;
    public boolean alive = false;
    Screen toGo;
    /**
     * Horizontal slide offsets. Index 0 moves play and the right skin column, 1 the left column
     * and the texts, 2 the home button.
     */
    float offsets[];

    private int width;
    private int height;
    /**
     * Lowest y the bottom of the view may pan to; render lowers it as it places skin rows below
     * zero.
     */
    private int min_bound;

    GameController gameController;

    OrthographicCamera camera;
    Viewport viewport;

    Stage stage;

    FreeTypeFontGenerator generator;
    BitmapFont font;
    BitmapFont font2;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;

    GlyphLayout layout;
    GlyphLayout scoreLayout;
    Preferences colorPrefs;
    Preferences purchasePrefs;

    PlayButton play;
    HomeButton home;

    LinkedList<SkinButton> skins;
    int num_skins;

    Texture backgroundTexture;
    Sprite background;

    int money;

    public SkinScreen(GameController gameController) {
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
        purchasePrefs = Gdx.app.getPreferences("purchase");

        width = 1080;
        height = 1920;
        min_bound = 0;

        // All widgets start one full width to the left, off screen.
        offsets = new float[] {-width, -width, -width};

        camera = new OrthographicCamera(width, height);
        viewport = new StretchViewport(width, height, camera);
        camera.position.x = camera.viewportWidth / 2f;
        // Starts the view centred a quarter of the way up, not halfway, so the 1920-high view
        // begins below the layout.
        camera.position.y = camera.viewportHeight / 4f;
        stage = new Stage(viewport);

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/lobster.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 96;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter);
        // The lobster font is already built, so its generator is released here; the roboto
        // generator kept next is released in dispose.
        generator.dispose();

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/roboto.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 60;
        parameter.color = Color.WHITE;
        font2 = generator.generateFont(parameter);

        layout = new GlyphLayout();
        layout.setText(font, GAME_TITLE);

        // Must run before scoreLayout is filled, since it loads or creates the stored coin count.
        updateMoney();

        scoreLayout = new GlyphLayout();
        scoreLayout.setText(font2, money+"¤");

        play = new PlayButton(gameController.manager);
        play.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(gameController.gameScreen);
                return false;
            }
        });

        home = new HomeButton(gameController.manager);
        home.addListener(new InputListener(){
            @Override
            public boolean touchDown (InputEvent event, float x, float y, int pointer, int button) {
                transitionTo(gameController.menuScreen);
                return false;
            }
        });

        stage.addActor(play);
        stage.addActor(home);

        backgroundTexture = gameController.manager.get("img/back.png");
        background = new Sprite(backgroundTexture);

        skins = new LinkedList<SkinButton>();

        FileHandle file = Gdx.files.internal("colors/schemes.txt");
        String text = file.readString();
        num_skins = 1;

        String[] lines = text.split("\n");

        // Each line holds a scheme number, four color strings and a cost, space-separated; a
        // missing field or non-numeric cost throws here.
        for (final String line: lines) {
            final String[] colors = line.split(" ");
            int scheme = Integer.parseInt(colors[0]);
            skins.add(new SkinButton(scheme));

            // trim strips a trailing carriage return that splitting on "\n" leaves behind.
            skins.getLast().setCost(Integer.parseInt(colors[5].trim()));
            // Free schemes are unlocked. Any other scheme keeps its stored unlock.
            if (skins.getLast().cost == 0)
                skins.getLast().setUnlocked(true);

            skins.getLast().addListener(new InputListener() {
                                            @Override
                                            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                                                SkinButton thisButton = (SkinButton) event.getListenerActor();
                                                // An owned scheme is applied at once. Otherwise the
                                                // balance is reloaded first and the scheme is bought
                                                // only if money covers its cost, e.g. 120 coins buy
                                                // a 100-coin scheme and leave 20; with 90 nothing
                                                // changes.
                                                if (thisButton.isUnlocked()) {
                                                    colorPrefs.putString("background", colors[1]);
                                                    colorPrefs.putString("spinner", colors[2]);
                                                    colorPrefs.putString("tapZone", colors[3]);
                                                    colorPrefs.putString("otherBack", colors[4]);
                                                    colorPrefs.flush();
                                                    updateColors();
                                                } else {
                                                    updateMoney();
                                                    if (money >= thisButton.cost) {
                                                        thisButton.setUnlocked(true);
                                                        purchasePrefs.putInteger("money",money-thisButton.cost);
                                                        purchasePrefs.flush();
                                                        updateMoney();
                                                        colorPrefs.putString("background", colors[1]);
                                                        colorPrefs.putString("spinner", colors[2]);
                                                        colorPrefs.putString("tapZone", colors[3]);
                                                        colorPrefs.putString("otherBack", colors[4]);
                                                        colorPrefs.flush();
                                                        updateColors();
                                                    }
                                                }
                                                // Returning false leaves the touch unhandled by this
                                                // listener.
                                                return false;
                                            }
                                        });

            stage.addActor(skins.getLast());
        }

        // Orders buttons by ascending cost so render places the cheapest schemes at the top rows.
        Collections.sort(skins, new Comparator<SkinButton>() {
            @Override
            public int compare(SkinButton sb1, SkinButton sb2)
            {

                return Integer.valueOf(sb1.cost).compareTo(Integer.valueOf(sb2.cost));
            }
        });

        updateColors();

        InputMultiplexer multiplexer = new InputMultiplexer();
        // The gesture detector sees input first; its callbacks return false, so touches still
        // reach the stage buttons.
        multiplexer.addProcessor(new GestureDetector(this));
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
    }

    /**
     * Reads the stored coin count; on first use stores 0 so later reads find the key.
     */
    public void updateMoney() {
        if (purchasePrefs.contains("money")) {
            money = purchasePrefs.getInteger("money");
        } else {
            money = 0;
            purchasePrefs.putInteger("money", money);
            purchasePrefs.flush();
        }
    }

    /**
     * Applies the chosen background color, then lets each button refresh its own.
     */
    public void updateColors() {
        background.setColor(Color.valueOf(colorPrefs.getString("background")));
        home.updateColors();
        play.updateColors();
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        // Anchor positions are recomputed every frame; offsets are added to them below.
        play.buttonX = width - play.getWidth()*1.5f;
        home.buttonX = home.getWidth()/2f;

        stage.act();
        camera.update();
        // Keeps the background aligned with the bottom of the view as the camera pans.
        background.setY(camera.position.y - camera.viewportHeight/2f);
        stage.getBatch().setProjectionMatrix(camera.combined);
        stage.getBatch().begin();
        background.draw(stage.getBatch());
        // Walks from index 2 down so each entry sees its neighbour's updated value. Entering, home
        // moves 72 per frame (1080/15 in integer division); the left column starts once home
        // passes -135 and moves 54; play and the right column start once that passes -135 and move
        // 72. All stop at 0. Leaving, the same chain waits for each neighbour to pass 540 and
        // stops at 1080.
        if (leaving || entering) {
            for (int i = offsets.length - 1; i >= 0; i--) {
                if (i == 2) {
                    offsets[i] += width/15;
                } else {
                    if (( leaving && offsets[i+1] > width/2 ) ||
                            ( entering && offsets[i + 1] > -width/8 ))
                        offsets[i] += width / (i == 0 ? 15 : 20);
                }
                if (leaving && offsets[i] >= width)
                    offsets[i] = width;
                else if (entering && offsets[i] >= 0)
                    offsets[i] = 0;
            }
            // The slide-out ends only when offsets[0], the last one to move, reaches the right
            // edge.
            if (offsets[0] >= width)
                leaving = false;
        }
        play.setX(play.buttonX + offsets[0]);
        play.setY(height - play.getHeight()*1.4f);
        home.setX(home.buttonX + offsets[2]);
        home.setY(height - play.getHeight()*1.4f);

        int j = 0;
        // Even indexes open a new row j in the left column at 270, odd ones fill the right column
        // at 810. With 1920 height, row 1 centres at 1440 and row 4 at 0, so row 5 and later fall
        // below zero.
        for (int i = 0; i < skins.size(); i++) {
            float offset = offsets[0];

            if (i % 2 == 0) {
                j++;
                offset = offsets[1];
            }

            float Y = height - (height * j / 4f) - skins.get(i).getHeight() / 2f;
            float X = i % 2 == 0 ? width / 4 : width - width / 4;
            X = X - skins.get(i).getWidth() / 2f + offset;
            skins.get(i).buttonY = Y;
            skins.get(i).buttonX = X;
            skins.get(i).setPosition(X, Y);
            // For a row below zero, lets panning reach one and a half button heights beneath it;
            // min_bound only ever decreases.
            if (Y < min_bound)
                min_bound = (int)(skins.get(i).buttonY-skins.get(i).getHeight()*1.5);
        }

        // Both texts are laid out every frame so a purchase shows the new balance at once.
        layout.setText(font, GAME_TITLE);
        scoreLayout.setText(font2, money+"¤");
        font.draw(stage.getBatch(), layout,width/2-layout.width/2f+offsets[1], height-layout.height*1.5f);
        font2.draw(stage.getBatch(), scoreLayout, width/2-scoreLayout.width/2f+offsets[1], height-scoreLayout.height*5f);

        stage.getBatch().end();
        stage.draw();

        // Reached only after the slide-out; entering is reset for the next visit and all actors
        // are removed, since show rebuilds them.
        if (!leaving && !entering) {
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
        // Releases each skin button, the stage, the roboto generator, both fonts and the
        // background texture.
        for (int i = 0; i<skins.size(); i++)
            skins.get(i).dispose();
        stage.dispose();
        generator.dispose();
        font.dispose();
        font2.dispose();
        backgroundTexture.dispose();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        // Moves the camera by deltaY only if the view's top stays at or below 1920 and its bottom
        // at or above min_bound; otherwise the pan step is ignored.
        if (camera.position.y+deltaY + camera.viewportHeight/2f <= height &&
                camera.position.y+deltaY - camera.viewportHeight/2f >= min_bound)
            camera.position.y += deltaY;
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        return false;
    }

    @Override
    public void pinchStop() {

    }
}
