/*
 * Holds drink reminder tuning values, three Double rates and two Int counts, mapped by Gson to the
 * snake_case JSON keys in each annotation; the Kotlin defaults apply when built in code without
 * arguments.
 */
package com.zaldadex.workout.waterplan.data

import com.google.gson.annotations.SerializedName

class IntervalFactors(
    @SerializedName("drink_before_factor")
    var drinkBeforeRate: Double = 0.2,
    @SerializedName("drink_protect_factor")
    var drinkProtectRate: Double = 0.45,
    @SerializedName("drink_after_factor")
    var drinkAfterRate: Double = 0.8,
    @SerializedName("drink_alert_max_factor")
    var drinkAlertMaxCount: Int = 1,
    @SerializedName("drink_targt")
    var drinkTargetCount: Int = 8
)
