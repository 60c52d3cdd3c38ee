/*
 * Shows a week of calories on the shared daily chart, where each day's value is that day's workout
 * calories plus a step calorie value from the caller. Construction runs setupViews, which relabels
 * the min captions and, when autoFillData is on, calls loadCaloriesData. That method either draws
 * an empty chart or reads the week's workouts and passes them through setWeekData into the base
 * showChartData.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import com.zaldadex.workout.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.WorkoutsInfo
import com.zaldadex.workout.dateutils.dayOfWeekIndex
import com.zaldadex.workout.dateutils.weekStartTime

class DailyCaloriesChartLayout : DailyChartLayout {

    private var viewCache2: HashMap<Int, View>? = null
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun setupViews() {
        super.setupViews()

        (findCachedView(R.id.tvMinRight) as TextView).setText(R.string.calories)
        (findCachedView(R.id.tvMinLeft) as TextView).setText(R.string.calories)

        // With autoFillData off nothing is drawn here, so the caller must call loadCaloriesData or
        // setWeekData itself.
        if (!autoFillData) {
            return
        }

        loadCaloriesData()
    }

    fun loadCaloriesData(
        stepCalVals: List<Float> = listOf(0f, 0f, 0f, 0f, 0f, 0f, 0f),
        targetValue: Float = 0f
    ) {
        val currentTime = System.currentTimeMillis()
        val todayIndex = currentTime.dayOfWeekIndex()
        val offset = getNewUserOffset(currentTime)
        this.targetValue = targetValue

        // The empty chart is used only when there are no stored workouts and the step values add
        // up to zero or less, so step calories alone still give a drawn week.
        if (WorkoutDaoUtils.getWorkoutsCount() <= 0 && stepCalVals.sum() <= 0) {
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).setEmptyChart(offset, todayIndex.toFloat(), todayIndex)

            (findCachedView(R.id.tvTodayValue) as TextView).text = "0"
            (findCachedView(R.id.tvAverageValue) as TextView).text = "0"
        } else {
            val weekInfo = WorkoutDaoUtils.getWeekDaysWorkoutsInfo(currentTime.weekStartTime())
            setWeekData(weekInfo, stepCalVals, todayIndex, offset)
        }
    }

    fun setWeekData(
        weekDaysWorkoutsInfo: List<WorkoutsInfo>, walkingCalVals: List<Float>, dayIndex: Int,
        enableStartXVal: Float
    ) {
        // Each day's total adds the step value at the same index, e.g. 20.5 step calories and 100
        // workout calories give 120.5, so walkingCalVals needs at least as many entries as the
        // workout list.
        val totalVals = weekDaysWorkoutsInfo.mapIndexed { index, dayInfo ->
            (walkingCalVals[index] + dayInfo.calories).toFloat()
        }
        showChartData(totalVals, dayIndex, enableStartXVal)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr)

    /**
     * setupViews runs from the base constructor before this class's field initializers, so the map
     * is created on demand whenever it is null.
     */
    override fun findCachedView(viewId: Int): View? {
        viewCache2 ?: kotlin.run {
            viewCache2 = HashMap()
        }

        var cachedView = viewCache2?.get(viewId)
        cachedView ?: kotlin.run {
            findViewById<View>(viewId)?.let { view ->
                cachedView = view
                viewCache2!!.put(viewId, view)
            }
        }
        return cachedView
    }
}
