/*
 * Runs one round of the spinner game and the lose menu that follows it. show builds the stage and
 * actors on a fixed 1080x1920 virtual screen; render then slides the home button, spinner and
 * score in from the left, lets the spinner play, and on a loss shows the lose menu, credits money
 * and sometimes requests an ad. The home and cart buttons start a slide out; when it ends, render
 * switches to the screen held in toGo. The offsets and baseX arrays, the entering/leaving flags
 * and the spinner's playing flag are the state shared across frames.
 */
package screens;

import actors.ArtButton;
import actors.HomeButton;
import actors.LoseMenu;
import actors.PlayButton;
import actors.Spinner;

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

import helpers.IActivityRequestHandler;

public class GameScreen implements Screen {
    Stage stage;
    OrthographicCamera camera;
    Viewport viewport;
    private int width, height;

    Spinner spinner;
    HomeButton homeButton;
    /**
     * Index 0 is the home button, 1 the spinner group, 2 the score; baseX holds each group's
     * resting x and offsets its current horizontal shift from it.
     */
    float[] offsets, baseX;
    LoseMenu loseMenu;
    PlayButton play;
    ArtButton cart;
    Sprite otherBack;
    Texture otherBackT;
    Preferences prefs;
    Preferences colorPrefs;

    /**
     * While entering the groups slide in and stay at rest; while leaving they slide out; when both
     * are false, render changes to toGo.
     */
    boolean entering, leaving;
    Screen toGo;
    /**
     * Makes the play counter and ad request run once per loss rather than every frame the lose
     * menu is up.
     */
    boolean adShown = false;
    int lag = 10;

    public boolean alive = false;
    GameController gameController;
    IActivityRequestHandler mHandler;

    Preferences purchasePrefs;
    int money;

    FreeTypeFontGenerator generator;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    BitmapFont font;
    GlyphLayout layout;

    public GameScreen(GameController gameController, IActivityRequestHandler mHandler) {
        this.gameController = gameController;
        this.mHandler = mHandler;

        purchasePrefs = Gdx.app.getPreferences("purchase");


        // Starts at zero when no stored balance exists.
        money = 0;
        if(purchasePrefs.contains("money"))
            money = purchasePrefs.getInteger("money");

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/roboto.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 48;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter);

