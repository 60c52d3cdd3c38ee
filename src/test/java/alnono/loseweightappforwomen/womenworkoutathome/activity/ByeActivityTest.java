/*
 * Drives the main screen's back key, follows the intent it starts into ByeActivity, and checks
 * that the bye screen's delayed close finishes it, sets ProgressState's exit flag and empties its
 * pending list. Because that delay runs on a wall-clock timer, the test mixes real sleeps with
 * main-looper idling.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import unnamed.ProgressState;

/** Back on the main screen leads to the bye screen, which resets the run's state and closes. */
@RunWith(RobolectricTestRunner.class)
public class ByeActivityTest {

    @Test
    public void backOnTheMainScreenShowsTheByeScreenWhichClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = Robolectric.buildActivity(LWIndexActivity.class, new Intent(app, LWIndexActivity.class)).setup().get();
        // Running three seconds of main-looper time lets work posted during setup run before the
        // key press.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        Intent bye = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(ByeActivity.class.getName(), bye.getComponent().getClassName());

        // Seeding a pending entry and clearing the flag first means the final assertions can only
        // pass if the bye screen itself changed both.
        ProgressState.getInstance().pendingList.add("resume");
        ProgressState.getInstance().isExiting = false;
        Activity screen = Robolectric.buildActivity(ByeActivity.class, bye).setup().get();
        screen.onBackPressed();
        assertTrue("Back waits for the bye delay", !screen.isFinishing());
        // The delay runs on a java.util.Timer (wall clock): wait for it, at most 4 s.
        for (int i = 0; i < 80 && !screen.isFinishing(); i++) {
            Thread.sleep(50);
            // Each real 50 ms sleep gives the timer thread time to fire, and idling then runs
            // whatever it posted back to the main thread.
            ShadowLooper.idleMainLooper();
        }
        assertTrue(screen.isFinishing());
        assertTrue(ProgressState.getInstance().isExiting);
        assertTrue(ProgressState.getInstance().pendingList.isEmpty());
    }
}
