/*
 * Writes one recent workout through WorkoutRepository and checks that WorkoutDaoUtils reads the
 * same store: the newest recent entry, the same workout count, and seven day entries for the week
 * that starts at the given time.
 */
package com.zaldadex.workout.data

import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.dateutils.DateInitializer
import com.zaldadex.workout.dateutils.TimeUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WorkoutDaoUtilsTest {
    @Test
    fun dailyScreensReachTheStoreUnderTheirName() {
        // Runs before any store access, as the setup in WorkoutRepositoryTest does too.
        DateInitializer.INSTANCE.init(RuntimeEnvironment.getApplication())
        WorkoutRepository.saveRecentWorkout(RecentWorkout(5L, 2, System.currentTimeMillis(), 0.3f, 28))
        assertEquals(5L, WorkoutDaoUtils.loadRecentWorkouts()[0].workoutId)
        assertEquals(WorkoutRepository.getWorkoutCount(), WorkoutDaoUtils.getWorkoutsCount())
        val days = WorkoutDaoUtils.getWeekDaysWorkoutsInfo(TimeUtils.startOfWeek(System.currentTimeMillis()))
        assertEquals(7, days.size)
    }
}
