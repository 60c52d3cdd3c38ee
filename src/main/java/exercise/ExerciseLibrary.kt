package exercise

import com.cylalor.kotpref.Kotpref
import com.cylalor.workouthelper.WorkoutHelper
import com.zj.lib.guidetips.ExerciseVo

/**
 * Every exercise the app knows (the workout helper's exercise map, keyed by action id), read
 * through the application context.
 */
class ExerciseLibrary private constructor() {

    fun getAllExercises(): Map<Int, ExerciseVo> =
        WorkoutHelper.getInstance().getExerciseMap(Kotpref.requireContext())

    companion object {
        @JvmStatic
        val instance: ExerciseLibrary by lazy { ExerciseLibrary() }
    }
}
