package unnamed

import android.content.Context
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionGroup

/** The level stored in WorkoutPrefs, and the days of that level's plan. */
class DefaultLevelSource(private val context: Context) : LevelSource {

    override fun getLevel(): Int = WorkoutPrefs.getLevel(context)

    override fun getExercises(): List<ActionGroup> =
        WorkoutHelper.getInstance().getWorkoutActions(context, ExerciseLevelHelper.getLevelId(context, getLevel()))
            ?: emptyList()
}
