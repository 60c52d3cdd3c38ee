package unnamed

import android.content.Context

/** Writes a plan day's progress (percent) where the plan screens read it (WorkoutPrefs). */
object ProgressDao {
    @JvmStatic
    fun saveProgress(context: Context, workoutId: Long, day: Int, type: Int, progress: Int) {
        WorkoutPrefs.saveProgress(context, workoutId, day, type, progress)
    }
}
