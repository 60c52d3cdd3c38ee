/*
 * Runtime receiver that, once register has added its shared instance, checks for missed reminders
 * each time the user unlocks the device.
 */
package com.zaldadex.workout.waterplan.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zaldadex.workout.waterplan.DrinkModelCenter
import unnamed.Logger

class LockScreenReceiver: BroadcastReceiver() {

    companion object LockScreenReceiverFactory {
        private val instance = LockScreenReceiver()

        fun register(context: Context?) {
            context ?: return
            try {
                val intentFilter = IntentFilter()
                // ACTION_USER_PRESENT is sent after the keyguard is dismissed.
                intentFilter.addAction(Intent.ACTION_USER_PRESENT)
                context.registerReceiver(instance, intentFilter)
            } catch (ignored: Exception) {}
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return
        // The action is checked again here even though the filter lists only this one.
        if (intent.action == Intent.ACTION_USER_PRESENT) {
            Logger.tag("LockScreenReceiver").log("useer present, check reminder")
            DrinkModelCenter.getInstance(context).reminderManager.checkLostReminder()
        }
    }

}
