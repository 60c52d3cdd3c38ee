/*
 * Builds a workout through WorkoutActionLoader from a three-step plan on Robolectric's application
 * context, so the exercises come from the app's bundled data. It checks one data entry and one
 * frame set per step, the exercise texts, the units filled into plan steps, and animation files
 * that exist on disk. A second build with the same id and plan is then compared with the first.
 */
package com.zaldadex.workout.actionloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;
import com.zj.lib.guidetips.ExerciseVo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutActionLoaderTest {

    /**
     * Plan step whose actionId and srcActionId are the same and whose rest is fixed at 15, so
     * steps differ only in id, time and unit.
     */
    private static ActionListVo step(int actionId, int time, String unit) {
        ActionListVo vo = new ActionListVo();
        vo.actionId = actionId;
        vo.srcActionId = actionId;
        vo.time = time;
        vo.unit = unit;
        vo.rest = 15;
        return vo;
    }

    @Test
    public void workoutAndItsExercisesLoadFromTheShippedData() {
        Context context = RuntimeEnvironment.getApplication();
        List<ActionListVo> plan = new ArrayList<>();
        plan.add(step(1, 30, null));
        plan.add(step(3, 12, null));
        plan.add(step(4, 20, "s"));

        WorkoutData workout = WorkoutActionLoader.INSTANCE.buildWorkoutData(context, 100L, plan);

        assertEquals(100L, workout.getWorkoutId());
        assertEquals(3, workout.getDataList().size());
        ExerciseVo squats = workout.getExerciseVoMap().get(3);
        assertEquals("Squats", squats.name);
        assertTrue(squats.introduce.contains("\n"));
        assertFalse(squats.coachTips.isEmpty());
        // the exercise's unit is written back to a plan step that has none
        assertEquals("s", plan.get(0).unit);
        // The Squats exercise gives the second step an empty string rather than leaving it null.
        assertEquals("", plan.get(1).unit);

        ActionAnimation frames = workout.getActionFramesMap().get(4);
        assertTrue(new File(frames.getPrimaryPath()).exists());
        // One frame entry for each action id in the plan: 1, 3 and 4.
        assertEquals(3, workout.getActionFramesMap().size());

        // a second load comes from the cache as copies
        WorkoutData again = WorkoutActionLoader.INSTANCE.buildWorkoutData(context, 100L, plan);
        assertEquals(frames.getPrimaryPath(), again.getActionFramesMap().get(4).getPrimaryPath());
        // Identity comparison: the second build hands back a different ExerciseVo instance for
        // action 3 than the first.
        assertTrue(again.getExerciseVoMap().get(3) != squats);
    }
}
