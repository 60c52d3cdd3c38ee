package com.zaldadex.workout.waterplan.data

import com.cylalor.kotpref.d

/**
 * The daily drink target in cups as last set from remote config or by the user (0: none yet).
 */
object WaterTargetPrefs : d() {
    override fun v(): String = "water_target_pref"

    var drinkTargetCount: Int by intPref(0, "drink_target_count", false, false)
}
