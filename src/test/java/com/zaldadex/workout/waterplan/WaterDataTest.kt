/*
 * Checks the water data layer. WaterRecordQuery counts records inserted today. WaterPlanPref
 * starts with a one-hour interval and the module off, and writes values into the water_plan_pref
 * SharedPreferences file. AlarmPref's bulk edit shows pending values, drops them on cancel and
 * keeps them on commit.
 */
package com.zaldadex.workout.waterplan

import org.robolectric.RuntimeEnvironment
import android.content.Context
import com.zaldadex.workout.waterplan.data.AlarmPref
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.zaldadex.workout.waterplan.data.WaterRecordQuery
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WaterDataTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun drinkRecordIsStoredAndCountedForToday() = runBlocking {
        val query = WaterRecordQuery.getInstance()
        val before = query.queryTodayCount(context)
        query.insertRecord(context, 0, 250)
        query.insertRecord(context, 1, 8)
        // Both inserts count for today whatever their second and third arguments, so the count
        // grows by exactly two.
        assertEquals(before + 2, query.queryTodayCount(context))
    }

    @Test
    fun planPrefsKeepWhatIsWritten() {
        val pref = WaterPlanPref.INSTANCE
        // 3 600 000 ms is 60 × 60 × 1000, one hour.
        assertEquals(3600000, pref.reminderInterval)
        assertFalse(pref.moduleEnable)
        pref.moduleEnable = true
        pref.reminderInterval = 30 * 60 * 1000
        assertTrue(pref.moduleEnable)
        assertEquals(30 * 60 * 1000, pref.reminderInterval)
        // Read back under the raw key, which shows that the moduleEnable property is stored as
        // module_enable in that file.
        val prefs = context.getSharedPreferences("water_plan_pref", Context.MODE_PRIVATE)
        assertTrue(prefs.getBoolean("module_enable", false))
        // module_enable is a synced value: its write time is kept beside it
        assertTrue(prefs.getLong("module_enable__udt", 0L) > 0L)
    }

    @Test
    fun bulkEditIsDroppedOnCancel() {
        val pref = AlarmPref.INSTANCE
        pref.beginBulkEdit()
        pref.alertShowCount = 5
        assertEquals(5, pref.alertShowCount)
        pref.cancelBulkEdit()
        // 0 is the value from before the bulk edit, brought back by the cancel.
        assertEquals(0, pref.alertShowCount)
        pref.beginBulkEdit()
        pref.alertShowCount = 2
        pref.commitBulkEdit()
        assertEquals(2, pref.alertShowCount)
    }
}
