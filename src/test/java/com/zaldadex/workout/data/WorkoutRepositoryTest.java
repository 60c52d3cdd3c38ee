/*
 * Exercises WorkoutRepository after DateInitializer has been given the application. Recent
 * workouts keep one row per workout id, are ordered newest first and leave the list once deleted.
 * Finished workouts add to the count, and a range query sums their counts, durations and calories.
 * List checks filter to ids 21 and 7 or compare with a count taken before saving.
 */
package com.zaldadex.workout.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.zaldadex.workout.data.model.RecentWorkout;
import com.zaldadex.workout.data.model.Workout;
import com.zaldadex.workout.data.model.WorkoutsInfo;
import com.zaldadex.workout.dateutils.DateInitializer;
import com.zaldadex.workout.dateutils.TimeUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WorkoutRepositoryTest {

    @Before
    public void captureContext() {
        // What DateContextProvider does at process start on a device.
        DateInitializer.INSTANCE.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void recentWorkoutIsStoredAndReadBack() {
        long now = System.currentTimeMillis();
        WorkoutRepository.saveRecentWorkout(new RecentWorkout(21L, 3, now - 1000, 0.5f, 27));
        // Saved at now, later than both saves of 21, so 7 is expected first in the list and from
        // getRecentWorkout.
        WorkoutRepository.saveRecentWorkout(new RecentWorkout(7L, 0, now, 1f, 0));
        // stored again: one row, its count goes up
        WorkoutRepository.saveRecentWorkout(new RecentWorkout(21L, 4, now - 500, 0.6f, 26));

        List<RecentWorkout> recents = mine(WorkoutRepository.getRecentWorkouts());
        assertEquals(2, recents.size());
        assertEquals(Long.valueOf(7L), recents.get(0).getWorkoutId());
        RecentWorkout w21 = recents.get(1);
        assertEquals(Long.valueOf(21L), w21.getWorkoutId());
        assertEquals(4, w21.getDay());
        // The second save's day 4 and progress 0.6 replace the first save's 3 and 0.5.
        assertEquals(2, w21.getWorkedCount());
        assertEquals(0.6f, w21.getProgress(), 0.0001f);
        assertEquals(Long.valueOf(7L), WorkoutRepository.getRecentWorkout().getWorkoutId());

        // a soft-deleted recent workout is no longer listed
        WorkoutRepository.deleteRecentWorkout(7L);
        recents = mine(WorkoutRepository.getRecentWorkouts());
        assertEquals(1, recents.size());
        assertEquals(Long.valueOf(21L), recents.get(0).getWorkoutId());
    }

    /** Only this test's workouts (21 and 7): the store lives on across the test classes. */
    private static List<RecentWorkout> mine(List<RecentWorkout> all) {
        List<RecentWorkout> list = new java.util.ArrayList<>();
        for (RecentWorkout r : all) {
            if (r.getWorkoutId() == 21L || r.getWorkoutId() == 7L) {
                list.add(r);
            }
        }
        return list;
    }

    @Test
    public void finishedWorkoutsAreSummed() {
        // Counted before saving, so the check compares with whatever rows were already there.
        long countBefore = WorkoutRepository.getWorkoutCount();
        long end = System.currentTimeMillis();
        WorkoutRepository.saveWorkout(new Workout(21L, 0, end - 600_000L, end, 540_000, 60_000, 10, 10, 55.5));
        WorkoutRepository.saveWorkout(new Workout(7L, 1, end - 1_200_000L, end - 700_000L, 400_000, 100_000, 8, 8, 30.0));

        assertEquals(countBefore + 2, WorkoutRepository.getWorkoutCount());
        assertEquals(end, WorkoutRepository.getLatestWorkout().getEndTime());

        // The range starts 2 000 000 ms before end and so covers both starts (600 000 and 1 200
        // 000 ms before end). Time is 540 000 + 400 000 = 940 000 ms and calories 55.5 + 30.0 =
        // 85.5.
        WorkoutsInfo info = WorkoutRepository.queryWorkoutsInfoRange(end - 2_000_000L, end);
        assertEquals(2, info.getCount());
        assertEquals(940_000L, info.getTime());
        assertEquals(85.5, info.getCalories(), 0.0001);

        // The list holds day-start times, as the contains check against zeroTimeMillis(end) shows.
        List<Long> days = WorkoutRepository.getWorkoutIds();
        assertTrue(days.contains(TimeUtils.zeroTimeMillis(end)));
        // With null and 4 the query still returns at least one week, and its first week lists
        // seven day entries.
        assertNotNull(WorkoutRepository.queryWeekWorkouts(null, 4));
        assertTrue(WorkoutRepository.queryWeekWorkouts(null, 4).size() >= 1);
        assertEquals(7, WorkoutRepository.queryWeekWorkouts(null, 4).get(0).getDaysWorkoutsInfo().size());
    }
}
