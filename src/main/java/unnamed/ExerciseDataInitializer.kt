package unnamed

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper

/**
 * Reads the app's exercise data (names, units, frames) once in the background, so the pages that
 * list exercises find it loaded. Does nothing before WorkoutHelper is configured.
 */
object ExerciseDataInitializer {
    @Volatile
    private var started = false

    @JvmStatic
    fun init(context: Context) {
        if (started || !WorkoutHelper.isConfigured()) return
        started = true
        val appContext = context.applicationContext
        Thread {
            try {
                WorkoutHelper.getInstance().getExerciseMap(appContext)
                WorkoutHelper.getInstance().getActionDataMap(appContext)
            } catch (e: Exception) {
                started = false
                e.printStackTrace()
            }
        }.start()
    }
}
