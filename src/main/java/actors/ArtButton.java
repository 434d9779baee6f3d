/*
 * Draws a cart icon over a tinted background square as one scene2d actor. The constructor places
 * both sprites in a 1080x1920 layout space and takes the actor's bounds from the cart texture. The
 * tint comes from the hex string stored under "otherBack" in the "colors" preferences. On each
 * draw, both sprites move to the actor's current position, so moving the actor moves the whole
 * button.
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

public class ArtButton extends Actor {
    Preferences colorPrefs = Gdx.app.getPreferences("colors");

    int width = 1080;
    int height = 1920;

    private Texture backT;
    private Sprite back;
    private Texture cartT;
    private Sprite cart;

    float buttonY;
    public float buttonX;

    /***
     * Button showing the cart image on a colored background
     * @param manager Loader from master asset manager
     */
    public ArtButton(AssetManager manager) {
        backT = manager.get("img/otherBack.png");
        back = new Sprite(backT);
        cartT = manager.get("img/cart.png");
        cart = new Sprite(cartT);

        buttonY = -cart.getHeight() * 2f;
        // With a 200x200 cart this gives x = 540 - 100 = 440 and y = 960 - 400 = 560, which places
        // the button well below the centre. width / 2 is integer division before the float
        // subtraction.
        cart.setPosition(width / 2 - cart.getWidth() / 2, height / 2 - cart.getHeight() * 2);
        // Only the cart is scaled, about the centre origin that Sprite sets, so it shows smaller
        // inside the full-size background while the actor bounds stay full size.
        cart.setScale(0.75f);
        back.setPosition(cart.getX(), cart.getY());
        back.setColor(Color.valueOf(colorPrefs.getString("otherBack")));
        setX(cart.getX());
        buttonX = getX();

        setY(cart.getY());
        setWidth(cart.getWidth());
        setHeight(cart.getHeight());
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        // Both sprites are repositioned on every frame so that actions or moves applied to the
        // actor show up on screen.
        back.setPosition(getX(), getY());
        cart.setPosition(getX(), getY());
        back.draw(batch);
        cart.draw(batch);
    }
}
