package viewmodel

import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.cylalor.workouthelper.vo.WorkoutVo
import unnamed.ActionIntroViewModel
import unnamed.ExploreWorkout

/**
 * What the sore-area adjust page works on: the workout day the intro page shows (dayInfo), its
 * loaded actions (workoutVo), both read from the intro page's ActionIntroViewModel, and the
 * SoreManager that plans the replacements.
 */
class AdjustViewModel(
    private val introModel: ActionIntroViewModel,
    val soreManager: SoreManager
) {
    val dayInfo: ExploreWorkout?
        get() = introModel.getWorkoutData()

    val workoutVo: WorkoutVo?
        get() = introModel.getWorkoutVo()

    companion object {
        /** Reads the state of the page that hosts the adjust fragment. */
        @JvmStatic
        fun of(activity: FragmentActivity): AdjustViewModel = AdjustViewModel(
            ViewModelProvider(activity).get(ActionIntroViewModel::class.java),
            SoreManager(activity.applicationContext)
        )
    }
}
