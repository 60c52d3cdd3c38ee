/*
 * Loads the exercise guide from the guide_tips assets through the shared repository object and
 * checks parsed fields of known entries. loadSupportLanguages runs before the getters, and under
 * the test's default locale the code resolves to en.
 */
package com.zj.lib.guidetips;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExerciseGuideRepositoryTest {

    @Test
    public void exercisesLoadFromTheShippedAssets() {
        Context context = RuntimeEnvironment.getApplication();
        ExerciseGuideRepository.INSTANCE.loadSupportLanguages(context, "guide_tips");
        assertEquals("en", ExerciseGuideRepository.INSTANCE.getLocaleCode(context));

        Map<Integer, ExerciseVo> exercises = ExerciseGuideRepository.INSTANCE.getExercises(context, "guide_tips");
        // The map is keyed by exercise id and holds at least 20 entries. Ids 1 and 3 are looked up
        // below.
        assertTrue(exercises.size() >= 20);
        ExerciseVo jacks = exercises.get(1);
        assertEquals("Jumping Jacks", jacks.name);
        assertTrue(jacks.isTimeExercise());
        // The introduction keeps its line breaks as newline characters.
        assertTrue(jacks.introduce.contains("\n"));
        // The female frame list has two frames, and the first has a duration of 800.
        assertEquals(2, jacks.femaleExerciseFrameList.size());
        assertEquals(800, jacks.femaleExerciseFrameList.get(0).duration);
        assertFalse(jacks.coachTips.isEmpty());

        ExerciseVo squats = exercises.get(3);
        // Squats are counted by repetitions rather than time, and they list the leg muscle group.
        assertFalse(squats.isTimeExercise());
        assertTrue(squats.checkMuscle(ExerciseVo.MUSCLE_LEG));

        // a clone carries its own lists
        ExerciseVo copy = squats.cloneExerciseVo();
        // Emptying the copy's tips must leave the original's tips in place. A shared list would
        // empty both.
        copy.coachTips.clear();
        assertFalse(squats.coachTips.isEmpty());

        Map<Integer, java.util.List<CoachTip>> tips = ExerciseGuideRepository.INSTANCE.getCoachTips(context, "guide_tips");
        // Tips are keyed by the same exercise id as the exercise map, so id 3 gives the squat
        // tips.
        assertEquals("Keep your knees in line with your toes.", tips.get(3).get(0).getContent());
    }
}
