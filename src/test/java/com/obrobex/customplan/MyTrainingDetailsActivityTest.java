/*
 * Robolectric test of the count page: minus and plus move the count in steps that depend on the
 * action's unit, down to a floor. Start adds the chosen count to
 * MyTrainingActionIntroActivity.actionList, and reopening the same action shows that count again.
 */
package com.obrobex.customplan;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The count page's rules: steps and floor per unit, and the last count chosen as the next default. */
@RunWith(RobolectricTestRunner.class)
public class MyTrainingDetailsActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // actionList is static and outlives a single test, so it is cleared first so that index 0
        // below is this test's action.
        MyTrainingActionIntroActivity.clearState();
    }

    private MyTrainingDetailsActivity open(int actionId) {
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test reads them.
        return Robolectric.buildActivity(MyTrainingDetailsActivity.class,
                new Intent(app, MyTrainingDetailsActivity.class).putExtra("id", actionId)).setup().get();
    }

    private static String count(MyTrainingDetailsActivity page) {
        return ((TextView) page.findViewById(R.id.tv_num)).getText().toString();
    }

    @Test
    public void secondsStepByFiveDownToTenAndTheChosenCountIsNextDefault() {
        // Jumping Jacks (seconds): 20 s, steps of 5, never under 10
        MyTrainingDetailsActivity page = open(1);
        assertEquals("00:20", count(page));
        assertEquals(View.GONE, page.findViewById(R.id.td_time_count_pause).getVisibility());
        page.findViewById(R.id.iv_minus).performClick();
        page.findViewById(R.id.iv_minus).performClick();
        // Three clicks from 20 s give 15, then 10, then still 10, because the floor holds.
        page.findViewById(R.id.iv_minus).performClick();
        assertEquals("00:10", count(page));
        // The pause control is hidden at the default 20 s and shown once the count has moved to 10
        // s.
        assertEquals(View.VISIBLE, page.findViewById(R.id.td_time_count_pause).getVisibility());
        page.findViewById(R.id.iv_add).performClick();
        assertEquals("00:15", count(page));
        page.findViewById(R.id.btn_start).performClick();
        assertEquals(15, MyTrainingActionIntroActivity.actionList.get(0).time);

        // repetitions: 10, steps of 1; Jumping Jacks now starts at the 15 s chosen
        MyTrainingDetailsActivity reps = open(2);
        assertEquals("10", count(reps));
        reps.findViewById(R.id.iv_minus).performClick();
        assertEquals("9", count(reps));
        // Opened again after Start, action 1 shows 00:15 rather than its first 00:20.
        assertEquals("00:15", count(open(1)));
    }
}
