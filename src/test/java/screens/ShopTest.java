/*
 * Drives the shop. The tests buy a colour scheme with money earned in a round, reapply owned
 * schemes for free, use the home and play buttons, and check the scroll bounds of the skin list.
 * The colors and purchase preferences are read back after each tap to see what the shop saved.
 */
package screens;

import actors.SkinButton;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Color;

import device.ShadowGpu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class ShopTest {
    Phone phone = new Phone();
    Preferences colors = Gdx.app.getPreferences("colors");
    Preferences purchase = Gdx.app.getPreferences("purchase");

    /** Skins sit two a row in cost order: (270, 1440) (810, 1440), then (270, 960) ... */
    void tapSkin(int index) {
        // Worked example for index 5: 5 % 2 = 1 gives x 810, and 5 / 2 = 2 gives y 1440 - 960 =
        // 480.
        phone.tap(index % 2 == 0 ? 270 : 810, 1440 - 480 * (index / 2));
    }

    /**
     * Compares all four saved colours as one list, so a failure shows them all, then checks the
     * shop's tint against the first.
     */
    void assertScheme(String background, String spinner, String tapZone, String otherBack) {
        assertEquals(Arrays.asList(background, spinner, tapZone, otherBack), Arrays.asList(colors.getString("background"),
                colors.getString("spinner"), colors.getString("tapZone"), colors.getString("otherBack")));
        assertEquals(Color.valueOf(background), phone.game.skinScreen.background.getColor());
    }

    @Test
    public void moneyFromARoundBuysASchemeThatStaysUnlocked() {
        phone.play();
        phone.tapSpinner(true);
        phone.tapSpinner(false);
        phone.frames(5);
        phone.tap(700, 800);
        phone.frames(80);
        SkinScreen shop = phone.game.skinScreen;
        assertSame(shop, phone.game.getScreen());
        List<Integer> costs = new ArrayList<Integer>();
        for (SkinButton skin : shop.skins)
            costs.add(skin.cost);
        assertEquals(Arrays.asList(0, 5, 100, 250, 500, 1000, 2000, 5000), costs);
        assertEquals(5, shop.money);

        // Skin 2 costs 100 while only 5 coins are held, so the tap spends nothing, unlocks nothing
        // and leaves the saved scheme as it was.
        tapSkin(2);
        assertEquals(5, purchase.getInteger("money"));
        assertFalse(shop.skins.get(2).isUnlocked());
        assertScheme("594157", "BEE7E8", "96C4CC", "7D8CC4");

        // Skin 1 costs exactly 5, so buying it leaves 0 coins and applies its scheme at once.
        tapSkin(1);
        assertEquals(0, purchase.getInteger("money"));
        assertTrue(shop.skins.get(1).isUnlocked());
        assertScheme("1D3557", "F1FAEE", "A8DADC", "E63946");

        phone.tap(200, 1740);
        phone.frames(80);
        assertEquals(Color.valueOf("1D3557"), phone.game.menuScreen.background.getColor());
        phone.tap(540, 660);
        phone.frames(80);
        assertTrue(shop.skins.get(1).isUnlocked());
        // Skin 0 costs 0 and applies on a tap; picking the owned skin 1 again afterwards charges
        // nothing.
        tapSkin(0);
        assertScheme("594157", "BEE7E8", "96C4CC", "7D8CC4");
        tapSkin(1);
        assertEquals(0, purchase.getInteger("money"));
        assertScheme("1D3557", "F1FAEE", "A8DADC", "E63946");

        // (880, 1740) is the shop's play button.
        phone.tap(880, 1740);
        phone.frames(80);
        assertSame(phone.game.gameScreen, phone.game.getScreen());
    }

    @Test
    public void draggingScrollsOnlyWithinTheBounds() {
        phone.tap(540, 660);
        phone.frames(80);
        SkinScreen shop = phone.game.skinScreen;
        phone.drag(540, 1100, 900);
        // A drag from stage y 1100 to 900 leaves the camera at 960, its bound. The reverse 200 px
        // drag moves it by the same 200, to 760.
        assertEquals(960, shop.camera.position.y, 0);
        phone.drag(540, 900, 1100);
        assertEquals(760, shop.camera.position.y, 0);
    }
}
