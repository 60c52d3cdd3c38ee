package alnono.loseweightappforwomen.womenworkoutathome.utils

import com.cylalor.kotpref.d

/**
 * Workout settings kept across sessions: the seconds the user adds to (or takes from) every rest,
 * one of -10, -5, 0, 5, 10. Stored as "addition_rest_time" with its update stamp, so account sync
 * exports and merges it.
 */
object WorkoutPref : d() {

    override fun v(): String = "workout_pref"

    var addRestTime by intPref(0, "addition_rest_time", false, true)

    /** The rest screen reads the same value under this name. */
    val addRestTime2: Int
        get() = addRestTime

    @JvmStatic
    fun getInstance(): WorkoutPref = this
}
