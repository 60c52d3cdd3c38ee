/*
 * Robolectric test of the random workout path. Clicking a level card starts
 * MyTrainingActionIntroActivity, with a generated list in its static actionList and currentPlan.
 * The intro page lists that plan with Start shown and add hidden. Start then hands the same list
 * to ActionActivity as WorkoutData.
 */
package com.obrobex.customplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.workouthelper.vo.WorkoutData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import alnono.loseweightappforwomen.womenworkoutathome.activity.ActionActivity;
import unnamed.ActionTimeUtils;

/** The random workout: a level gives a generated plan of that level's length on the plan page, and it starts. */
@RunWith(RobolectricTestRunner.class)
public class RandomExerciseActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        MyTrainingActionIntroActivity.clearState();
    }

    @Test
    public void aLevelOpensAGeneratedPlanOfItsLength() {
        RandomExerciseActivity random = Robolectric.buildActivity(RandomExerciseActivity.class,
                new Intent(app, RandomExerciseActivity.class)).setup().get();
        random.findViewById(R.id.card_level1).performClick();

        // The shadow records each startActivity call, and the next one taken here is the intro
        // page that the level click opened.
        Intent next = Shadows.shadowOf(random).getNextStartedActivity();
        assertEquals(MyTrainingActionIntroActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(4, next.getIntExtra("go_start", 0));
        assertEquals("tmp_10000", MyTrainingActionIntroActivity.currentPlan.planId);
        // With the bounds below, any total from 180 to 449 s passes, since 7 * 60 + 30 is 450 and
        // the upper bound is exclusive.
        int seconds = ActionTimeUtils.getTotalSeconds(MyTrainingActionIntroActivity.actionList);
        // beginner: 3-7 minutes, the last exercise may pass the drawn length by up to 30 s
        assertTrue(String.valueOf(seconds), seconds >= 180 && seconds < 7 * 60 + 30);
        assertTrue(MyTrainingActionIntroActivity.actionList.get(0).name.length() > 0);
        int size = MyTrainingActionIntroActivity.actionList.size();

        // The intro page is built from the captured intent, so it receives the same extras,
        // go_start included.
        MyTrainingActionIntroActivity intro = Robolectric.buildActivity(MyTrainingActionIntroActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.btn_start).getVisibility());
        assertEquals(View.GONE, intro.findViewById(R.id.add_btn).getVisibility());
        // The adapter's row count must equal the generated list's size, one row per exercise.
        assertEquals(size, ((RecyclerView) intro.findViewById(R.id.ly_actionlist)).getAdapter().getItemCount());

        // Start runs the generated list in the workout session without saving it
        intro.findViewById(R.id.btn_start).performClick();
        Intent session = Shadows.shadowOf(intro).getNextStartedActivity();
        assertEquals(ActionActivity.class.getName(), session.getComponent().getClassName());
        // The session's data list is checked against the size read on the intro page before Start
        // was clicked.
        assertEquals(size, ((WorkoutData) session.getSerializableExtra("extra_workout")).getDataList().size());
    }
}
