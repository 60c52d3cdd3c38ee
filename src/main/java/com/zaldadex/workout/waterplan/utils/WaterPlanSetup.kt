package com.zaldadex.workout.waterplan.utils

import android.content.Context

import com.zaldadex.workout.waterplan.DrinkModelCenter

/**
 * Water plan start-up, run once from the Application: records whether this is a new, upgraded or
 * returning user, then (re)starts the drink reminders when the module and its reminders are on.
 */
object WaterPlanSetup {
    @JvmStatic
    fun prepare(context: Context) {
        UserStateTracker.INSTANCE.trackUserState(context)
        DrinkModelCenter.getInstance(context).reminderManager.checkAndStart()
    }
}
