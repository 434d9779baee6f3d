/*
 * Launches the app, checks the state a fresh install starts with, visits the game and the shop,
 * then leaves and checks that the assets and the fonts' textures were released.
 */
package screens;

import com.badlogic.gdx.Gdx;

import device.ShadowGpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class LaunchTest {
    @Test
    public void launchShowsTheMenuAndLeavingDisposesTheShownScreens() throws Exception {
        Phone phone = new Phone();
        assertEquals(1, phone.ad.requests);
        // With -1 as the default, a missing key fails the check, so money must have been written
        // as 0 at launch.
        assertEquals(0, Gdx.app.getPreferences("purchase").getInteger("money", -1));
        assertEquals("594157", Gdx.app.getPreferences("colors").getString("background"));
        assertSame(phone.game.menuScreen, phone.game.getScreen());
        phone.play();
        // (540, 300) goes from the game back to the menu, and (540, 660) from the menu to the
        // shop; 80 frames cover each slide.
        phone.tap(540, 300);
        phone.frames(80);
        phone.tap(540, 660);
        phone.frames(80);
        assertTrue(phone.game.gameScreen.alive && phone.game.skinScreen.alive);

        phone.leave();
        assertEquals(0, phone.game.manager.getLoadedAssets());
        // A texture handle of 0 shows that the font's texture was deleted when the screen was
        // disposed.
        assertEquals(0, phone.game.menuScreen.font.getRegion().getTexture().getTextureObjectHandle());
        assertEquals(0, phone.game.skinScreen.font.getRegion().getTexture().getTextureObjectHandle());
    }
}
