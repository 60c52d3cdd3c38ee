package alnono.loseweightappforwomen.womenworkoutathome.utils

import android.content.Context
import android.content.SharedPreferences
import lib.base.core.util.startup.AppInitializer
import lib.workout.core.utils.SpUtil

/**
 * App-wide values that several screens share: the daily cup count of the water card, the store
 * of update times (when each synced value was last changed; the sync compares them), and one-time
 * triggers such as the first finished workout, which the rate prompt waits for.
 */
object AppPrefs {
    const val KEY_FIRST_FINISH_WORKOUT = "first_finish_workout"
    private const val KEY_WATER_CUP_COUNT = "water_cup_count"
    private const val DEFAULT_WATER_CUP_COUNT = 8

    @JvmStatic
    fun get(context: Context): AppPrefs = this

    /** The update-time store (UpdateTimePref's file). */
    @JvmStatic
    val preferences: SharedPreferences?
        get() = UpdateTimePref.INSTANCE.q()

    @JvmStatic
    var waterCupCount: Int
        get() {
            val context = AppInitializer.getContext() ?: return DEFAULT_WATER_CUP_COUNT
            return SpUtil.getInt(context, KEY_WATER_CUP_COUNT, DEFAULT_WATER_CUP_COUNT)
        }
        set(value) {
            val context = AppInitializer.getContext() ?: return
            SpUtil.putInt(context, KEY_WATER_CUP_COUNT, value)
        }

    /**
     * Marks a one-time event. The first finished workout moves RatePref's state from 0 (none yet)
     * to 1, on which the rate prompt shows once and then moves it on to 2.
     */
    fun trigger(key: String) {
        when (key) {
            KEY_FIRST_FINISH_WORKOUT -> if (RatePref.INSTANCE.firstFinishWorkout == 0) {
                RatePref.INSTANCE.firstFinishWorkout = 1
            }
        }
    }
}
