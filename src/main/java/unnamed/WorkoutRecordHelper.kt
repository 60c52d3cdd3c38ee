package unnamed

import android.content.Context

/** The workout history as the intro page needs it. */
object WorkoutRecordHelper {
    /** How many times this workout's day was finished (rows in the history). */
    @JvmStatic
    fun getCompleteTimes(context: Context, workoutId: Long, day: Int): Int =
        WorkoutDatabase.countWorkoutsForDay(context, workoutId, day)
}
