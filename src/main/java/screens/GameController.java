/*
 * Boots the game: seeds default money and color preferences the first time, loads every shared
 * texture synchronously, builds the three screens and opens the menu. The screens reach back
 * through this object for the shared AssetManager and for each other when switching, and the ad
 * handler passed in is handed only to GameScreen.
 */
package screens;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;

import helpers.IActivityRequestHandler;

public class GameController extends Game {
    /**
     * Shared by every screen, which fetch their textures from it by path, so it must be loaded
     * before any screen is built.
     */
    AssetManager manager;
    MenuScreen menuScreen;
    GameScreen gameScreen;
    SkinScreen skinScreen;
    Preferences colorPrefs, purchasePrefs;

    private IActivityRequestHandler mHandler;

    public GameController(IActivityRequestHandler handler){
        mHandler = handler;
    }

    @Override
    public void create() {

        colorPrefs = Gdx.app.getPreferences("colors");
        purchasePrefs = Gdx.app.getPreferences("purchase");

        // Seeds the balance only on first run, so an existing balance is never overwritten.
        if(!purchasePrefs.contains("money")) {
            purchasePrefs.putInteger("money", 0);
            purchasePrefs.flush();
        }


        // Only "background" is checked, so all four defaults are written together on first run;
        // the values are hex strings later read with Color.valueOf.
        if(!colorPrefs.contains("background")) {
           colorPrefs.putString("background", "594157");
           colorPrefs.putString("spinner", "BEE7E8");
           colorPrefs.putString("tapZone", "96C4CC");
           colorPrefs.putString("otherBack", "7D8CC4");
           colorPrefs.flush();
        }


        manager = new AssetManager();

        manager.load("img/back.png", Texture.class);
        manager.load("img/cart.png", Texture.class);
        manager.load("img/homeIcon.png", Texture.class);
        manager.load("img/otherBack.png", Texture.class);
        manager.load("img/play.png", Texture.class);
        manager.load("img/scoreBack.png", Texture.class);
        manager.load("img/spinner.png", Texture.class);
        manager.load("img/spinnerBack.png", Texture.class);
        manager.load("img/spinnerGoal.png", Texture.class);


        // Blocks until every texture above is loaded, because the screen constructors and show
        // methods call manager.get, which needs loaded assets.
        manager.finishLoading();

        menuScreen = new MenuScreen(this);
        gameScreen = new GameScreen(this, mHandler);
        skinScreen = new SkinScreen(this);

        setScreen(menuScreen);
    }

    @Override
    public void render() {
        super.render();
    }

    @Override
    public void dispose() {
        // GameScreen sets its alive flag in show, so a game screen that was never shown, whose
        // stage and spinner are still null, is skipped here.
        if(menuScreen.alive)
            menuScreen.dispose();
        if(gameScreen.alive)
            gameScreen.dispose();
        if(skinScreen.alive)
            skinScreen.dispose();

        manager.dispose();
    }

}
