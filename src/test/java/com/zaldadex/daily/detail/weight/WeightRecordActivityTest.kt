package com.zaldadex.daily.detail.weight

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.TextView
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.cylalor.workout.userprofile.BodyProfileManager
import com.cytevex.widget.bmi.BMIView
import com.cytevex.widget.picker.HeightPickerDialog
import com.cytevex.widget.picker.WeightGoalPickerDialog
import com.cytevex.widget.picker.WeightPickerDialog
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.LineDataSet
import com.zaldadex.daily.R
import com.zaldadex.daily.view.IndicatorProgressView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import unnamed.DateHelper
import unnamed.ProfileChangedEvent
import unnamed.ProUtils
import java.util.Calendar

/** The daily weight screen over the body data the guide and the profile screen store (kg, cm). */
@RunWith(RobolectricTestRunner::class)
class WeightRecordActivityTest {
    private lateinit var app: Application
    private val day = 86_400_000L

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        BodyProfileManager.INSTANCE.clearCache()
    }

    /** Profile as the guide leaves it: kg/cm, a height, a target, and weights recorded on three days. */
    private fun storeProfile(height: Float, vararg daysAgoAndKg: Pair<Int, Double>) {
        ProUtils.setWeightUnit(app, 1)
        ProUtils.setHeightUnit(app, 0)
        ProUtils.setHeight(app, height)
        ProUtils.setTargetWeight(app, 55f)
        val today = DateHelper.getDayStart(System.currentTimeMillis())
        for ((ago, kg) in daysAgoAndKg) {
            BodyProfileManager.INSTANCE.saveRecordWithHeight(app, today - ago * day, kg, height.toDouble(), System.currentTimeMillis())
        }
    }

    private fun open(): WeightRecordActivity {
        val activity = Robolectric.buildActivity(WeightRecordActivity::class.java, Intent(app, WeightRecordActivity::class.java)).setup().get()
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun curve(activity: WeightRecordActivity): List<Pair<Float, Float>> {
        val set = activity.findViewById<LineChart>(R.id.mWeightChart).lineData.getDataSetByIndex(0) as LineDataSet
        return set.entries.map { it.x to it.y }
    }

    @Test
    fun showsTheStoredWeightHistory() {
        storeProfile(165f, 10 to 62.0, 3 to 61.2, 0 to 60.5)
        val activity = open()

        // the curve: one point per recorded day, a day apart per x step, in kg
        val points = curve(activity)
        assertEquals(listOf(62f, 61.2f, 60.5f), points.map { it.second })
        assertEquals(7f, points[1].first - points[0].first)
        assertEquals(3f, points[2].first - points[1].first)
        // progress: from the first record to the target, now at the newest
        val indicator = activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView)
        assertEquals("kg", indicator.unitText)
        assertEquals(62f, indicator.start)
        assertEquals(55f, indicator.end)
        assertEquals(60.5f, indicator.current)
        // BMI of the newest weight at the stored height
        assertEquals(60.5f / (1.65f * 1.65f), activity.findViewById<BMIView>(R.id.bmiView).BMIValue, 0.05f)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEditHeight).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnCalBmi).visibility)
    }

    /** Scrolls a picker column to the entry showing text, as the user would. */
    private fun pick(dialog: android.app.Dialog, id: Int, text: String) {
        val picker = dialog.findViewById<NumberPickerView>(id)
        picker.selectValue(picker.displayedValues.indexOf(text), true)
    }

    private fun click(dialog: android.app.Dialog, id: Int) {
        dialog.findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun addsTodaysWeight() {
        storeProfile(165f, 10 to 62.0, 0 to 60.5)
        val activity = open()
        val events = ProfileEvents()
        EventBus.getDefault().register(events)

        activity.findViewById<TextView>(R.id.btnRecord).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WeightPickerDialog
        // opens at the current weight, in kg
        assertEquals("60", dialog.findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue)
        pick(dialog, R.id.integerPicker1, "59")
        pick(dialog, R.id.decimalPicker1, ".8")
        click(dialog, R.id.btnPositive1)
        click(dialog, R.id.btnPositive2)

        // today's record is replaced in the app's store, and the profile's weight follows it
        val records = BodyProfileManager.INSTANCE.loadRecords(app)
        assertEquals(2, records.size)
        assertEquals(59.8, records[1].weight, 0.001)
        assertEquals(DateHelper.getDayStart(System.currentTimeMillis()), records[1].date)
        assertEquals(59.8f, ProUtils.getWeight(app), 0.001f)
        assertEquals(listOf(62f, 59.8f), curve(activity).map { it.second })
        assertEquals(59.8f, activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView).current)
        // saved without touching the calendar, it is still today's weight, and the app is told
        EventBus.getDefault().unregister(events)
        assertEquals(1, events.count)
    }

    @Test
    fun changesGoalAndHeight() {
        storeProfile(0f, 0 to 60.0)
        val activity = open()
        // no height yet: the BMI button stands in for the edit link
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.tvEditHeight).visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnCalBmi).visibility)

        // goal, from the toolbar menu: start weight, then target (the picker hands them over in lbs
        // rounded to 0.1 lb, so the kg stored is within 0.05 of the kg picked)
        activity.toolbar!!.menu.performIdentifierAction(R.id.action_reset_goal, 0)
        val goal = ShadowDialog.getLatestDialog() as WeightGoalPickerDialog
        pick(goal, R.id.integerPicker1, "63")
        pick(goal, R.id.decimalPicker1, ".0")
        click(goal, R.id.btnPositive1)
        pick(goal, R.id.integerPicker2, "54")
        pick(goal, R.id.decimalPicker2, ".5")
        click(goal, R.id.btnPositive2)
        assertEquals(54.5f, ProUtils.getTargetWeight(app), 0.05f)
        val indicator = activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView)
        assertEquals(63f, indicator.start)
        assertEquals(54.5f, indicator.end)

        // height: the picker opens at 170 cm when none is stored
        activity.findViewById<TextView>(R.id.btnCalBmi).performClick()
        val height = ShadowDialog.getLatestDialog() as HeightPickerDialog
        assertEquals("170", height.findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue)
        pick(height, R.id.integerPicker, "160")
        click(height, R.id.btnPositive)
        assertEquals(160f, ProUtils.getHeight(app), 0.01f)
        assertEquals(60f / (1.6f * 1.6f), activity.findViewById<BMIView>(R.id.bmiView).BMIValue, 0.05f)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tvEditHeight).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.btnCalBmi).visibility)
    }

    @Test
    fun followsTheChosenUnit() {
        storeProfile(165f, 3 to 62.0, 0 to 60.0)
        val activity = open()

        // the weight picker switched to lbs: the entry is in lbs, the store keeps kg
        activity.findViewById<TextView>(R.id.btnRecord).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WeightPickerDialog
        pick(dialog, R.id.unitPicker1, "lbs")
        pick(dialog, R.id.integerPicker1, "130")
        pick(dialog, R.id.decimalPicker1, ".0")
        click(dialog, R.id.btnPositive1)
        click(dialog, R.id.btnPositive2)

        assertEquals(58.967, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.001)
        // the units move as a pair, as the profile screen's lb/ft tab sets them
        assertEquals(0, ProUtils.getWeightUnit(app))
        assertEquals(3, ProUtils.getHeightUnit(app))
        val indicator = activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView)
        assertEquals("lbs", indicator.unitText)
        assertEquals(130f, indicator.current)
        assertEquals(121.3f, indicator.end)
        assertEquals(listOf(136.69f, 130f), curve(activity).map { it.second })
    }

    class ProfileEvents {
        var count = 0

        @Subscribe
        fun onProfileChanged(event: ProfileChangedEvent) {
            count++
        }
    }

    /** Saves kg through the weight picker, after moving its calendar's year by the given steps. */
    private fun record(activity: WeightRecordActivity, whole: String, decimal: String, vararg yearSteps: Int) {
        activity.findViewById<TextView>(R.id.btnRecord).performClick()
        val dialog = ShadowDialog.getLatestDialog() as WeightPickerDialog
        pick(dialog, R.id.integerPicker1, whole)
        pick(dialog, R.id.decimalPicker1, decimal)
        click(dialog, R.id.btnPositive1)
        val year = dialog.findViewById<NumberPickerView>(R.id.yearPicker)
        for (step in yearSteps) {
            year.selectValue(year.value + step, true)
        }
        click(dialog, R.id.btnPositive2)
    }

    @Test
    fun datedEntries() {
        storeProfile(165f, 0 to 60.0)
        val activity = open()
        val events = ProfileEvents()
        EventBus.getDefault().register(events)
        try {
            // a year back: a record of its own; the current weight stays the newest, and nothing is sent
            record(activity, "64", ".0", -1)
            val records = BodyProfileManager.INSTANCE.loadRecords(app)
            assertEquals(listOf(64.0, 60.0), records.map { Math.round(it.weight * 10) / 10.0 })
            val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }.timeInMillis
            assertEquals(DateHelper.getDayStart(yearAgo), records[0].date)
            assertEquals(60f, ProUtils.getWeight(app), 0.001f)
            assertEquals(60f, activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView).current)
            assertEquals(0, events.count)

            // today picked on the calendar: today's record is replaced and the app is told
            record(activity, "59", ".5", -1, 1)
            assertEquals(2, BodyProfileManager.INSTANCE.loadRecords(app).size)
            assertEquals(59.5, BodyProfileManager.INSTANCE.getLatestWeight(app), 0.001)
            assertEquals(1, events.count)
        } finally {
            EventBus.getDefault().unregister(events)
        }
    }

    @Test
    fun heightInFeetShowsWeightsInPounds() {
        storeProfile(165f, 0 to 60.0)
        val activity = open()

        activity.findViewById<TextView>(R.id.tvEditHeight).performClick()
        val dialog = ShadowDialog.getLatestDialog() as HeightPickerDialog
        pick(dialog, R.id.unitPicker, "ft \u00b7 in")
        assertEquals("5", dialog.findViewById<NumberPickerView>(R.id.integerPicker).contentByCurrValue)
        click(dialog, R.id.btnPositive)

        // 5 ft 5 in, kept in cm; the units move to ft·in with lbs, and the weights are redrawn in lbs
        assertEquals(165.1f, ProUtils.getHeight(app), 0.01f)
        assertEquals(3, ProUtils.getHeightUnit(app))
        assertEquals(0, ProUtils.getWeightUnit(app))
        assertEquals("lbs", activity.findViewById<IndicatorProgressView>(R.id.indicatorProgressView).unitText)
        assertEquals(listOf(132.28f), curve(activity).map { it.second })
    }
}
