/*
 * Specialises the week chart for workout minutes. After the base setup it labels the average as
 * minutes, shows a placeholder value, and fills the week-range and year labels for the current
 * time. bindWeekInfo sets the target and converts each day's time to minutes before handing the
 * week to bindWeekData.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zaldadex.workout.data.model.WeekWorkoutsInfo

class WeekWorkoutChartLayout : WeekChartLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * This null initializer runs only after the superclass constructor has already called
     * setupChart through the override below, so entries cached during setup are dropped and looked
     * up again on later calls.
     */
    private var viewCache4: HashMap<Int, View?>? = null

    public override fun findCachedView(resId: Int): View? {
        if (viewCache4 == null) {
            viewCache4 = HashMap()
        }
        var view = viewCache4?.get(resId)
        if (view == null) {
            view = findViewById(resId)
            viewCache4?.put(resId, view)
        }
        return view
    }

    override fun setupChart() {
        super.setupChart()

        (findCachedView(R.id.tvAverageText) as TextView).run {
            text = "${context.getString(R.string.average)}(${context.getString(R.string.min)})"
        }
        (findCachedView(R.id.tvAverageValue) as TextView).run {
            text = "-"
        }

        val time = System.currentTimeMillis()

        (findCachedView(R.id.tvWeekRange) as TextView).run {
            text = com.zaldadex.workout.dateutils.DateUtils.getWeekRangeText(time)
        }
        (findCachedView(R.id.tvYear) as TextView).run {
            text = com.zaldadex.workout.dateutils.DateUtils.getYear(time).toString()
        }
    }

    fun bindWeekInfo(weekInfo: WeekWorkoutsInfo, targetValue: Float) {
        // Set first so the chart view has the target before setWeekValues runs.
        this.targetValue = targetValue

        bindWeekData(weekInfo.workoutsInfo.startTime, weekInfo.workoutsInfo.endTime,
            weekInfo.daysWorkoutsInfo.map {
                com.zaldadex.workout.dateutils.DateUtils.toMinutes(it.time)
            }
        )
    }
}
