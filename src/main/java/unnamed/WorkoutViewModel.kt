/*
 * Holds an ActionReplacePlanner built from ReplaceConfig's context, plus mutable workout and
 * action-info fields.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.cylalor.workouthelper.vo.WorkoutData

class WorkoutViewModel : ViewModel(){
    val liveState = ActionReplacePlanner(ReplaceConfig.getContext())
    var workout : WorkoutData? = null
    var actionInfo : ExploreWorkout? = null
}
