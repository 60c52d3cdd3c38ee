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
import unnamed.ProUtils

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
}
