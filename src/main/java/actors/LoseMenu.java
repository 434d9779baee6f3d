/*
 * Draws a panel that shows the stored best score and a money amount, using FreeType text in a
 * 96-pixel font. The panel is tinted with the "background" colour and anchored at the spinner
 * sprite's position. The constructor loads the font and reads the initial best score. draw then
 * reads "high_score" again on every frame, lays out the three strings and stacks them at fixed
 * fractions of the panel's height, all horizontally centred.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LoseMenu extends Actor {
    float menuY;
    int score = 0;
    int money = 0;

    Preferences colorPrefs = Gdx.app.getPreferences("colors");

    /**
     * This texture is loaded straight from internal files, unlike the highlight sprite, which
     * comes from the shared asset manager.
     */
    Texture menuBackT = new Texture(Gdx.files.internal("img/loseBack.png"));
    public Sprite menuBack = new Sprite(menuBackT);
    FreeTypeFontGenerator generator;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    BitmapFont font;
    GlyphLayout layout;
    GlyphLayout scoreLayout;
    GlyphLayout moneyLayout;

    Preferences prefs;

    Texture otherBackT;
    Sprite otherBack;

    /***
     * Menu showing the best score and the money, drawn at the spinner's position
     * @param spinner Spinner object, this is used to determine position of this actor
     * @param manager Master asset manager, should be loaded before this object is initialised!
     */
    public LoseMenu(Spinner spinner, AssetManager manager) {
        menuBack.setColor(Color.valueOf(colorPrefs.getString("background")));
        // Only the spinner sprite's position at construction time is used, so a later move of the
        // spinner does not move this menu.
        setPosition(spinner.getSpinner().getX(), spinner.getSpinner().getY());

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/roboto.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 96;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter);
        layout = new GlyphLayout();
        scoreLayout = new GlyphLayout();
        moneyLayout = new GlyphLayout();

        prefs = Gdx.app.getPreferences("highscore");
        // If the key is missing, Preferences returns 0, so a fresh install shows a best score of
        // 0.
        score = prefs.getInteger("high_score");

        otherBackT = manager.get("img/otherBack.png");
        otherBack = new Sprite(otherBackT);
        otherBack.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        menuBack.setPosition(getX(), getY());
        menuBack.draw(batch);

        // Any value passed to setScore is overwritten here on the next frame by the stored high
        // score.
        score = prefs.getInteger("high_score");

        layout.setText(font, "Best:");
        scoreLayout.setText(font, String.valueOf(score));
        moneyLayout.setText(font, money + "¤");

        // The highlight's bottom edge works out to getY() + height / 2. For a 600-high panel that
        // is 300 above the panel base, between the score text and the money text.
        otherBack.setPosition(menuBack.getX() + menuBack.getWidth() / 2 - otherBack.getWidth() / 2, getY()
                + menuBack.getHeight() - menuBack.getHeight() / 2);
        otherBack.draw(batch);
        // For a 600-high panel, "Best:" sits at 550 and the score at 400 above the panel base. The
        // money text sits one text height above the base.
        font.draw(batch, layout, menuBack.getX() + menuBack.getWidth() / 2 - layout.width / 2,
                getY() + menuBack.getHeight() - menuBack.getHeight() / 12);
        font.draw(batch, scoreLayout, menuBack.getX() + menuBack.getWidth() / 2 - scoreLayout.width / 2,
                getY() + menuBack.getHeight() - menuBack.getHeight() / 3);
        font.draw(batch, moneyLayout, menuBack.getX() + menuBack.getWidth() / 2 - moneyLayout.width / 2,
                getY() + moneyLayout.height);
    }

    public void setScore(int input) {
        this.score = input;
    }

    public void setMoney(int money) {
        // The new amount appears on the next draw with the ¤ suffix, for example 25 becomes "25¤".
        this.money = money;
    }
}
