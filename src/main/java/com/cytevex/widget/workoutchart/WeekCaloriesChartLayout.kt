/*
 * Shows a week of calories on the WeekChartLayout chart and, when enabled, a bottom panel that
 * splits the selected day into total, workout and walking calories. loadWeekCalories stores the
 * three per-day lists and the panel flag, then draws the totals with bindWeekData. The selection
 * listener installed in setupChart reads those lists each time a point is chosen. setCaloriesInfo
 * draws workout calories only and leaves the stored lists unchanged.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.dateutils.weekRangeText
import com.zaldadex.workout.dateutils.year
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import unnamed.formatCalories

class WeekCaloriesChartLayout : WeekChartLayout {

    private var viewCache: HashMap<Int, View>? = null

    /**
     * Read when setupChart sets the panel's first visibility and again on every selection, so a
     * change made in loadWeekCalories takes effect at the next selection.
     */
    private var showBottomLayout = false
    /**
     * Seven zeros until loadWeekCalories replaces them, read by day position with index 0 for the
     * first day.
     */
    private var workoutCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var walkingCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)
    private var totalCalories = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setupChart() {
        super.setupChart()

        (findCachedView(R.id.tvAverageText) as TextView).text = context.getString(R.string.average) + "(" + context.getString(R.string.calories) + ")"
        (findCachedView(R.id.tvAverageValue) as TextView).text = "-"

        // 设置今日日期时间
        val currentTime = System.currentTimeMillis()
        (findCachedView(R.id.tvWeekRange) as TextView).text = currentTime.weekRangeText()
        (findCachedView(R.id.tvYear) as TextView).text = currentTime.year().toString()

        // The panel's starting visibility follows the flag's value at the moment setupChart runs.
        if (showBottomLayout) {
            (findCachedView(R.id.layoutBottomCal) as ConstraintLayout).visibility = View.VISIBLE
        } else {
            (findCachedView(R.id.layoutBottomCal) as ConstraintLayout).visibility = View.GONE
        }

        (findCachedView(R.id.workoutChartView) as WorkoutChartView).onValueSelectedListener = object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                e ?: return
                // The panel is shown only if enabled and the week's total is above zero; otherwise
                // it is hidden and its captions keep their previous text.
                if (showBottomLayout
                    && !totalCalories.isNullOrEmpty() && totalCalories.sum() > 0
                ) {
                    (findCachedView(R.id.layoutBottomCal) as ConstraintLayout).visibility = View.VISIBLE
                } else {
                    (findCachedView(R.id.layoutBottomCal) as ConstraintLayout).visibility = View.GONE
                    return
                }

                val showVal: String
                // Entry x is the 1-based day position, so x = 3 reads index 2 of each list. Each
                // caption shows "0", "<1" for other values below one, or the formatted value,
                // followed by the calories label.
                if (totalCalories[e.x.toInt() - 1] == 0f) {
                    showVal = "0"
                } else {
                    if (totalCalories[e.x.toInt() - 1] < 1)
                        showVal = "<1"
                    else
                        showVal = totalCalories[e.x.toInt() - 1].formatCalories(0)
                }
                (findCachedView(R.id.tvInTotalCal) as TextView).text = showVal + " " + context.getString(R.string.calories)

                val showVal2: String
                if (workoutCalories[e.x.toInt() - 1] == 0f) {
                    showVal2 = "0"
                } else {
                    if (workoutCalories[e.x.toInt() - 1] < 1)
                        showVal2 = "<1"
                    else
                        showVal2 = workoutCalories[e.x.toInt() - 1].formatCalories(0)
                }
                (findCachedView(R.id.tvWorkoutCal) as TextView).text = showVal2 + " " + context.getString(R.string.calories)

                val showVal3: String
                if (walkingCalories[e.x.toInt() - 1] == 0f) {
                    showVal3 = "0"
                } else {
                    if (walkingCalories[e.x.toInt() - 1] < 1)
                        showVal3 = "<1"
                    else
                        showVal3 = walkingCalories[e.x.toInt() - 1].formatCalories(0)
                }
                (findCachedView(R.id.tvWalkingCal) as TextView).text = showVal3 + " " + context.getString(R.string.calories)
            }

            override fun onNothingSelected() {

            }
        }
    }

    /**
     * This should run before the user selects a point, since the listener reads the lists stored
     * here.
     */
    fun loadWeekCalories(weekInfo: WeekCaloriesInfo, targetValue: Float, showBottomLayout: Boolean) {
        this.targetValue = targetValue

        this.showBottomLayout = showBottomLayout

        workoutCalories = weekInfo.daysWorkoutsInfo.map {
            it.calories.toFloat()
        }

        // Step values are replaced only when exactly seven are given; otherwise the walking list
        // from the previous call, initially zeros, is kept and used for the totals.
        if (weekInfo.dayStepsInfo.size == 7) {
            walkingCalories = weekInfo.dayStepsInfo
        }

        // Totals follow daysWorkoutsInfo and add the walking value at the same index, so that list
        // may have at most seven entries. For example, 150 workout and 30.5 walking calories give
        // 180.5.
        totalCalories = weekInfo.daysWorkoutsInfo.mapIndexed { index, dayInfo ->
            (walkingCalories[index] + dayInfo.calories).toFloat()
        }

        bindWeekData(weekInfo.workoutsInfo.startTime, weekInfo.workoutsInfo.endTime, totalCalories)
    }

    fun setCaloriesInfo(weekInfo: WeekWorkoutsInfo) {
        // Neither targetValue nor the per-day lists read by the listener are updated here, so the
        // bottom panel keeps any values from an earlier loadWeekCalories.
        val caloriesInfo: List<Float> = weekInfo.daysWorkoutsInfo.map {
            it.calories.toFloat()
        }

        bindWeekData(weekInfo.workoutsInfo.startTime, weekInfo.workoutsInfo.endTime, caloriesInfo)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Because this overrides the base method, every findCachedView call on this object uses this
     * map, which is created whenever it is null. Missing views are not cached.
     */
    override fun findCachedView(viewId: Int): View? {
        viewCache ?: kotlin.run {
            viewCache = HashMap()
        }

        var cachedView = viewCache?.get(viewId)
        cachedView ?: kotlin.run {
            findViewById<View>(viewId)?.let { view ->
                cachedView = view
                viewCache!!.put(viewId, view)
            }
        }
        return cachedView
    }
}