        layout = new GlyphLayout();
        layout.setText(font, money + "¤");
    }

    /**
     * Persists the balance immediately and refreshes the text layout so it matches the stored
     * value.
     */
    void setMoney(int nmoney){
        money = nmoney;
        purchasePrefs.putInteger("money", nmoney);
        purchasePrefs.flush();
        layout.setText(font, money + "¤");
    }


    @Override
    public void show() {
        alive = true;

        colorPrefs = Gdx.app.getPreferences("colors");
        prefs = Gdx.app.getPreferences("highscore");

        // Restarts the count at 1 on every entry, so the first loss raises it to 2, which is even,
        // and requests an ad.
        prefs.putInteger("plays", 1);

        // Fixed virtual resolution; the StretchViewport scales it to the real display.
        width = 1080;
        height = 1920;

        // Each group starts one full width to the left, fully off screen, and slides in during
        // render.
        offsets = new float[] {-width, -width, -width};
        baseX = new float[]{0, 0, 0};

        spinner = new Spinner(gameController.manager);

        // Centers the spinner sprites on the virtual screen; the goal uses the spinner's size so
        // it lines up with it.
        spinner.getSpinnerBack().setX(width/2 - spinner.getSpinnerBack().getWidth()/2);
        spinner.getSpinnerBack().setY(height/2 - spinner.getSpinnerBack().getHeight()/2);
        spinner.getSpinner().setX(width/2 - spinner.getSpinner().getWidth()/2);
        spinner.getSpinner().setY(height/2 - spinner.getSpinner().getHeight()/2);
        spinner.getSpinnerGoal().setX(width/2 - spinner.getSpinner().getWidth()/2);
        spinner.getSpinnerGoal().setY(height/2 - spinner.getSpinner().getHeight()/2);

        homeButton = new HomeButton(spinner, gameController.manager);

        camera = new OrthographicCamera(width, height);
        viewport = new StretchViewport(width, height, camera);
        // Horizontally centered on the virtual screen, but vertically at a quarter of the height
        // rather than the middle.
        camera.position.x = camera.viewportWidth / 2;
        camera.position.y = camera.viewportHeight / 4;

        stage = new Stage(viewport);
        // Covers the whole stage so a tap anywhere activates the spinner; later-added actors sit
        // above it and receive touches on their own area first.
        spinner.setBounds(0, 0, stage.getWidth(), stage.getHeight());
        spinner.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                spinner.activate();
                return true;
            }
        });

        homeButton.setBounds(homeButton.getX(), homeButton.getY(),
                homeButton.getWidth(), homeButton.getHeight());
        homeButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Starts the slide out toward the menu; render switches screens once the slide has
                // finished.
                leaving = true;
                entering = false;
                toGo = gameController.menuScreen;
                return true;
            }
        });

        stage.addActor(spinner);
        stage.addActor(homeButton);

        loseMenu = new LoseMenu(spinner, gameController.manager);

        stage.addActor(loseMenu);

        play = new PlayButton(gameController.manager);
        cart = new ArtButton(gameController.manager);
        otherBackT = gameController.manager.get("img/otherBack.png");
        otherBack = new Sprite(otherBackT);
        otherBack.setColor(Color.valueOf(colorPrefs.getString("otherBack")));

        play.addListener(new InputListener(){
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Starts a new round from a reset rotation.
                spinner.playing = true;
                spinner.resetRotation();
                spinner.updateScoreAlignment();
                return true;
            }
        });

        cart.setBounds(cart.getX(), cart.getY(),
                cart.getWidth(), cart.getHeight());
        cart.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                leaving = true;
                entering = false;
                toGo = gameController.skinScreen;
                return true;
            }
        });

        stage.addActor(play);
        stage.addActor(cart);

        // Parks the lose menu far off screen (1080 * -50 = -54000) until a loss brings it back.
        loseMenu.setPosition(width * -50, 0);
        play.setPosition(loseMenu.getX(), loseMenu.getY());
        cart.setPosition(loseMenu.getX(), loseMenu.getY());

        // Resting x positions, read after the actors are set up and before any offset is applied.
        baseX[0] = homeButton.buttonX;
        baseX[1] = spinner.getSpinnerBack().getX();
        baseX[2] = spinner.scoreBack.getX();

        entering = true;
        leaving = false;

        spinner.playing = true;

        Gdx.input.setInputProcessor(stage);
    }

    @Override
    public void render(float delta) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        stage.act();

        // Staggered slide in: the home button moves 43 per frame (1080/25 in integer math); the
        // spinner moves 54 once the home button is past -540, and the score 108 once the spinner
        // is past -540. For example, the home button reaches -1080 + 13*43 = -521 on frame 13, so
        // the spinner starts that same frame.
        if(entering)
        {
            for(int i = 0; i < offsets.length; i++){
                if(i == 0)
                    offsets[i] += width/25;
                else {
                    if(offsets[i-1] > -width + width/2)
                        offsets[i] += width/(i == 1 ? 20 : 10);
                }

                // Clamps at zero so each group stops exactly at its resting x; while entering
                // stays true, this keeps them at rest.
                if(offsets[i] >= 0) offsets[i] = 0;
            }
            homeButton.setPosition(homeButton.buttonX + offsets[0], homeButton.buttonY);

            spinner.getSpinner().setPosition(baseX[1] + offsets[1], spinner.getSpinner().getY());
            spinner.getSpinnerBack().setPosition(baseX[1] + offsets[1], spinner.getSpinnerBack().getY());
            spinner.getSpinnerGoal().setPosition(baseX[1] + offsets[1], spinner.getSpinnerGoal().getY());
            spinner.scoreBack.setPosition(baseX[2] + offsets[2],
                    spinner.getFontY() - spinner.scoreBack.getHeight()/3);
            spinner.setFontX(spinner.baseX + offsets[2]);
            spinner.setFontY(height - spinner.scoreY * 0.75f);
        }

        if(leaving)
        {
            // Tested before this frame's step, so one more step is still applied after the home
            // button has gone a full width off screen.
            if(offsets[0] <= -width)
                leaving = false;

            // Reverse of the slide in: the score leaves first at 43 per frame, then the spinner at
            // 54 and the home button at 108, each once the group after it is past -540. Offsets
            // are not clamped here.
            for(int i = offsets.length-1; i >=0; i--){
                if(i == 2)
                    offsets[i] -= width/25;
                else {
                    if (offsets[i + 1] < -width + width / 2)
                        offsets[i] -= width / (i == 1 ? 20 : 10);
                }
            }
            homeButton.setPosition(homeButton.buttonX + offsets[0], homeButton.buttonY);

            spinner.getSpinner().setPosition(baseX[1] + offsets[1], spinner.getSpinner().getY());
            spinner.getSpinnerBack().setPosition(baseX[1] + offsets[1], spinner.getSpinnerBack().getY());
            spinner.getSpinnerGoal().setPosition(baseX[1] + offsets[1], spinner.getSpinnerGoal().getY());
            spinner.scoreBack.setPosition(baseX[2] + offsets[2],
                    spinner.getFontY() - spinner.scoreBack.getHeight()/3);
            spinner.setFontX(spinner.baseX + offsets[2]);
            spinner.setFontY(height - spinner.scoreY * 0.75f);
        }

        // While playing, the lose menu stays hidden and parked off screen, and the play and cart
        // buttons follow it.
        if(spinner.playing) {
            adShown = false;

            loseMenu.setVisible(false);
            spinner.update();

            loseMenu.setPosition(width * -50, spinner.getSpinner().getY());
            play.setPosition(loseMenu.getX() + loseMenu.menuBack.getWidth() / 2 - 3*play.getWidth() / 2,
                    loseMenu.getY() + play.getHeight() / 2);
            cart.setPosition(loseMenu.getX() + loseMenu.menuBack.getWidth() / 2 + cart.getWidth() / 2,
                    loseMenu.getY() + cart.getHeight() / 2);
        }
        else {
            // Runs once per loss: the counter is flushed and, on every even count, the rotation is
            // reset and an ad is requested.
            if(!adShown) {
                prefs.putInteger("plays", prefs.getInteger("plays") + 1);
                prefs.flush();
                if ((prefs.getInteger("plays")) % 2 == 0) {
                    spinner.resetRotation();
                    mHandler.showAds(true);
                }
                adShown = true;
            }

            // Reloads the stored balance and adds the spinner's money delta, then persists it;
            // this repeats on every frame that the lose menu is up.
            money = purchasePrefs.getInteger("money");
            setMoney(money + spinner.getMoneyDelta());


            loseMenu.setMoney(money);

            // Brings the lose menu onto the spinner and places the cart near its right edge and
            // play near its left third.
            loseMenu.setPosition(spinner.getSpinner().getX(), spinner.getSpinner().getY());
            cart.setPosition(loseMenu.getX() + loseMenu.menuBack.getWidth() - cart.getWidth()*1.5f,
                    loseMenu.getY() + play.getHeight()/2);
            play.setPosition(loseMenu.getX() + loseMenu.menuBack.getWidth()/3 - play.getWidth(),
                    loseMenu.getY() + cart.getHeight()/2);

            // Draws the backing sprite under the play button in its own batch pass before
            // stage.draw, so the stage's actors draw on top of it.
            stage.getBatch().begin();
            loseMenu.setVisible(true);

            otherBack.setPosition(play.getX(), play.getY());
            otherBack.draw(stage.getBatch());
            stage.getBatch().end();
        }
        stage.draw();

        // Reached only after a slide out ends; entering is set again so the next show, or a later
        // return, starts with a slide in.
        if(!leaving && !entering)
        {
            entering = true;
            leaving = false;
            // Removes every actor so nothing from this round stays on the stage after the switch.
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
        // Needs show to have run, since the spinner, texture and stage are created there; the font
        // resources come from the constructor.
        spinner.dispose();
        otherBackT.dispose();
        stage.dispose();
        generator.dispose();
        font.dispose();
    }
}
