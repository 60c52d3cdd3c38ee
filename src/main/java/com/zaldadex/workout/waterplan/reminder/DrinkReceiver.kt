/*
 * Broadcast receiver for the drink alarm action. register adds one shared instance at runtime for
 * the action name built by ActionNames. Each broadcast makes the reminder manager check for missed
 * reminders and then schedule the next alarm, which keeps the alarm chain going.
 */
package com.zaldadex.workout.waterplan.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.utils.ActionNames
import unnamed.Logger

class DrinkReceiver: BroadcastReceiver() {

    companion object DrinkReceiverFactory {
        /**
         * One receiver object is shared by every register call.
         */
        private val instance = DrinkReceiver()

        fun register(context: Context?) {
            context ?: return
            try {
                val intentFilter = IntentFilter()
                intentFilter.addAction(ActionNames.getAction(context, "alarm_drink"))
                // On API 33 and up the receiver is registered as not exported, so only broadcasts
                // from this app reach it.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    context.registerReceiver(instance, intentFilter, Context.RECEIVER_NOT_EXPORTED)
                } else context.registerReceiver(instance, intentFilter)
            } catch (ignored: Exception) {}
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        context ?: return
        intent ?: return

        Logger.tag("DrinkReceiver").log("check reminder")
        val reminderManager = DrinkModelCenter.getInstance(context).reminderManager
        // Missed reminders are checked before the next alarm is scheduled.
        reminderManager.checkLostReminder()
        reminderManager.scheduleAlarm()
    }

}
