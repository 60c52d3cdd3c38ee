/*
 * Shows a week of workout time on the shared daily chart. Construction runs setupViews, which
 * calls loadWorkoutData when autoFillData is on. That method draws an empty chart when no workouts
 * are stored. Otherwise it converts each day's time in the current week with timeToChartValue and
 * hands the results to showChartData.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zaldadex.workout.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.WorkoutsInfo
import com.zaldadex.workout.dateutils.dayOfWeekIndex
import com.zaldadex.workout.dateutils.timeToChartValue
import com.zaldadex.workout.dateutils.weekStartTime

class DailyWorkoutChartLayout : DailyChartLayout {

    private var viewCache3: HashMap<Int, View>? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setupViews() {
        super.setupViews()

        if (!autoFillData) {
            return
        }

        loadWorkoutData()
    }

    fun loadWorkoutData(targetValue: Float = 0f) {
        val currentTime = System.currentTimeMillis()
        val todayIndex = currentTime.dayOfWeekIndex()
        val offset = getNewUserOffset(currentTime)
        this.targetValue = targetValue

        // Step values play no part here, so an empty store always gives the empty chart with both
        // captions at "0".
        if (WorkoutDaoUtils.getWorkoutsCount() > 0) {
            val weekInfo = WorkoutDaoUtils.getWeekDaysWorkoutsInfo(currentTime.weekStartTime())
            bindWeekWorkouts(weekInfo, todayIndex, offset)
        } else {
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).setEmptyChart(offset, todayIndex.toFloat(), todayIndex)

            (findCachedView(R.id.tvTodayValue) as TextView).text = "0"
            (findCachedView(R.id.tvAverageValue) as TextView).text = "0"
        }
    }

    fun bindWeekWorkouts(
        weekWorkoutsInfo: List<WorkoutsInfo>,
        dayIndex: Int,
        enableStartXVal: Float
    ) {
        // The list holds one entry per item of weekWorkoutsInfo, in order, and showChartData reads
        // entry dayIndex - 1 from it.
        val totalTimes: MutableList<Float> = mutableListOf()
        for (entity in weekWorkoutsInfo) {
            totalTimes.add(timeToChartValue(entity.time))
        }
        showChartData(totalTimes, dayIndex, enableStartXVal)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Lookups from the base class, including the base setupViews and the targetValue setter, go
     * through this override and its own map, which is created whenever it is null.
     */
    override fun findCachedView(viewId: Int): View? {
        viewCache3 ?: kotlin.run {
            viewCache3 = HashMap()
        }

        var cachedView = viewCache3?.get(viewId)
        cachedView ?: kotlin.run {
            findViewById<View>(viewId)?.let { view ->
                cachedView = view
                viewCache3!!.put(viewId, view)
            }
        }
        return cachedView
    }
}
