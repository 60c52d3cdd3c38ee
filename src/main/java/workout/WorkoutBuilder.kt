package workout

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData

/** Builds a workout (exercises and animation frames) from a list of actions. */
class WorkoutBuilder {
    companion object {
        @JvmStatic
        fun build(context: Context, workoutId: Long, actions: List<ActionListVo>): WorkoutData =
            WorkoutHelper.getInstance().buildWorkoutDataFromActions(context, workoutId, actions)
    }
}
