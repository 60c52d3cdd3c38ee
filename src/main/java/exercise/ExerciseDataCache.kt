package exercise

import com.cylalor.kotpref.Kotpref
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionAnimation
import com.zj.lib.guidetips.ExerciseVo

/**
 * Every exercise the app knows and their animation frames (keyed by action id), as the workout
 * helper reads them through the application context.
 */
object ExerciseDataCache {

    val exerciseVoMap: Map<Int, ExerciseVo>
        get() = WorkoutHelper.getInstance().getExerciseMap(Kotpref.requireContext())

    val actionFramesMap: Map<Int, ActionAnimation>
        get() = WorkoutHelper.getInstance().getActionDataMap(Kotpref.requireContext())
}
