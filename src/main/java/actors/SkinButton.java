/*
 * Shows either the preview image of a numbered colour scheme or, while that scheme is locked, a
 * lock image with its price underneath. The unlock state is kept in the "purchase" preferences
 * under the key "u" plus the scheme number. isUnlocked reads that key again on every call, so
 * getSprite and draw pick up changes made elsewhere. The button owns its textures, font generator
 * and font, and dispose releases all of them.
 */
package actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class SkinButton extends Actor {
    int scheme = 1;
    private boolean unlocked = false;
    Preferences colorPrefs = Gdx.app.getPreferences("colors");
    Preferences purchasePrefs = Gdx.app.getPreferences("purchase");
    int width = 1080;
    int height = 1920;
    private Texture skinT;
    private Texture lockSkinT;
    private Sprite skin;
    private Sprite lockSkin;

    public float buttonY;
    public float buttonX;

    FreeTypeFontGenerator generator;
    FreeTypeFontGenerator.FreeTypeFontParameter parameter;
    BitmapFont font;

    public int cost;
    GlyphLayout lockOverlay;

    /***
     * Button showing a color scheme preview, or a lock image with its cost while the scheme is locked
     * @param scheme Scheme this button references
     */
    public SkinButton(int scheme) {
        this.scheme = scheme;

        skinT = new Texture(Gdx.files.internal("img/scheme_" + scheme + ".png"));
        lockSkinT = new Texture(Gdx.files.internal("img/scheme_lock.png"));
        skin = new Sprite(skinT);
        lockSkin = new Sprite(lockSkinT);

        // A new Sprite starts at 0,0, and buttonY defaults to 0, so the actor starts at the origin
        // until the caller places it.
        setX(skin.getX());
        buttonX = getX();

        setY(buttonY);
        // The bounds come from the preview texture even when the lock image is the one drawn.
        setWidth(skin.getWidth());
        setHeight(skin.getHeight());

        generator = new FreeTypeFontGenerator(Gdx.files.internal("font/roboto.ttf"));
        parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
        parameter.size = 48;
        parameter.color = Color.WHITE;
        font = generator.generateFont(parameter);

        lockOverlay = new GlyphLayout();
    }

    /***
     * Set the scheme this button references
     * @param scheme Scheme this button should reference, make sure the image for certain scheme exists in the folder
     */
    public void setScheme(int scheme) {
        // The old preview texture is released before it is replaced, so this button must be the
        // only holder of it.
        skinT.dispose();

        // For scheme 3 this loads "img/scheme_3.png". The actor's width and height keep the values
        // from the first scheme.
        skinT = new Texture(Gdx.files.internal("img/scheme_" + scheme + ".png"));
        skin = new Sprite(skinT);
        this.scheme = scheme;
    }

    public boolean isUnlocked() {
        // A missing key reads as false, so a scheme counts as locked until setUnlocked(true)
        // stores it.
        unlocked = purchasePrefs.getBoolean("u" + scheme);
        return unlocked;
    }

    public void setUnlocked(boolean status) {
        unlocked = status;
        purchasePrefs.putBoolean("u" + scheme, unlocked);
        // flush writes the change to storage at once, so the unlock survives a restart.
        purchasePrefs.flush();
    }

    public void setCost(int number) {
        // This changes only the price label. No purchase logic reads the cost here.
        cost = number;
    }

    public Sprite getSprite() {
        return isUnlocked() ? skin : lockSkin;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // The label is rebuilt on every frame, so a cost of 150 shows as "150¤".
        lockOverlay.setText(font, cost + "¤");
        getSprite().setPosition(getX(), getY());
        if (!isUnlocked()) {
            // The text is centred on the lock image's width, at getX() + lockWidth / 2 - textWidth
            // / 2, with the actor's lower edge as its vertical anchor.
            font.draw(batch, lockOverlay, getX() + lockSkin.getWidth() / 2 - lockOverlay.width / 2, getY());
        }
        getSprite().draw(batch);
    }

    public void dispose() {
        skinT.dispose();
        lockSkinT.dispose();
        // The generator and the font generated from it are disposed separately, because each holds
        // its own native resources.
        generator.dispose();
        font.dispose();
    }
}
