/*
 * Drives WaterPlanActivity and the screens around it. With the module off, the first screen is the
 * turn-on page; after turning on, or on any later opening, the tracker records one drink, shows
 * today's cups against the target and then moves to the done screen, unless settings is open on
 * top. The settings screens show and store interval, start time, target and reminder mode. A
 * picked target changes the cup count on the tracker, on the home card and for the reminder. The
 * splash and the home card both open the plan with their own extra_from.
 */
package com.zaldadex.workout.waterplan

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterRecordQuery
import kotlinx.coroutines.runBlocking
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
import unnamed.DrinkFinishedFragment
import unnamed.DrinkSettingFragment
import unnamed.DrinkSettingFragment2
import unnamed.WaterTrackerGoalFragment
import unnamed.WaterTrackerTurnOnFragment
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WaterPlanScreenTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        // Same reset as in DrinkReminderTest, so DrinkModelCenter is built again on this test's
        // application.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @org.junit.After
    fun freshDrinkRecords() {
        // the next test (of any class) opens the database of its own new application, free of the drinks added here
        com.zaldadex.workout.waterplan.data.WaterRecordRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private fun settle() {
        // the database work runs on its own thread; let it finish and the main looper catch up
        repeat(20) {
            Thread.sleep(50)
            // Twenty rounds give about 1 s of real time and 4 s of main-looper time, enough for
            // delayed steps such as the tracker's move to the done screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
    }

    private fun open(): WaterPlanActivity {
        // Every opening here passes extra_from "test"; the splash and home card paths are expected
        // to pass "Notification" and "bottom" instead.
        val intent = Intent(context, WaterPlanActivity::class.java).putExtra("extra_from", "test")
        return Robolectric.buildActivity(WaterPlanActivity::class.java, intent).setup().get()
    }

    @Test
    fun turnOnThenEachOpeningAddsADrink() {
        // With the module off, the first screen is expected to be the turn-on page.
        WaterPlanPref.INSTANCE.moduleEnable = false
        // the database is kept open across tests: count from what is there now
        val before = runBlocking { WaterRecordQuery.getInstance().queryTodayCount(context) }
        val activity = open()
        val turnOn = activity.findFragment(WaterTrackerTurnOnFragment::class.java)
        assertNotNull(turnOn)
        activity.findViewById<TextView>(R.id.wt_turn_on_btn).performClick()
        // Idling runs the fragment change from the click, after which the module is on and the
        // tracker is shown.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(WaterPlanPref.INSTANCE.moduleEnable)
        assertNotNull(activity.findFragment(WaterTrackerGoalFragment::class.java))
        settle()
        // the tracker recorded one drink, showed it against the 8-cup target, then the done screen
        assertEquals(before + 1, runBlocking { WaterRecordQuery.getInstance().queryTodayCount(context) })
        assertNotNull(activity.findFragment(DrinkFinishedFragment::class.java))
        assertTrue(activity.findViewById<TextView>(R.id.wt_benefit_tv).text.isNotEmpty())

        // opened again (module on): straight to the tracker, which adds the next drink
        val again = open()
        assertNotNull(again.findFragment(WaterTrackerGoalFragment::class.java))
        settle()
        assertEquals(before + 2, runBlocking { WaterRecordQuery.getInstance().queryTodayCount(context) })
    }

    @Test
    fun trackerShowsTodaysCupsAgainstTheTarget() {
        WaterPlanPref.INSTANCE.moduleEnable = true
        val before = runBlocking { WaterRecordQuery.getInstance().queryTodayCount(context) }
        val activity = open()
        val goal = activity.findFragment(WaterTrackerGoalFragment::class.java)
        assertNotNull(goal)
        val total = activity.findViewById<TextView>(R.id.circle_process_total)
        // first today's count, then the count with the drink this opening adds
        awaitText(total, "${before + 1}/8 cups")
        assertEquals("${before + 1}/8 cups", total.text.toString())
    }

    @Test
    fun settingsShowAndStoreTheReminderChoices() {
        WaterPlanPref.INSTANCE.moduleEnable = true
        WaterPlanPref.INSTANCE.reminderInterval = 90 * 60 * 1000
        WaterPlanPref.INSTANCE.reminderStartHour = 7
        WaterPlanPref.INSTANCE.reminderStartMinute = 5
        val activity = open()
        val goal = activity.findFragment(WaterTrackerGoalFragment::class.java)!!
        // start puts the settings page over the tracker; idling lets that transaction run before
        // any views are looked up.
        goal.start(DrinkSettingFragment())
        shadowOf(Looper.getMainLooper()).idle()
        // 7 and 5 print zero-padded as 07:05, 90 minutes shows as 90 / 60 = 1.5 hours, and 2000 ml
        // is the target when none was picked.
        assertEquals("07:05", activity.findViewById<TextView>(R.id.wp_drink_reminder_start_hours_tv).text.toString())
        assertEquals("1.5 hours", activity.findViewById<TextView>(R.id.wp_drink_setting_interval_minute_tv).text.toString())
        assertEquals("2000 ml", activity.findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).text.toString())

        // the second settings screen turns the reminders off and on again
        goal.start(DrinkSettingFragment2())
        shadowOf(Looper.getMainLooper()).idle()
        // single() also checks that exactly one second settings page is attached.
        val row = activity.supportFragmentManager.fragments.filterIsInstance<DrinkSettingFragment2>().single()
            .requireView().findViewById<android.view.View>(R.id.reminder_enable_setting)
        WaterPlanPref.INSTANCE.reminderMode = 2
        // Starting from mode 2, one click is expected to set mode 0.
        row.performClick()
        assertEquals(0, WaterPlanPref.INSTANCE.reminderMode)
    }

    @Test
    fun splashAddDrinkActionAndHomeCardOpenTheWaterPlan() {
        // what the device gives the splash (see HostDevice): free space and a signed package
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 16 * 1024 * 1024, 8 * 1024 * 1024, 8 * 1024 * 1024)
        shadowOf(context.packageManager).getInternalMutablePackageInfo(context.packageName).signatures =
            arrayOf(android.content.pm.Signature(byteArrayOf(0x30, 0x01, 0x02, 0x03)))
        val addDrink = Intent(com.zaldadex.workout.waterplan.utils.ActionNames.getAction(context, "action_add_drink"))
            .setClass(context, alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity::class.java)
            .putExtra("extra_from", "Notification")
        val splash = Robolectric.buildActivity(
            alnono.loseweightappforwomen.womenworkoutathome.activity.SplashActivity::class.java, addDrink).setup().get()
        // The started intent is read back from the splash's shadow without launching the next
        // activity.
        val opened = shadowOf(splash).nextStartedActivity
        assertEquals(WaterPlanActivity::class.java.name, opened.component!!.className)
        // The splash passes extra_from on unchanged and finishes itself.
        assertEquals("Notification", opened.getStringExtra("extra_from"))
        assertTrue(splash.isFinishing)

        val main = Robolectric.buildActivity(alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity::class.java).setup().get()
        // Two seconds of looper time let the home screen settle before its card button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        main.findViewById<android.view.View>(alnono.loseweightappforwomen.womenworkoutathome.R.id.drink_card_button).performClick()
        val fromCard = shadowOf(main).nextStartedActivity
        assertEquals(WaterPlanActivity::class.java.name, fromCard.component!!.className)
        // The card sets its own extra_from rather than passing one on.
        assertEquals("bottom", fromCard.getStringExtra("extra_from"))
    }

    /** The main looper run (at most 100 short steps) until the view shows the text. */
    private fun awaitText(view: TextView, text: String) {
        var tries = 0
        // After about 2 s of sleeping (100 × 20 ms) it returns without failing, so the caller's
        // assertEquals reports any mismatch.
        while (view.text.toString() != text && tries++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    private fun pickTarget(activity: WaterPlanActivity, index: Int) {
        activity.findViewById<android.view.View>(R.id.const_drink_setting_target).performClick()
        // The target list opens in a popup window; index picks a child row of its list_layout, and
        // index 8 is the 3000 ml row the tests use.
        shadowOf(context as android.app.Application).latestPopupWindow.contentView
            .findViewById<android.widget.LinearLayout>(R.id.list_layout).getChildAt(index).performClick()
    }

    @Test
    fun settingsFromTheGearStayUntilLeftAndTakeALaterChoice() {
        WaterPlanPref.INSTANCE.moduleEnable = true
        val activity = open()
        // the gear, while the tracker is still recording and animating the drink
        shadowOf(activity).clickMenuItem(R.id.unlock_setting)
        settle()
        // well past the tracker's move to the done screen: the settings page is still the one shown
        val settings = activity.findFragment(DrinkSettingFragment::class.java)
        assertTrue(settings != null && settings.isVisible && settings.isSupportVisible)
        assertNull(activity.findFragment(DrinkFinishedFragment::class.java))
        pickTarget(activity, 8)
        // Index 8 is stored as drinkTargetIndex and shown as 3000 ml, that is 12 cups at 250 ml.
        assertEquals(8, WaterPlanPref.INSTANCE.drinkTargetIndex)
        assertEquals("3000 ml", activity.findViewById<TextView>(R.id.wp_drink_setting_target_unit_tv).text.toString())
        // once the user leaves the settings, the tracker goes on to the done screen
        settings!!.pop()
        settle()
        assertNotNull(activity.findFragment(DrinkFinishedFragment::class.java))
    }

    @Test
    fun aPickedTargetIsWhatTheTrackerHomeCardAndRemindersCount() {
        WaterPlanPref.INSTANCE.moduleEnable = true
        val first = open()
        first.findFragment(WaterTrackerGoalFragment::class.java)!!.start(DrinkSettingFragment())
        shadowOf(Looper.getMainLooper()).idle()
        pickTarget(first, 8) // 3000 ml: 12 cups
        settle()
        // eight cups today: short of the 12-cup target
        runBlocking {
            // Tops the count up to 7: the first opening added one, so a fresh repository needs six
            // more, and the next opening adds the eighth.
            while (WaterRecordQuery.getInstance().queryTodayCount(context) < 7) WaterRecordQuery.getInstance().insertRecord(context, 0, 250)
        }
        val tracker = open()
        val total = tracker.findViewById<TextView>(R.id.circle_process_total)
        awaitText(total, "8/12 cups")
        assertEquals("8/12 cups", total.text.toString())

        val main = Robolectric.buildActivity(alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity::class.java).setup().get()
        settle()
        val card = main.findViewById<TextView>(alnono.loseweightappforwomen.womenworkoutathome.R.id.drink_progress_text)
        // startsWith allows for text after "8 /12"; the card text is passed as the failure
        // message.
        assertTrue(card.text.toString(), card.text.toString().startsWith("8 /12"))

        // the reminder is still due: the target is not reached at 8 cups
        com.zaldadex.workout.waterplan.data.AlarmPref.INSTANCE.installAlarmDrink = 1L
        WaterPlanPref.INSTANCE.reminderStartHour = 0
        WaterPlanPref.INSTANCE.reminderEndHour = 23
        WaterPlanPref.INSTANCE.reminderEndMinute = 59
        // The receiver is run directly with the alarm action, as in DrinkReminderTest.
        com.zaldadex.workout.waterplan.reminder.DrinkReceiver().onReceive(context, Intent(com.zaldadex.workout.waterplan.utils.ActionNames.getAction(context, "alarm_drink")))
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as android.app.NotificationManager
        var tries = 0
        // Polls up to 100 times, 20 ms apart, because the notification is expected to appear only
        // after onReceive returns.
        while (shadowOf(nm).getNotification(100) == null && tries++ < 100) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(shadowOf(nm).getNotification(100))
    }
}
