/*
 * Thin wrappers over AlarmManager for setting and cancelling one exact wake-up alarm given as a
 * PendingIntent; a null context or intent makes either call do nothing.
 */
package com.zaldadex.workout.waterplan.reminder

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import unnamed.AdLogger

object AlarmScheduling {
    fun cancelAlarm(context: Context?, pendingIntent: PendingIntent?) {
        context ?: return
        pendingIntent ?: return
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.cancel(pendingIntent)
    }

    /**
     * time is in wall-clock epoch milliseconds because RTC_WAKEUP is used, and the alarm wakes the
     * device when it fires.
     */
    fun scheduleAlarm(context: Context?, time: Long, intent: PendingIntent?) {
        context ?: return
        intent ?: return
        try {
            val mgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            // From API 23 setExactAndAllowWhileIdle lets the alarm fire during Doze; older
            // versions use setExact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                mgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, intent)
            } else {
                mgr.setExact(AlarmManager.RTC_WAKEUP, time, intent)
            }
        } catch (ignored: Throwable) {
            ignored.printStackTrace()
            AdLogger.getInstance().logException(context, ignored)
        }
    }
}
