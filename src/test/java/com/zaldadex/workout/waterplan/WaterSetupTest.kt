/*
 * Runs the water-plan module under Robolectric and checks three things. Startup records install
 * data and schedules one drink-reminder alarm. The plugin object passes the host's ad handler,
 * action listener and drink target into the plan's model. The drink settings count a target as
 * customized once an index is stored. The @Before step clears DrinkModelCenter's static instance
 * field so that no model object from an earlier test is reused. Each test writes its preferences
 * before making the calls that read them.
 */
package com.zaldadex.workout.waterplan

import android.app.AlarmManager
import android.content.Context
import android.widget.FrameLayout
import com.zaldadex.workout.waterplan.activity.DrinkReminderActivity
import com.zaldadex.workout.waterplan.data.AlarmPref
import com.zaldadex.workout.waterplan.data.UserStatePref
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.zaldadex.workout.waterplan.utils.WaterPlanSetup
import lib.base.core.water.OnActionClickListener
import lib.base.core.water.OnAdHandler
import lib.base.core.water.WaterPlugin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager

@RunWith(RobolectricTestRunner::class)
class WaterSetupTest {
    /**
     * The Robolectric application is the context for every preference, alarm and plugin call in
     * these tests.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun newProcess() {
        // This clears the private static instance by reflection. The next getInstance therefore
        // cannot hand back a model that still holds the target or notifier set by another test.
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    @Test
    fun startUpRecordsTheUserAndStartsReminders() {
        // The module is switched on with a reminder window of 00:00 to 23:59, so the outcome does
        // not depend on the hour the test runs at.
        WaterPlanPref.INSTANCE.moduleEnable = true
        WaterPlanPref.INSTANCE.reminderStartHour = 0
        WaterPlanPref.INSTANCE.reminderEndHour = 23
        WaterPlanPref.INSTANCE.reminderEndMinute = 59
        // Without this the shadow alarm manager would refuse exact alarms, as recent Android
        // versions do when the app lacks the permission.
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        WaterPlanSetup.prepare(context)
        // prepare must have replaced the -1 app version with a real one and stored a positive
        // install time.
        assertNotEquals(-1, UserStatePref.INSTANCE.appVersion)
        assertTrue(UserStatePref.INSTANCE.installTime > 0)
        // These are the alarms the shadow recorded. Exactly one means prepare scheduled a single
        // reminder and no duplicate.
        val alarms = shadowOf(context.getSystemService(Context.ALARM_SERVICE) as AlarmManager).scheduledAlarms
        assertEquals(1, alarms.size)
        assertNotEquals(0L, AlarmPref.INSTANCE.installAlarmDrink)
    }

    @Test
    fun pluginHandsTheAppsAdsAndTargetToTheWaterPlan() {
        // calls logs each hook in the order the plan invokes it, so the asserts check both which
        // hooks ran and their sequence.
        val calls = mutableListOf<String>()
        val plugin = WaterPlugin.getInstance(context)
        plugin.setOnActionClick(object : OnActionClickListener {
            override fun onActionClick(context: Context) { calls.add("action") }
        })
        plugin.setOnAdImpl(object : OnAdHandler {
            override fun loadParticularAd(context: Context) { calls.add("load") }
            override fun showBottomParticularAd(context: Context, callback: (Boolean) -> Unit, closeCallback: () -> Unit, isAction: Boolean) {
                // The full-screen hook answers at once with callback(false), which reports that no
                // ad was shown.
                calls.add("full:$isAction"); callback(false)
            }
            override fun showLoadedAd(context: Context) { calls.add("loaded") }
            override fun releaseAd(context: Context) { calls.add("release") }
            override fun showBottomExitAd(context: Context, container: FrameLayout) { calls.add("banner") }
        })
        // A target written to the plugin's factors must reach the model that DrinkModelCenter
        // hands out: 10 goes in and 10 is read back.
        plugin.getBaseFactors().drinkTargetCount = 10
        assertEquals(10, DrinkModelCenter.getInstance(context).drinkTarget)

        // the reminder pop-up shows the banner, and the loaded ad once it closes
        Robolectric.buildActivity(DrinkReminderActivity::class.java).setup().destroy()
        // Exactly two entries must be logged. The load, release and full-screen hooks must not
        // fire while the activity is set up and destroyed.
        assertEquals(listOf("banner", "loaded"), calls)
        // If reminderNotifier is null, show is skipped and the list still ends with loaded, so the
        // assert below fails. This checks that the notifier is wired to the action listener.
        DrinkModelCenter.getInstance(context).reminderNotifier?.show(context)
        assertEquals("action", calls.last())
    }

    @Test
    fun targetCountsAsCustomizedOnceTheUserPicksOne() {
        // With no target index stored the target counts as not customized. Storing index 6 flips
        // the result to true.
        assertEquals(false, lib.workout.core.utils.DrinkSettings.isTargetCustomized())
        WaterPlanPref.INSTANCE.drinkTargetIndex = 6
        assertEquals(true, lib.workout.core.utils.DrinkSettings.isTargetCustomized())
    }
}
