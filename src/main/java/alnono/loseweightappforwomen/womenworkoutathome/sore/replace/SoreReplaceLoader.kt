package alnono.loseweightappforwomen.womenworkoutathome.sore.replace

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.MissingActionLoader

/**
 * Loads the exercises of a sore-area plan, off the main thread: first the actions the built-in
 * exercise library knows (loadWorkout), then the rest from the downloaded action resources
 * (completeWorkout).
 */
class SoreReplaceLoader(context: Context) {

    private val context: Context = context.applicationContext ?: context

    suspend fun loadWorkout(actions: List<ActionListVo>): WorkoutData? = withContext(Dispatchers.IO) {
        try {
            WorkoutHelper.getInstance().buildWorkoutDataFromActions(context, WORKOUT_ID, actions)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Adds [actions] to [workout] (a new workout when it is null). Null when an action's exercise
     * or frames still cannot be found, since the diff rows need both.
     */
    suspend fun completeWorkout(actions: List<ActionListVo>, workout: WorkoutData?): WorkoutData? =
        withContext(Dispatchers.IO) {
            val target = workout ?: WorkoutData(WORKOUT_ID, ArrayList(), LinkedHashMap(), LinkedHashMap())
            val done = MissingActionLoader(context).load(actions, target)
            val missing = actions.any {
                !done.exerciseMap.containsKey(it.actionId) || !done.frameMap.containsKey(it.actionId)
            }
            if (missing) null else done
        }

    companion object {
        private const val WORKOUT_ID = -10L
    }
}
