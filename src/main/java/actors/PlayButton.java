/*
 * Draws a play icon over a background square tinted from preferences, as one scene2d actor. The
 * button is centred horizontally and sits just above the middle of a 1080x1920 layout. The actor's
 * bounds come from the play texture, and the background takes the same position. updateColors
 * reads the stored tint again, so a new colour scheme shows without rebuilding the button.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PlayButton extends Actor {
    Preferences colorPrefs = Gdx.app.getPreferences("colors");

    int width = 1080;
    int height = 1920;

    private Texture backT;
    private Sprite back;
    private Texture playT;
    private Sprite play;

    float buttonY;
    public float buttonX;

    /***
     * Play button, placed horizontally centered just above the middle of the screen
     * @param manager Master asset manager
     */
    public PlayButton(AssetManager manager) {
        backT = manager.get("img/otherBack.png");
        back = new Sprite(backT);
        playT = manager.get("img/play.png");
        play = new Sprite(playT);

        buttonY = -play.getHeight() * 2f;
        // With a 200-high icon the y position is 960 + 100 = 1060, so the button's lower edge is
        // half an icon above the screen middle.
        play.setPosition(width / 2 - play.getWidth() / 2, height / 2 + play.getHeight() / 2);
        back.setPosition(play.getX(), play.getY());
        // The colour is parsed from the hex string saved under "otherBack". Color.valueOf expects
        // a string in RGB or RGBA hex form.
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
        setX(play.getX());
        buttonX = getX();

        setY(play.getY());
        setWidth(play.getWidth());
        setHeight(play.getHeight());
    }

    public void updateColors() {
        // Call this after the "otherBack" preference changes. The constructor reads the tint only
        // once.
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
    }

    public Sprite getSprite() {
        // This returns the icon sprite only, not the background. Its position is brought up to
        // date only inside draw.
        return play;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Both sprites follow the actor on every frame, so actions that move the actor also move
        // what is drawn.
        back.setPosition(getX(), getY());
        play.setPosition(getX(), getY());
        back.draw(batch);
        play.draw(batch);
    }
}
