package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Home icon over a tinted background sharing one corner. The tint comes from the "otherBack" color
 * preference, which must hold a color string.
 */
public class HomeButton extends Actor {
    Preferences colorPrefs = Gdx.app.getPreferences("colors");

    int width = 1080;
    int height = 1920;

    private Texture backT;
    private Sprite back;
    private Texture homeT;
    private Sprite home;

    public float buttonY;
    public float buttonX;

    /***
     * Home button placed horizontally centered, halfway below the spinner
     * @param spinner Spinner object, the vertical position of this button is derived from its position
     * @param manager Master asset manager, should be loaded before this object is initialised!
     */
    public HomeButton(Spinner spinner, AssetManager manager) {
        backT = manager.get("img/otherBack.png");
        back = new Sprite(backT);
        homeT = manager.get("img/homeIcon.png");
        home = new Sprite(homeT);

        // Midway between the screen bottom and the spinner's bottom edge. With the spinner at y
        // 600 and a 200 px icon, buttonY = 300 - 100 = 200.
        buttonY = spinner.getSpinner().getY() / 2 - home.getHeight() / 2;
        home.setPosition(width / 2 - home.getWidth() / 2, buttonY);
        back.setPosition(home.getX(), home.getY());
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
        setX(home.getX());
        // Snapshot of the starting x. Later moves of the actor do not update it.
        buttonX = getX();

        setY(buttonY);
        setWidth(home.getWidth());
        setHeight(home.getHeight());
    }

    /***
     * Home button placed horizontally centered at the default vertical position
     * @param manager Master asset manager, should be loaded before this object is initialised!
     */
    public HomeButton(AssetManager manager) {
        backT = manager.get("img/otherBack.png");
        back = new Sprite(backT);
        homeT = manager.get("img/homeIcon.png");
        home = new Sprite(homeT);

        // buttonY is never assigned in this constructor, so the button sits at y 0 until it is
        // moved.
        home.setPosition(width / 2 - home.getWidth() / 2, buttonY);
        back.setPosition(home.getX(), home.getY());
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
        setX(home.getX());
        buttonX = getX();

        setY(buttonY);
        setWidth(home.getWidth());
        setHeight(home.getHeight());
    }

    public Sprite getSprite() {
        return home;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Sprites follow the actor every frame, background first so the icon is drawn over it.
        back.setPosition(getX(), getY());
        home.setPosition(getX(), getY());
        back.draw(batch);
        home.draw(batch);
    }

    /**
     * Re-reads the preference so a color change applies to an existing button without recreating
     * it.
     */
    public void updateColors() {
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
    }
}
