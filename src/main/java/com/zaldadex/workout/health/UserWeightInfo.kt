/*
 * Holds one weight reading with its date and last modification time.
 */
package com.zaldadex.workout.health

import androidx.annotation.Keep

@Keep
data class UserWeightInfo(
    var weight: Double,
    var date: Long,
    var modifyTime: Long
)
