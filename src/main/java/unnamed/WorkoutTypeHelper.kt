package unnamed

import android.content.Context

/**
 * Kinds of workouts on the intro screen: the plan workouts ("special", day by day) and the others,
 * which may be locked until unlocked (by a reward video) and stay unlocked (kept in ProUtils).
 */
object WorkoutTypeHelper {
    private const val KEY_UNLOCKED = "unlocked_workout_ids"

    @JvmStatic
    fun isSpecialWorkout(workoutId: Long): Boolean = WorkoutDataHelper.isPlanWorkout(workoutId)

    /** 0-based plan position of a plan workout. */
    @JvmStatic
    fun getSpecialIndex(workoutId: Long): Int = WorkoutDataHelper.getLevelPos(workoutId)

    /** The fast-workout lists (the special lists of short workouts). */
    @JvmStatic
    fun isFastTag(listId: Long): Boolean = WorkoutDataHelper.isSpecialList(listId)

    private fun unlockedIds(context: Context): Set<String> =
        ProUtils.getString(context, KEY_UNLOCKED, "")
            .split(",").filter { it.isNotEmpty() }.toSet()

    @JvmStatic
    fun isLocked(context: Context, workoutId: Long): Boolean =
        !isSpecialWorkout(workoutId) && !unlockedIds(context).contains(workoutId.toString())

    @JvmStatic
    fun unlock(context: Context, workoutId: Long) {
        val ids = unlockedIds(context) + workoutId.toString()
        ProUtils.getPreferences(context).edit().putString(KEY_UNLOCKED, ids.joinToString(",")).apply()
    }
}
