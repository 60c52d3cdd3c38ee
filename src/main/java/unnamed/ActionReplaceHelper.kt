package unnamed

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.zaldadex.workout.actionloader.WorkoutActionLoader

/**
 * Builds the lose-weight plan (126, the plan the sore-area replacement edits) from a list of
 * actions: those in the local exercise data, then those whose resources were downloaded.
 */
class ActionReplaceHelper(context: Context) {
    private val context: Context = context.applicationContext

    /** The plan for actions found in the app's own exercise data. */
    fun loadDownloaded(actions: List<ActionListVo>): WorkoutVo =
        WorkoutHelper.getInstance().buildWorkoutDataFromActions(context, PLAN_ID, actions)

    /**
     * Adds to base the frames and exercises of the missing actions that were downloaded as
     * action resources; null when none of them is there.
     */
    fun replaceMissing(missing: List<ActionListVo>, base: WorkoutVo?): WorkoutVo? {
        if (missing.isEmpty()) return base
        val loaded = WorkoutActionLoader.buildWorkoutData(context, PLAN_ID, missing)
        if (loaded.exerciseVoMap.isEmpty()) return base
        if (base == null) return loaded
        base.exerciseVoMap.putAll(loaded.exerciseVoMap)
        base.actionFramesMap.putAll(loaded.actionFramesMap)
        return base
    }

    companion object {
        const val PLAN_ID = 126L
    }
}
