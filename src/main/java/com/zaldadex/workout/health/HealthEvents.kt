package com.zaldadex.workout.health

import android.content.Context
import com.cylalor.workout.userprofile.BodyProfileManager
import org.greenrobot.eventbus.EventBus
import unnamed.ProfileChangedEvent

/**
 * Tells the rest of the app that the weight screen changed body data: the screens that show it
 * (report tab) hear ProfileChangedEvent, and the value is sent on to Fit.
 */
object HealthEvents {
    fun onTodayWeightUpdated(context: Context) {
        EventBus.getDefault().post(ProfileChangedEvent())
        BodyProfileManager.INSTANCE.syncWeight(context)
    }

    fun onHeightUpdated(context: Context) {
        EventBus.getDefault().post(ProfileChangedEvent())
        BodyProfileManager.INSTANCE.syncHeight(context)
    }
}
