package unnamed

import androidx.lifecycle.ViewModel
import com.cylalor.workouthelper.vo.WorkoutVo

/** What the workout intro page keeps across re-creation: the workout it shows and its loaded day. */
class ActionIntroViewModel : ViewModel() {
    private var workoutVo: WorkoutVo? = null
    private var workoutData: ExploreWorkout? = null

    fun setWorkoutVo(workoutVo: WorkoutVo?) {
        this.workoutVo = workoutVo
    }

    fun getWorkoutVo(): WorkoutVo? = workoutVo

    fun setWorkoutData(workoutData: ExploreWorkout?) {
        this.workoutData = workoutData
    }

    fun getWorkoutData(): ExploreWorkout? = workoutData
}
