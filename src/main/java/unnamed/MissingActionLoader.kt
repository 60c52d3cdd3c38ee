package unnamed

import android.content.Context
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.zaldadex.workout.actionloader.WorkoutActionLoader

/**
 * Fills in a workout's exercises that the built-in exercise map lacks (actions of a custom plan):
 * their ExerciseVo and animation frames are read from the downloaded action resources and added
 * to the workout's maps, and the workout is handed back. Actions whose resources are not on disk
 * stay absent.
 */
class MissingActionLoader(private val context: Context) {

    fun load(actions: List<ActionListVo>, workout: WorkoutData): WorkoutData {
        if (actions.isEmpty()) {
            return workout
        }
        val loaded = WorkoutActionLoader.buildWorkoutData(context, workout.workoutId, actions)
        workout.exerciseMap.putAll(loaded.exerciseMap)
        workout.frameMap.putAll(loaded.frameMap)
        return workout
    }
}
