/*
 * Tests the rest day of plan 126 as PlanActivity opens it, through LWActionIntroRestActivity's
 * launch. Each test stores day 2's progress with DayDescriptionHelper, opens day 3, clicks
 * btn_start and reads day 3's progress back. With day 2 at 100 the rest day becomes 100 and the
 * screen finishes; with day 2 at 40 it stays at 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DayDescriptionHelper;
import unnamed.ExploreWorkout;

/** A plan's rest day, opened as PlanActivity opens it (LWActionIntroRestActivity.launch with the day's workout). */
@RunWith(RobolectricTestRunner.class)
public class LWActionIntroRestActivityTest {

    /**
     * A plain AppCompatActivity stands in as the launcher so the intent that launch starts can be
     * captured and used to build the real rest screen.
     */
    private Activity openRestDay(int dayIndex) {
        Activity plan = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ExploreWorkout w = new ExploreWorkout();
        w.setLevelId(126L);
        w.setDayIndex(dayIndex);
        LWActionIntroRestActivity.Companion.launch(plan, w);
        Intent intent = Shadows.shadowOf(plan).getNextStartedActivity();
        assertNotNull(intent);
        Activity rest = Robolectric.buildActivity(LWActionIntroRestActivity.class, intent).setup().get();
        // Idling one second runs main-looper work delayed after setup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return rest;
    }

    @Test
    public void doneOnARestDayAfterAFinishedDayMarksTheRestDayDone() {
        Context app = RuntimeEnvironment.getApplication();
        // Day 2 of plan 126 is saved with 100 as its last argument; the other test saves 40 in
        // that place.
        DayDescriptionHelper.saveExerciseProgress(app, 126, 2, 1000, 100);

        Activity rest = openRestDay(3);
        rest.findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // Done counts here: day 3 is stored at 100 and the screen is closing.
        assertEquals(100, DayDescriptionHelper.getDayProgress(app, 126, 3));
        assertTrue(rest.isFinishing());
    }

    @Test
    public void aRestDayStaysOpenInProgressWhileTheDayBeforeIsUnfinished() {
        Context app = RuntimeEnvironment.getApplication();
        DayDescriptionHelper.saveExerciseProgress(app, 126, 2, 1000, 40);

        Activity rest = openRestDay(3);
        rest.findViewById(R.id.btn_start).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        // With day 2 unfinished, the click leaves day 3's progress at 0.
        assertEquals(0, DayDescriptionHelper.getDayProgress(app, 126, 3));
    }
}
