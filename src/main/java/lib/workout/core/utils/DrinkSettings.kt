package lib.workout.core.utils

import com.zaldadex.workout.waterplan.data.WaterPlanPref

/**
 * Water plan choices made by the user.
 */
object DrinkSettings {
    /** True once the user has picked a daily target in the drink settings (it is then stored). */
    @JvmStatic
    fun isTargetCustomized(): Boolean = WaterPlanPref.INSTANCE.q().contains("target_index")
}
