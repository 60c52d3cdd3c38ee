package com.cylalor.workouthelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cylalor.explore.ExploreData;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.ExploreWorkout;

@RunWith(RobolectricTestRunner.class)
public class WorkoutHelperTest {

    @Test
    public void planDayAndItsExercisesLoadFromTheShippedAssets() {
        Context context = RuntimeEnvironment.getApplication();
        // level 1's plan (workout 126, assets action_pl/lw): 30 days, every 4th a rest day
        List<ActionGroup> days = WorkoutHelper.getInstance().getPlanDays(context, 126L);
        assertEquals(30, days.size());
        assertEquals("1", days.get(0).name);
        assertTrue(days.get(3).actions.isEmpty());

        WorkoutData day1 = WorkoutHelper.getInstance().buildWorkoutData(context, 126L, 0);
        assertEquals(126L, day1.getWorkoutId());
        assertEquals(days.get(0).actions.size(), day1.getDataList().size());
        assertEquals(1, day1.getDataList().get(0).actionId);
        assertEquals("Jumping Jacks", day1.getExerciseVoMap().get(1).name);
        assertEquals("Squats", day1.getExerciseVoMap().get(3).name);

        // the days handed out are copies: editing one leaves the shipped plan as it was
        days.get(0).actions.clear();
        assertEquals(day1.getDataList().size(), WorkoutHelper.getInstance().getPlanDays(context, 126L).get(0).actions.size());
        // a workout the app does not ship has no days
        assertTrue(WorkoutHelper.getInstance().getPlanDays(context, 999L).isEmpty());
    }

    @Test
    public void everyWorkoutOfTheListsShipsItsExercisesWithTheirPictures() {
        Context context = RuntimeEnvironment.getApplication();
        for (ExploreWorkout workout : ExploreData.getWorkoutMap(context, null).values()) {
            String id = "workout " + workout.getId();
            // there is nothing to download: the session starts from the shipped day
            assertTrue(id, WorkoutHelper.getInstance().isDownloaded(context, workout.getId()));
            WorkoutData day = WorkoutHelper.getInstance().buildWorkoutData(context, workout.getId(), 0);
            assertEquals(id, (int) workout.getActionCounts().get(0), day.getDataList().size());
            for (ActionListVo action : day.getDataList()) {
                assertNotNull(id, day.getExerciseVoMap().get(action.actionId));
                // the still frame that the exercise info page plays
                assertTrue(id, day.getFrameMap().get(action.actionId).getFrameCount() > 0);
            }
        }
    }
}
