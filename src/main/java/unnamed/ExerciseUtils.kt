package unnamed

import android.content.Context
import com.cylalor.thirtydaylib.vo.ExerciseProgressVo
import com.cylalor.workouthelper.vo.ActionListVo

/** Time and progress of a workout's exercises. */
object ExerciseUtils {
    /** Seconds a counted repetition takes. */
    private const val SECONDS_PER_REP = 3

    /** True for an exercise counted in seconds ("s", any case). */
    @JvmStatic
    fun isSecondUnit(unit: String?): Boolean = "s".equals(unit, ignoreCase = true)

    /**
     * Seconds the exercises take: timed ones their time, counted ones 3 s a repetition; with
     * withRest the rest after each is added.
     */
    @JvmStatic
    fun getTotalTime(context: Context, actions: List<ActionListVo>?, withRest: Boolean): Int {
        if (actions == null) return 0
        var total = 0
        for (action in actions) {
            total += if (isSecondUnit(action.unit)) action.time else action.time * SECONDS_PER_REP
            if (withRest) total += action.rest
        }
        return total
    }

    /** The stored progress of one day of a plan (type 1000 for a whole day). */
    @JvmStatic
    fun getProgress(context: Context, workoutId: Long, day: Int, type: Int): ExerciseProgressVo? =
        DayDescriptionHelper.getExerciseProgress(context, workoutId, day, type)
}
