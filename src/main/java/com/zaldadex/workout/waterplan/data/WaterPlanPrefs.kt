package com.zaldadex.workout.waterplan.data

/** The water plan's capacity unit (0 ml, 1 oz) under the name the second onboarding flow calls (WaterPlanPref). */
object WaterPlanPrefs {
    fun setUnit(unit: Int) {
        WaterPlanPref.INSTANCE.capacityUnit = unit
    }
}
