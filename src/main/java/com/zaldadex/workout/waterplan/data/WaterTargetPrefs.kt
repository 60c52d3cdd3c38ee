package com.zaldadex.workout.waterplan.data

import com.cylalor.kotpref.d
import com.zaldadex.workout.waterplan.WaterPlanConfig
import lib.workout.core.utils.DrinkSettings

/**
 * The daily drink target in cups: the one picked in the drink settings (target_index, a cup being
 * 250 ml or 8 fl oz, so the first 2000 ml is 8 cups) once the user picked one, else as last set
 * from remote config (0: none yet).
 */
object WaterTargetPrefs : d() {
    override fun v(): String = "water_target_pref"

    private var storedCount: Int by intPref(0, "drink_target_count", false, false)

    var drinkTargetCount: Int
        get() = if (DrinkSettings.isTargetCustomized())
            WaterPlanConfig.INSTANCE.goalAmounts[WaterPlanPref.INSTANCE.drinkTargetIndex] / 250 else storedCount
        set(value) { storedCount = value }
}
