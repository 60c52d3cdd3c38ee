package unnamed

import android.content.Context

/** Whether a workout's instruction text is shown expanded on its intro page (kept per workout). */
object InstructionExpandState {
    private fun key(workoutId: Long) = "instruction_expanded_$workoutId"

    @JvmStatic
    fun isExpanded(context: Context, workoutId: Long): Boolean =
        ProUtils.getBoolean(context, key(workoutId), false)

    @JvmStatic
    fun setExpanded(context: Context, workoutId: Long, expanded: Boolean) {
        ProUtils.putBoolean(context, key(workoutId), expanded)
    }
}
