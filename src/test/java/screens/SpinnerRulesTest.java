/*
 * Tests the Spinner's scoring rules directly, without the screens, by setting the zone and spinner
 * rotations and stepping update by hand; the Phone only supplies the loaded asset manager.
 */
package screens;

import actors.Spinner;

import device.ShadowGpu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGpu.class)
public class SpinnerRulesTest {
    Spinner spinner = new Spinner(new Phone().game.manager);

    /** Puts the zone at zone degrees and the spinner offset degrees past it, then taps. */
    void tapAt(double zone, double offset) {
        // With the zone sprite at zone - 90 and the spinner at zone + offset, Phone.apart reads
        // exactly offset.
        spinner.getSpinnerGoal().setRotation((float) zone - 90);
        spinner.getSpinner().setRotation((float) (zone + offset));
        spinner.update();
        spinner.activate();
    }

    /** Frames enough for the zone to finish moving and the score to count up. */
    void settle() {
        for (int i = 0; i < 30; i++)
            spinner.update();
    }

    @Test
    public void theHitWindowWrapsAroundZero() {
        // The spinner lands at 370, past a full turn, and still scores; 40 past 330 is a miss.
        tapAt(355, 15);
        settle();
        assertTrue(spinner.playing);
        assertEquals(1, spinner.score);
        tapAt(330, 40);
        assertFalse(spinner.playing);
    }

    @Test
    public void anExactMatchIsAPerfect() {
        tapAt(90, 0);
        settle();
        // An offset of 0 scores 3 where a near hit scores 1.
        assertEquals(3, spinner.score);
    }

    @Test
    public void speedGrowsEveryEightPointsUpToTheCap() {
        // Each tap lands 5 past the current zone. The speed is 3 after 7 points and 3.33333 within
        // 1e-9 after 8, and it holds at 9 by point 153.
        for (int points = 1; points <= 153; points++) {
            tapAt(spinner.getSpinnerGoal().getRotation() + 90, 5);
            settle();
            if (points == 7)
                assertEquals(3, Math.abs(spinner.getSpeed()), 0);
            if (points == 8)
                assertEquals(3.33333, Math.abs(spinner.getSpeed()), 1e-9);
        }
        assertEquals(9, Math.abs(spinner.getSpeed()), 0);
    }

    @Test
    public void tapsAreIgnoredWhileTheZoneMoves() {
        tapAt(180, 5);
        double speed = spinner.getSpeed();
        // The 120-off tap comes before settle, while the zone still moves, so it neither ends the
        // round nor reverses the speed.
        tapAt(180, 120);
        assertTrue(spinner.playing);
        assertEquals(speed, spinner.getSpeed(), 0);
        settle();
        assertEquals(1, spinner.score);
    }
}
