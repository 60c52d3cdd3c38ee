package alnono.loseweightappforwomen.womenworkoutathome.presenters

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.fragment.FragmentSetting
import android.app.AlarmManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The settings tab's rows of the services: water plan toggle, account, Google Fit, premium. */
@RunWith(RobolectricTestRunner::class)
class SettingPresenterTest {

    @Before
    fun newProcess() {
        DrinkModelCenter::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    private lateinit var main: LWIndexActivity

    /** The main screen, switched to its settings tab. */
    private fun settings(): View {
        main = Robolectric.buildActivity(LWIndexActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        main.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.bottom_navigation_item_3
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val tab = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .single { it is FragmentSetting && !it.isHidden } as Fragment
        return tab.requireView()
    }

    @Test
    fun waterRowTurnsThePlanOnAndOffAndTheRemindersFollow() {
        WaterPlanPref.INSTANCE.moduleEnable = false
        WaterPlanPref.INSTANCE.reminderMode = 2
        WaterPlanPref.INSTANCE.reminderStartHour = 0
        WaterPlanPref.INSTANCE.reminderEndHour = 23
        WaterPlanPref.INSTANCE.reminderEndMinute = 59
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        val view = settings()
        val alarms = shadowOf(main.application.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        view.findViewById<View>(R.id.row_remind_drink).performClick()
        ShadowLooper.idleMainLooper()
        assertTrue(WaterPlanPref.INSTANCE.moduleEnable)
        assertTrue(DrinkModelCenter.getInstance(main).isPlanEnabled())
        assertEquals(1, alarms.scheduledAlarms.size)
        view.findViewById<View>(R.id.row_remind_drink).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(DrinkModelCenter.getInstance(main).isPlanEnabled())
    }
}
