/*
 * Checks the menu's tint from the colors preferences, and checks that play, cart and the shop's
 * home button each lead to the expected screen, always returning to the same menu instance.
 */
package screens;

import com.badlogic.gdx.graphics.Color;

import device.ShadowGpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class MenuTest {
    @Test
    public void playAndCartLeaveTheMenuAndHomeComesBack() {
        Phone phone = new Phone();
        MenuScreen menu = phone.game.menuScreen;
        assertEquals(Color.valueOf("594157"), menu.background.getColor());

        phone.play();
        assertSame(phone.game.gameScreen, phone.game.getScreen());
        phone.tap(540, 300);
        phone.frames(80);
        assertSame(menu, phone.game.getScreen());

        phone.tap(540, 660);
        phone.frames(80);
        assertSame(phone.game.skinScreen, phone.game.getScreen());
        // (200, 1740) is the shop's home button.
        phone.tap(200, 1740);
        phone.frames(80);
        assertSame(menu, phone.game.getScreen());
    }
}
