/*
 * Plays rounds through the real screens: a hit, a miss, repeated losses checked against the ad
 * counters, and the buttons of the lose menu.
 */
package screens;

import actors.Spinner;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import device.ShadowGpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class RoundTest {
    /**
     * JUnit builds a new instance for each test method, so every test starts from a fresh launch.
     */
    Phone phone = new Phone();

    @Test
    public void aTapInTheZoneScoresReversesAndMovesTheZone() {
        Spinner spinner = phone.play();
        assertSame(phone.game.gameScreen, phone.game.getScreen());
        float zone = spinner.getSpinnerGoal().getRotation();
        double speed = spinner.getSpeed();

        phone.tapSpinner(true);
        phone.frames(30);
        assertTrue(spinner.playing);
        assertEquals(1, spinner.score);
        assertEquals(-speed, spinner.getSpeed(), 0);
        // Folded into 0..360: a zone at 300 that moves to 60 gives (-240 % 360 + 360) % 360 = 120.
        // The zone must have moved at least a quarter turn and less than three quarters.
        float moved = ((spinner.getSpinnerGoal().getRotation() - zone) % 360 + 360) % 360;
        assertTrue(moved + "", moved >= 90 && moved < 270);
    }

    @Test
    public void aMissEndsTheRoundAndPaysOnce() {
        Spinner spinner = phone.play();
        phone.tapSpinner(true);
        phone.tapSpinner(false);
        phone.frames(10);

        Preferences purchase = Gdx.app.getPreferences("purchase");
        assertFalse(spinner.playing);
        assertTrue(phone.game.gameScreen.loseMenu.isVisible());
        // A round with score 1 pays 5. The second check, 10 frames later, shows the payout is not
        // repeated while the lose menu stays up.
        assertEquals(5, purchase.getInteger("money"));
        assertEquals(5, phone.game.gameScreen.money);
        assertEquals(1, Gdx.app.getPreferences("highscore").getInteger("high_score"));
        phone.frames(10);
        assertEquals(5, purchase.getInteger("money"));
    }

    @Test
    public void everySecondLossShowsAnAdAndRequestsTheNext() {
        phone.play();
        phone.tapSpinner(false);
        phone.frames(5);
        assertEquals(0, phone.ad.shown);

        // (320, 800) is the lose menu's replay button; (540, 300) and (700, 800) below lead to the
        // menu and the shop.
        phone.tap(320, 800);
        phone.tapSpinner(false);
        phone.frames(5);
        // After the second loss one ad has been shown. A new request has already refilled it,
        // because this InterstitialAd marks each request loaded at once.
        assertEquals(1, phone.ad.shown);
        assertEquals(2, phone.ad.requests);
        assertTrue(phone.ad.isLoaded());
    }

    @Test
    public void afterALossPlayCartAndHomeLeadOn() {
        Spinner spinner = phone.play();
        phone.tapSpinner(false);
        phone.frames(5);
        phone.tap(320, 800);
        float rotation = spinner.getSpinner().getRotation();
        phone.frames(5);
        assertTrue(spinner.playing);
        // The rotation changing across frames shows the replayed round is actually running, not
        // only flagged as playing.
        assertNotEquals(rotation, spinner.getSpinner().getRotation(), 0);

        phone.tapSpinner(false);
        phone.frames(5);
        phone.tap(540, 300);
        phone.frames(80);
        assertSame(phone.game.menuScreen, phone.game.getScreen());

        phone.play();
        phone.tapSpinner(false);
        phone.frames(5);
        phone.tap(700, 800);
        phone.frames(80);
        assertSame(phone.game.skinScreen, phone.game.getScreen());
    }
}
