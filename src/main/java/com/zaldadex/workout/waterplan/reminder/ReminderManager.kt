/*
 * Works out drink-water reminder slots from a daily window and interval stored in WaterPlanPref,
 * schedules a broadcast alarm and a job for the next slot, and decides whether a due slot shows
 * the full-screen alert activity, a notification, or nothing. checkAndStart and onDrinkRecorded
 * feed scheduleAlarm; checkLostReminder filters a due slot through shouldShowReminder and then
 * calls showDrinkAlert or showNotification on a background coroutine. The methods share state
 * through AlarmPref fields: targetAlertTime, targetNotificationTime, targetAlarmDrink,
 * triggeredAlarmDrink, alertShowCount and alertShowTime. These fields record which slot has been
 * skipped, notified or alerted, so one slot does not produce repeated reminders.
 */
package com.zaldadex.workout.waterplan.reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioAttributes
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE as AlarmPref
import com.zaldadex.workout.waterplan.data.IntervalFactors
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterRecordQuery
import com.zaldadex.workout.waterplan.utils.ActionNames
import com.zaldadex.workout.waterplan.utils.ForegroundActivityTracker.INSTANCE as ForegroundActivityTracker
import com.obrobex.firebase_analytics.AnalyticsLogger
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import unnamed.AdLogger
import unnamed.LoggerFactory

/**
 * Holds only the context and the rate factors. Every piece of reminder state is read from and
 * written to the preference objects, so separate instances see the same schedule.
 */
