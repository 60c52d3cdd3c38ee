package com.zaldadex.workout.waterplan.data

/**
 * The water plan values the app reads at start-up: the stored daily cup target and the time the
 * app was first opened (the install time kept in UserStatePref).
 */
object DrinkConfigData {
    val cupCount: Int
        get() = WaterTargetPrefs.drinkTargetCount

    val firstOpenTime: Long
        get() = UserStatePref.INSTANCE.installTime
}
