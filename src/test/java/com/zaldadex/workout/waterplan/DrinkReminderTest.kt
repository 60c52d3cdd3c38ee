/*
 * Covers the drink reminders that DrinkModelCenter's reminderManager builds from the WaterPlanPref
 * settings. With reminders on, one exact alarm is set at the next whole-hour slot and a job is
 * queued for the same time; with mode 0 nothing is set. It also checks the reminder notification
 * under id 100 and the popup activity's tip text. Last, DrinkReceiver, given the alarm action,
 * posts that notification and stores the slot it served in AlarmPref.
 */
package com.zaldadex.workout.waterplan

import android.app.AlarmManager
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.zaldadex.workout.waterplan.reminder.DrinkReceiver
import com.zaldadex.workout.waterplan.utils.ActionNames
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import android.app.job.JobScheduler
import android.widget.TextView
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DrinkReminderTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        // each test runs in a new application: drop the singleton kept from the one before
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Turns the module on with the given reminder mode and a window from 00:00 to 23:59, so the
     * current time falls inside it on nearly every run.
     */
    private fun enable(mode: Int) {
        WaterPlanPref.INSTANCE.moduleEnable = true
        WaterPlanPref.INSTANCE.reminderMode = mode
        WaterPlanPref.INSTANCE.reminderStartHour = 0
        WaterPlanPref.INSTANCE.reminderStartMinute = 0
        WaterPlanPref.INSTANCE.reminderEndHour = 23
        WaterPlanPref.INSTANCE.reminderEndMinute = 59
    }

    @Test
    fun alarmIsScheduledAtTheNextSlotInsideTheWindow() {
        enable(2)
        // the user allowed exact alarms
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        DrinkModelCenter.getInstance(context).reminderManager.scheduleAlarm()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        // With the default one-hour interval, a run at 14:20 expects 15:00, so the minute is 0 and
        // the time lies ahead.
        val at = Calendar.getInstance().apply { timeInMillis = alarms[0].triggerAtTime }
        // hourly slots from 00:00
        assertEquals(0, at.get(Calendar.MINUTE))
        assertTrue(alarms[0].triggerAtTime > System.currentTimeMillis())
        // the job scheduler fallback is queued for the same time
        val jobs = (context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        // single() also checks that exactly one job is pending; its extras carry the alarm's
        // trigger time under extra_trigger_time.
        assertEquals(alarms[0].triggerAtTime, jobs.single().extras.getLong("extra_trigger_time"))
    }

    @Test
    fun remindersOffSchedulesNothing() {
        enable(0)
        DrinkModelCenter.getInstance(context).reminderManager.scheduleAlarm()
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertTrue(alarms.isEmpty())
    }

    @Test
    fun notificationShowsTheReminder() {
        enable(2)
        DrinkModelCenter.getInstance(context).reminderManager.showNotification(true)
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // 100 is the notification id the reminder is posted under; the receiver test below waits
        // for the same id.
        assertNotNull(shadowOf(nm).getNotification(100))
    }

    @Test
    fun popupShowsATip() {
        // setup takes the activity through create, start and resume, so its views exist when they
        // are looked up.
        val activity = Robolectric.buildActivity(DrinkReminderActivity::class.java).setup().get()
        val tip = activity.findViewById<TextView>(com.zaldadex.workout.waterplan.R.id.wt_alert_subtitle).text.toString()
        assertTrue(tip.isNotEmpty())
    }

    @Test
    fun alarmBroadcastPostsTheReminderForTheCurrentSlot() {
        enable(2)
        // installed well before today's first slot, no drink recorded yet
        com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE.installAlarmDrink = 1L
        com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE.targetAlarmDrink = 0L
        // The action string comes from ActionNames for the name "alarm_drink", the same one
        // WaterPlanScreenTest passes to the receiver.
        val intent = Intent(ActionNames.getAction(context, "alarm_drink"))
        DrinkReceiver().onReceive(context, intent)
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        var tries = 0
        // Waits for both the notification and the stored slot time, at most 100 tries 20 ms apart,
        // because the test expects the receiver's work to end after onReceive returns.
        while ((shadowOf(nm).getNotification(100) == null ||
                com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE.targetNotificationTime == 0L) && tries++ < 100) {
            Thread.sleep(20)
            shadowOf(android.os.Looper.getMainLooper()).idle()
        }
        assertNotNull(shadowOf(nm).getNotification(100))
        // the slot is marked, so the same slot is not posted twice
        assertEquals(DrinkModelCenter.getInstance(context).reminderManager.findAlertTime(),
            com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE.targetNotificationTime)
    }
}
