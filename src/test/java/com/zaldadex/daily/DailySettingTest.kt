/*
 * Robolectric tests of the two daily-card setting screens. The new screen lists five cards, and
 * switching one off reveals the save bar. Saving stores the order and the off status through
 * DailyConfigHelper and reports RESULT_OK. The old screen lists three cards.
 */
package com.zaldadex.daily

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.model.DailyCardConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.DailyConfigHelper

@RunWith(RobolectricTestRunner::class)
class DailySettingTest {

    @Test
    fun hidingACardShowsSaveAndSavesTheStatus() {
        val activity = Robolectric.buildActivity(DailyNewSettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Without an explicit measure and layout the list binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        assertEquals(5, list.adapter!!.itemCount)
        // The save bar starts hidden and appears only after a switch is toggled.
        assertEquals(View.GONE, activity.findViewById<FrameLayout>(R.id.btnLayout).visibility)

        // first row is the step tracker card (4) of the default order
        val firstRow = list.findViewHolderForAdapterPosition(0)!!.itemView
        firstRow.findViewById<SwitchCompat>(R.id.switchDailyCard).performClick()
        assertEquals(View.VISIBLE, activity.findViewById<FrameLayout>(R.id.btnLayout).visibility)

        activity.findViewById<TextView>(R.id.btnSave).performClick()
        val saved = DailyConfigHelper.loadDailyConfig()!!
        // The stored order is the default one, unchanged, and the first card's status is now
        // false.
        assertEquals(listOf(4, 5, 1, 2, 3), saved.configList)
        assertFalse(saved.cardStatusMap[DailyCardConfig.CARD_STEP_TRACKER]!!)
        // The activity reports RESULT_OK to its caller once saving is done.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun oldScreenListsTheBasicCards() {
        val activity = Robolectric.buildActivity(DailySettingActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        assertEquals(3, list.adapter!!.itemCount)
    }
}
