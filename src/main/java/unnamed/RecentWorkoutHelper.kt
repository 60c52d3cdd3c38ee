package unnamed

import android.content.Context

/** The workouts started last (ids, newest first, at most MAX), kept in ProUtils' store. */
object RecentWorkoutHelper {
    private const val KEY = "recent_workout_ids"
    const val MAX = 20

    @JvmStatic
    fun getRecentIds(context: Context): List<Long> =
        (ProUtils.getString(context, KEY, "") ?: "").split(",").mapNotNull { it.toLongOrNull() }

    @JvmStatic
    fun add(context: Context, workoutId: Long) {
        val ids = ArrayList<Long>()
        ids.add(workoutId)
        getRecentIds(context).filterTo(ids) { it != workoutId }
        ProUtils.getPreferences(context).edit().putString(KEY, ids.take(MAX).joinToString(",")).apply()
    }
}