class ReminderManager(
    val context: Context,
    private val intervalFactors: IntervalFactors
) {
    private val logTag = "ReminderManager"

    // ========== Private Time Calculation Methods ==========

    /**
     * Get daily start time
     */
    private fun getDayStartTime(): Long {
        // Returns today's timestamp at the stored start hour and minute, so the window moves
        // forward each day without being stored as absolute times.
        return ReminderUtils.getTodayMillisAt(
            WaterPlanPref.reminderStartHour,
            WaterPlanPref.reminderStartMinute
        )
    }

    /**
     * Get daily end time
     */
    private fun getDayEndTime(): Long {
        return ReminderUtils.getTodayMillisAt(
            WaterPlanPref.reminderEndHour,
            WaterPlanPref.reminderEndMinute
        )
    }

    /**
     * Calculate next reminder time based on pure calendar time
     * Returns the calculated time, caller decides what to do with it
     */
    private fun getNextReminderTime(): Long {
        var dayStartTime = getDayStartTime()
        var dayEndTime = getDayEndTime()

        // A window shorter than six hours, or one whose end comes before its start, is replaced by
        // 8:00–22:00. For example, a 9:00–13:00 setting gives 4 h, so the default window is used.
        if (dayEndTime - dayStartTime < 6 * 60 * 60L * 1000) {
            dayStartTime = ReminderUtils.getTodayMillisAt(8, 0)
            dayEndTime = ReminderUtils.getTodayMillisAt(22, 0)
        }
        // Used as milliseconds, because it is added directly to epoch-millisecond times.
        val intervalMs = WaterPlanPref.reminderInterval
        val now = System.currentTimeMillis()

        // Before the window, the next reminder is the start time. After the window, it is
        // tomorrow's start. Inside the window, it is the first slot counted forward from the
        // start.
        val time = if (now <= dayStartTime) {
            // Before daily start
            dayStartTime
        } else if (now > dayEndTime) {
            // Past daily end - return tomorrow's first time
            ReminderUtils.getNextDayMillis(dayStartTime)
        } else {
            // Normal case: calculate based on elapsed time
            var nextTime = dayStartTime
            // Steps forward from the start in whole intervals until reaching now. With start 8:00,
            // a 2 h interval and now 11:15, the slots are 8:00, 10:00 and 12:00, so the next time
            // is 12:00. If now is exactly 10:00, the loop stops at 10:00.
            while (nextTime < now) {
                nextTime += intervalMs
            }
            // Last drink time, written by onDrinkRecorded.
            val accurateDrinkTime = WaterPlanPref.drinkTime
            // Delay one interval if the user drank shortly before this reminder
            if (
                (nextTime - intervalMs * intervalFactors.drinkBeforeRate).toLong() <= accurateDrinkTime &&
                nextTime > accurateDrinkTime
            ) {
                // The slot is postponed when the drink fell in [nextTime − interval ×
                // drinkBeforeRate, nextTime). With rate 0.5, a 2 h interval and a 12:00 slot, a
                // drink at 11:30 moves the alarm to 14:00.
                LoggerFactory.getLogger(logTag).log("Drink at:" + ReminderUtils.formatDateTime(accurateDrinkTime) + " delay reminder one interval")
                // Records the skipped slot as the target alert time, so shouldShowReminder rejects
                // it if it comes up again as a due slot.
                AlarmPref.setTargetAlertTime(nextTime)
                nextTime += intervalMs
            }

            // A postponed slot can fall past the window end, in which case tomorrow's start is
            // used instead.
            if (nextTime <= dayEndTime) {
                // Still today
                nextTime
            } else {
                // Past daily end - return tomorrow's first time
                ReminderUtils.getNextDayMillis(dayStartTime)
            }
        }
        return time
    }

    /**
     * Show drink alert activity
     */
    private fun showDrinkAlert() {
        LoggerFactory.getLogger(logTag).log("show drink reminder alert")
        // The slot is computed before any prefs are written, so the notification checks below use
        // the slot that is due right now.
        val alertTime = findAlertTime()

        // The alert activity is launched only while the app is in the background. Each launch
        // raises the show count and stamps the show time, and shouldShowReminder's rate limits
        // read both.
        if (!ForegroundActivityTracker.isAppInForeground()) {
            // The two writes are grouped. On an exception the edit is cancelled, so a partial
            // update is never committed, and the error is rethrown.
            AlarmPref.beginBulkEdit()
            try {
                AlarmPref.setAlertShowCount(AlarmPref.alertShowCount + 1)
                AlarmPref.setAlertShowTime(System.currentTimeMillis())
            } catch (e: Exception) {
                AlarmPref.cancelBulkEdit()
                throw e
            }
            AlarmPref.commitBulkEdit()
            DrinkReminderActivity.start(context)
        }

        // Even after the activity is launched, a notification is also posted, but only once per
        // slot and only while inside the window.
        if (alertTime == -1L) {
            return
        }

        if (alertTime == AlarmPref.targetNotificationTime) {
            return
        }

        showNotification(false)
        // getNextReminderTime is called here only for the log text. It can still write
        // targetAlertTime when the drink-delay condition holds.
        LoggerFactory.getLogger(logTag).log("change alert show time to " + ReminderUtils.formatDateTime(getNextReminderTime()))
        // Storing the slot makes later calls for the same slot return at the check above, and
        // checkLostReminder skips its own notification.
        AlarmPref.setTargetNotificationTime(alertTime)
    }

    // ========== Public Methods ==========

    fun shouldShowReminder(alertTime: Long, lastNotifyTime: Long, isForce: Boolean): Boolean {

        // The gates run in order and the first failing one decides the result. The order is:
        // foreground app, locked screen, landscape orientation, skipped slot, recent notification,
        // recent show, slot age, and show-count cap.
        if (ForegroundActivityTracker.isAppInForeground()) {
            LoggerFactory.getLogger(logTag).log("App foreground")
            return false
        }

        if (ActionNames.isScreenLocked(context)) {
            LoggerFactory.getLogger(logTag).log("Screen is lock")
            return false
        }

        // Don't interrupt in landscape mode
        val configuration = context.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            LoggerFactory.getLogger(logTag).log("Landscape mode")
            return false
        }


        // A zero slot or the slot marked skipped by a recent drink is never shown.
        if (alertTime == 0L || alertTime == AlarmPref.targetAlertTime) {
            LoggerFactory.getLogger(logTag).log("target alert time equal")
            return false
        }

        val reminderInterval = WaterPlanPref.reminderInterval

        // Unless forced, a notification slot less than two intervals old blocks the alert. It also
        // counts as a show attempt, which raises the count toward the cap and starts the
        // protection window checked next. With a 1 h interval, a notification slot 90 minutes back
        // is rejected.
        if (!isForce && (System.currentTimeMillis() - lastNotifyTime < reminderInterval * 2)) {
            LoggerFactory.getLogger(logTag).log("too short from last notification")
            AlarmPref.beginBulkEdit()
            try {
                AlarmPref.setAlertShowTime(System.currentTimeMillis())
                AlarmPref.setAlertShowCount(AlarmPref.alertShowCount + 1)
            } catch (e: Exception) {
                AlarmPref.cancelBulkEdit()
                throw e
            }
            AlarmPref.commitBulkEdit()
            return false
        }


        // A protection window of drinkProtectRate × interval after the last show. With rate 0.5
        // and a 1 h interval, a second alert within 30 minutes is refused.
        if (System.currentTimeMillis() - AlarmPref.alertShowTime < intervalFactors.drinkProtectRate * reminderInterval) {
            LoggerFactory.getLogger(logTag).log("too short from last show time")
            return false
        }


        // The slot must already have started and be no older than interval × drinkAfterRate. A
        // future slot gives a negative gap.
        val gap = (System.currentTimeMillis() - alertTime)
        if (gap < 0 || gap > reminderInterval * intervalFactors.drinkAfterRate) {
            LoggerFactory.getLogger(logTag).log("too short to next alarm time")
            return false
        }

        // The count is reset to zero by checkLostReminder whenever a new slot is reached, so the
        // cap applies per slot.
        if (AlarmPref.alertShowCount >= intervalFactors.drinkAlertMaxCount) {
            LoggerFactory.getLogger(logTag).log("reach max limit")
            return false
        }
        LoggerFactory.getLogger(logTag)
            .log(AlarmPref.alertShowCount.toString() + "   " + intervalFactors.drinkAlertMaxCount)
        return true
    }

    fun cancelNotification() {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 100 matches the id used by showNotification.
        notificationManager.cancel(100)
    }

    /**
     * Cancel scheduled alarm
     */
    private fun cancelAlarm() {
        // Rebuilds the same action, package and request code 100 that scheduleAlarm uses, so the
        // PendingIntent matches the scheduled one. Extras do not take part in PendingIntent
        // matching.
        val intent = Intent(ActionNames.getAction(context, "alarm_drink"))
        intent.setPackage(context.packageName)
        val pendingIntent = PendingIntent.getBroadcast(
            context,
            100,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        AlarmScheduling.cancelAlarm(context, pendingIntent)
    }

    /**
     * Returns the latest slot at or before now, counting backward from the window end, or −1 when
     * now is outside the window. With a 8:00–22:00 window and a 3 h interval, the slots are 22,
     * 19, 16, 13 and 10. At 14:30 the result is 13:00. At 9:00 the walk reaches 7:00, which is
     * before the start, so the result is −1.
     */
    fun findAlertTime(): Long {
        var dayStartTime = getDayStartTime()
        var dayEndTime = getDayEndTime()
        if (dayEndTime - dayStartTime < 6 * 60 * 60L * 1000) {
            dayStartTime = ReminderUtils.getTodayMillisAt(8, 0)
            dayEndTime = ReminderUtils.getTodayMillisAt(22, 0)
        }
        val reminderInterval = WaterPlanPref.reminderInterval
        val now = System.currentTimeMillis()

        if (now <= dayStartTime) {
            // Before start time, return -1
            return -1
        }

        if (now >= dayEndTime) {
            // After end time, return -1
            return -1
        }

        // Simply traverse backward from end time to find latest time <= now
        var lastTime = dayEndTime
        while (lastTime > now) {
            lastTime -= reminderInterval
        }

        return if (lastTime >= dayStartTime) lastTime else -1L
    }

    /**
     * Reschedule the alarm, register receivers and check for a lost reminder
     */
    fun checkAndStart() {
        // Both the module switch and a non-zero reminder mode are needed before anything is
        // scheduled or registered.
        if (!WaterPlanPref.moduleEnable) {
            LoggerFactory.getLogger(logTag).log("drink module not enabled")
            return
        }

        val reminderMode = WaterPlanPref.reminderMode
        if (reminderMode == 0) {
            LoggerFactory.getLogger(logTag).log("drink reminder not enabled")
            return
        }

        // alarm manager
        scheduleAlarm()

        // register alarm receiver
        DrinkReceiver.register(context)
        // register lock receiver
        LockScreenReceiver.register(context)

        // This is the slot due now, or −1 outside the window.
        val alertTime = findAlertTime()

        // set alarm drink install time
        if (AlarmPref.installAlarmDrink == 0L) {
            // On the first run the current slot is stored as the install marker, and no missed
            // reminder is checked.
            AlarmPref.setInstallAlarmDrink(alertTime)
            return
        }

        // Within one interval of the install marker, a missed reminder is not checked.
        if (System.currentTimeMillis() < AlarmPref.installAlarmDrink + WaterPlanPref.reminderInterval) {
            // ignore first alarm
            return
        }

        // check lost reminder
        val triggerTime = AlarmPref.triggeredAlarmDrink
        // When the last triggered slot differs from the current one, the slot may have been
        // missed. The check runs once after 3 s on a Timer thread. The timer is cancelled in
        // finally so that its thread ends even if the check throws.
        if (triggerTime != alertTime) {
            LoggerFactory.getLogger(logTag).log("check lost reminder")
            val timer = Timer()
            timer.schedule(object : TimerTask() {
                override fun run() {
                    try {
                        checkLostReminder()
                    } finally {
                        timer.cancel()
                    }
                }
            }, 3000L)
        }
    }

    /**
     * Called when drink is recorded
     */
    fun onDrinkRecorded() {
        // Stamps the drink time that getNextReminderTime compares against the upcoming slot.
        WaterPlanPref.setDrinkTime(System.currentTimeMillis())
        // Marks the current slot as skipped, so shouldShowReminder refuses it.
        AlarmPref.setTargetAlertTime(findAlertTime())
        // Rescheduling lets the drink-delay rule push the next alarm back one interval if needed.
        scheduleAlarm()
    }

    /**
     * Schedule drink reminder alarm
     */
    fun scheduleAlarm() {
        if (!WaterPlanPref.moduleEnable) {
            return
        }

        val reminderMode = WaterPlanPref.reminderMode
        // Mode 0 only clears the pending alarm and job (id 1000) and schedules nothing.
        if (reminderMode == 0) {
            // Cancel pre-scheduled alarm
            cancelAlarm()
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                JobScheduling.cancelJob(
                    context,
                    1000
                )
            }
            return
        }

        // The previous alarm and job are always cleared before rescheduling, so at most one of
        // each stays pending.
        cancelAlarm()
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            JobScheduling.cancelJob(
                context,
                1000
            )
        }
        // always reschedule alarm
        val time = getNextReminderTime()
        // A time equal to now, for example now exactly at the window start or at a slot, is not
        // scheduled.
        if (time > System.currentTimeMillis()) {
            val intent = Intent(ActionNames.getAction(context, "alarm_drink"))
            // Carries the slot time to the alarm receiver.
            intent.putExtra("extra_trigger_time", time)
            intent.setPackage(context.packageName)
            val pendingIntent = PendingIntent.getBroadcast(
                context,
                100,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            // The same time is also set as a job with id 1000. That id is the one cancelled above.
            AlarmScheduling.scheduleAlarm(context, time, pendingIntent)

            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                val componentName = ComponentName(context, DrinkJobService::class.java)
                JobScheduling.scheduleJob(
                    context,
                    time,
                    1000,
                    componentName
                )
            }

            LoggerFactory.getLogger(logTag).log(
                "schedule drink alarm at:" + ReminderUtils.formatDateTime(time) +
                        " interval:" + WaterPlanPref.reminderInterval
            )
        }
    }

    fun showNotification(isForce: Boolean) {
        LoggerFactory.getLogger(logTag).log("show drink reminder notification")

        val reminderMode = WaterPlanPref.reminderMode
        // Mode 1 is treated as mute. Mute takes priority over force when picking the channel
        // suffix.
        val isMute = reminderMode == 1
        val suffix = if (isMute) {
            "_mute"
        } else if (isForce) {
            "_high"
        } else {
            ""
        }

        // Each importance level gets its own channel id, because an existing channel keeps the
        // importance it was created with. For example, a forced call uses
        // "<package>.notification_channel_drink_high".
        val id = context.packageName + ".notification_channel_drink" + suffix

        createNotificationChannel(id, isMute, isForce)

        val intent = Intent(ActionNames.getAction(context, "action_add_drink"))
        intent.putExtra("extra_from", "Notification")
        intent.putExtra("extra_type", "Drink")
        intent.setPackage(context.packageName)
        val pendingIntent = PendingIntent.getActivity(
            context,
            1000,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )

        val builder: NotificationCompat.Builder = NotificationCompat.Builder(context, id)
        // The default layout is swapped for alternatives based on the manufacturer and a substring
        // of the release string.
        var layout: Int = R.layout.wt_notification_drink_water_reminder


        if (Build.MANUFACTURER.equals("HUAWEI", ignoreCase = true)) {
            val version = Build.VERSION.RELEASE
            if (version.contains("7.0")) {
                layout = R.layout.wt_notification_drink_water_reminder_2
            } else if (version.contains("5.0")) {
                layout = R.layout.wt_notification_drink_water_reminder_3
            } else if (version.contains("5.1")) {
                layout = R.layout.wt_notification_drink_water_reminder_3
            }
        } else {
            val version = Build.VERSION.RELEASE
            if (version.contains("5.0")) {
                layout = R.layout.wt_notification_drink_water_reminder_3
            } else if (version.contains("5.1")) {
                layout = R.layout.wt_notification_drink_water_reminder_3
            }
        }
        val contentView: RemoteViews =
            RemoteViews(context.packageName, layout)
        contentView.setTextViewText(
            R.id.wt_notification_subtitle_tv,
            context.getString(ReminderUtils.pickDrinkWaterResId())
        )
        contentView.setTextViewText(
            R.id.wt_notification_title_tv,
            context.getString(R.string.wt_time_to_hydrate)
        )
        contentView.setTextViewText(
            R.id.wt_notification_btn,
            context.getString(R.string.wt_drink).uppercase(java.util.Locale.getDefault())
        )
        builder.setContent(contentView)
        builder.setCustomBigContentView(contentView)
        builder.setContentIntent(pendingIntent)
        builder.setSmallIcon(R.drawable.wt_drink_icon)
        // Stamps the notification with the due slot time rather than the time it is posted.
        builder.setWhen(findAlertTime())

        // A sound is set only when not muted. On Android O and later the channel's own sound
        // setting applies.
        if (!isMute) {
            builder.setSound(
                Uri.parse(
                    "android.resource://"
                            + context.packageName + "/"
                            + R.raw.water
                )
            )
        }

        // A failure to post is printed and ignored, and the analytics event below is still logged.
        try {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.notify(100, builder.build())
        } catch (e: Exception) {
            e.printStackTrace()
        }

        AnalyticsLogger.logContentSelect(context, "notification_drink_show", "")
    }

    private fun createNotificationChannel(id: String, isMute: Boolean, isForce: Boolean) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            try {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager

                // The channel is created only when that id does not exist yet, so later calls
                // never change its settings.
                if (notificationManager != null && notificationManager.getNotificationChannel(id) == null) {
                    val importance: Int = if (isMute) {
                        NotificationManager.IMPORTANCE_LOW
                    } else if (isForce) {
                        NotificationManager.IMPORTANCE_HIGH
                    } else {
                        NotificationManager.IMPORTANCE_DEFAULT
                    }

                    val newChannel: NotificationChannel =
                        NotificationChannel(id, context.getString(R.string.wt_drink_channel), importance)
                    newChannel.enableVibration(true)
                    if (!isMute) {
                        val audioAttributes: android.media.AudioAttributes =
                            android.media.AudioAttributes.Builder()
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                                .setLegacyStreamType(AudioManager.STREAM_NOTIFICATION)
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build()
                        newChannel.setSound(
                            Uri.parse("android.resource://" + context.packageName + "/" + R.raw.water),
                            audioAttributes
                        )
                    }
                    notificationManager.createNotificationChannel(newChannel)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    fun checkLostReminder() {
        val moduleEnabled = WaterPlanPref.moduleEnable
        if (!moduleEnabled) {
            LoggerFactory.getLogger(logTag).log("drink module not enabled")
            return
        }

        val reminderMode = WaterPlanPref.reminderMode
        if (reminderMode == 0) {
            LoggerFactory.getLogger(logTag).log("drink reminder not enabled")
            return
        }

        // The first interval after the install marker is skipped, as in checkAndStart.
        val baseTime = AlarmPref.installAlarmDrink + WaterPlanPref.reminderInterval
        LoggerFactory.getLogger(logTag).log(
            ReminderUtils.formatDateTime(System.currentTimeMillis()) + "  " +
                    ReminderUtils.formatDateTime(baseTime) + " " + WaterPlanPref.reminderInterval
        )
        if (System.currentTimeMillis() < baseTime) {
            LoggerFactory.getLogger(logTag).log("new user, no need to check")
            return
        }

        val alertTime = findAlertTime()
        if (alertTime == -1L) {
            LoggerFactory.getLogger(logTag).log("no valid reminder")
            return
        }

        var isForceRemind = false
        // Read before the reset below, so a new slot still passes the previous notification slot
        // to the two-interval check.
        val notifyTime = AlarmPref.targetNotificationTime

        // A slot that was already handled is retried with force, which skips the two-interval
        // check. A new slot resets the show count, records the slot as both target and triggered,
        // and clears the notification marker.
        if (alertTime == AlarmPref.targetAlarmDrink) {
            isForceRemind = true
            LoggerFactory.getLogger(logTag).log("reminder already handled")
        } else {
            // new reminder: reset alert state
            AlarmPref.beginBulkEdit()
            try {
                AlarmPref.setAlertShowCount(0)
                AlarmPref.setTargetAlarmDrink(alertTime)
                AlarmPref.setTriggeredAlarmDrink(alertTime)
                AlarmPref.setTargetNotificationTime(0L)
            } catch (e: Exception) {
                AlarmPref.cancelBulkEdit()
                throw e
            }
            AlarmPref.commitBulkEdit()
        }

        try {
            // The remaining work runs on the IO dispatcher. Errors inside it are printed and
            // reported, and a failure to launch is swallowed by the outer catch.
            GlobalScope.launch(Dispatchers.IO) {
                try {
                    // Unless further reminders are enabled, nothing is shown once today's target
                    // count has been reached.
                    if (!WaterPlanPref.furtherReminder) {
                        // Skip the reminder once today's target is reached
                        val finished = isTargetFinished()
                        if (finished) {
                            LoggerFactory.getLogger(logTag).log("target finished")
                            return@launch
                        }
                    }
                    if (shouldShowReminder(
                            alertTime,
                            notifyTime,
                            isForceRemind
                        )
                    ) {
                        // dialog first
                        showDrinkAlert()
                        return@launch
                    }

                    // When the alert is not allowed, a high-priority notification is posted, but
                    // at most once per slot, tracked through targetNotificationTime.
                    if (alertTime == AlarmPref.targetNotificationTime) {
                        return@launch
                    }

                    // show with high priority
                    showNotification(true)
                    AlarmPref.setTargetNotificationTime(alertTime)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    AdLogger.getInstance().logException(context, e)
                }
            }
        } catch (_: Exception) {
        }
    }

    /**
     * Compares today's recorded count with the target from DrinkModelCenter's factors, not the
     * factors passed to this instance. The target counts as met when the count equals or exceeds
     * it.
     */
    internal suspend fun isTargetFinished(): Boolean {

        val current: Int = WaterRecordQuery.getInstance().queryTodayCount(context)
        val target: Int = DrinkModelCenter.getInstance(context).intervalFactors.drinkTargetCount
        LoggerFactory.getLogger(logTag).log("Current:$current Target:$target")
        return current >= target
    }
}
