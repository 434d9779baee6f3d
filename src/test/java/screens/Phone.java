/*
 * Drives the launcher activity from the tests. It builds the activity under Robolectric, runs
 * frames on the test thread and turns stage coordinates into touch events. Every action ends in
 * frames, which also idles the main looper so that work posted there runs before the test checks
 * results. Each test builds its own Phone, and the constructor's frames let the menu finish
 * sliding in before the first tap.
 */
package screens;

import actors.Spinner;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.google.android.gms.ads.InterstitialAd;
import com.quadetor.speedup.android.AndroidLauncher;

import java.lang.reflect.Proxy;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the parts of the phone that Robolectric lacks: it starts the launcher, acts as the GL
 * thread (surface created, surface changed to 1080x1920, then one frame at a time) and touches
 * the screen. Screen y grows downwards, the stages' y upwards.
 */
class Phone {
    /** Answers the version queries of AndroidGraphics.setupGL; every other call does nothing. */
    final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[]{GL10.class},
            (proxy, method, args) -> method.getName().equals("glGetString")
                    ? ((Integer) args[0] == GL10.GL_VERSION ? "OpenGL ES 2.0 stand-in" : "") : null);
    /**
     * setup() runs create, start and resume, so the launcher has built its graphics and game
     * before the fields below read them.
     */
    final ActivityController<AndroidLauncher> activity = Robolectric.buildActivity(AndroidLauncher.class).setup();
    final AndroidGraphics graphics = (AndroidGraphics) activity.get().getGraphics();
    final GameController game = (GameController) activity.get().getApplicationListener();
    /**
     * Read by reflection from the private field mInterstitialAd; its requests and shown counters
     * are what the tests check.
     */
    final InterstitialAd ad = ReflectionHelpers.getField(activity.get(), "mInterstitialAd");

    Phone() {
        graphics.onSurfaceCreated(gl, null);
        graphics.onSurfaceChanged(gl, 1080, 1920);
        // 60 frames cover the menu's slide-in, which ends at about frame 41 at 72 units a frame.
        frames(60);
    }

    /** From the menu, once it has slid in, into the game once that has slid in. */
    Spinner play() {
        tap(540, 1160);
        frames(60);
        return game.gameScreen.spinner;
    }

    /**
     * Waits until the zone has stopped moving and the spinner is inside the hit window (inZone) or
     * far outside it, then taps the spinner.
     */
    void tapSpinner(boolean inZone) {
        Spinner spinner = game.gameScreen.spinner;
        frames(30);
        // Polls one frame at a time, for at most 400 frames, until apart is under 10 degrees for a
        // hit or over 90 for a miss. After 400 frames it taps anyway.
        for (int i = 0; i < 400 && (inZone ? apart(spinner) >= 10 : apart(spinner) <= 90); i++)
            frames(1);
        tap(540, 1500);
    }

    /** Degrees between the spinner and the tap zone on screen. */
    static double apart(Spinner spinner) {
        // The zone sprite's rotation is 90 behind the zone's angle, as in SpinnerRulesTest.tapAt.
        // Worked example: a spinner at 100 and a goal at 0 give |100 - 0 - 90| = 10. The min folds
        // the result into 0..180, so a raw 350 also reads as 10.
        double d = Math.abs(spinner.getSpinner().getRotation() - spinner.getSpinnerGoal().getRotation() - 90) % 360;
        return Math.min(d, 360 - d);
    }

    void frames(int count) {
        for (int i = 0; i < count; i++)
            graphics.onDrawFrame(gl);
        // Runs whatever the frames posted to the main thread, so its effects are visible once
        // frames returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Touches and releases the point (x, y) of the stage; the game sees it at the next frame. */
    void tap(float x, float y) {
        touch(MotionEvent.ACTION_DOWN, x, y);
        touch(MotionEvent.ACTION_UP, x, y);
        frames(1);
    }

    /** Drags a finger from (x, fromY) to (x, toY) of the stage in 50 px steps. */
    void drag(float x, float fromY, float toY) {
        touch(MotionEvent.ACTION_DOWN, x, fromY);
        // y moves by 50 before each MOVE and the last MOVE is sent at toY itself. toY - fromY must
        // therefore be a multiple of 50, or y never equals toY and the loop does not end.
        for (float y = fromY; y != toY; touch(MotionEvent.ACTION_MOVE, x, y))
            y += Math.signum(toY - fromY) * 50;
        touch(MotionEvent.ACTION_UP, x, toY);
        frames(1);
    }

    void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Stage y becomes screen y by 1920 - y, which holds because the surface is exactly
        // 1080x1920. For example, stage y 300 is screen row 1620.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, 1920 - y, 0);
        graphics.getView().dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Leaves the app: a second thread draws frames while the activity pauses and is destroyed, and
     * what it throws is thrown here.
     */
    void leave() throws Exception {
        AtomicBoolean left = new AtomicBoolean();
        ExecutorService glThread = Executors.newSingleThreadExecutor();
        // Frames keep being drawn while the activity is torn down, so disposal happens amid
        // rendering; the loop stops only after destroy sets left.
        Future<?> frames = glThread.submit(() -> {
            while (!left.get())
                graphics.onDrawFrame(gl);
        });
        activity.get().finish();
        activity.pause().stop().destroy();
        left.set(true);
        // get() rethrows whatever the frame loop threw, wrapped in an ExecutionException, so a
        // crash during shutdown fails the test.
        frames.get();
        glThread.shutdown();
    }
}
