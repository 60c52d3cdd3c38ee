/*
 * Base layout that inflates a daily chart with today and average captions and fills them from a
 * list of per-day values. Each constructor reads the XML flags first and then calls setupViews, so
 * the shadow and marker settings are known when they are copied into the WorkoutChartView.
 * Subclasses override setupViews to load data and findCachedView to supply their own cache.
 * Callers set targetValue, which is forwarded to the chart, and then call showChartData with
 * values indexed from day 1.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.zaldadex.workout.dateutils.dayOfWeekIndex
import com.zaldadex.workout.dateutils.weekEndTime
import com.zaldadex.workout.dateutils.weekStartTime
import unnamed.AppPreferences
import unnamed.formatCalories

open class DailyChartLayout : RelativeLayout {

    private var viewCache: HashMap<Int, View>? = null

    /**
     * The setter forwards each value to the chart view, so it must only be assigned after
     * setupViews has inflated the layout.
     */
    var targetValue: Float = 0.toFloat()
        set(value) {
            field = value
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).targetValue = value
        }

    /**
     * When false, subclasses skip their automatic data load in setupViews.
     */
    var autoFillData = true

    var showShadow = false
    var shadowColor = Color.parseColor("#EEEEEE")

    var showMarker = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        setupViews()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // The loop visits only attributes actually present in the XML, so absent ones keep the
        // field defaults.
        attrs ?: return

        context.obtainStyledAttributes(attrs, R.styleable.DailyChartLayout).apply {
            for (i in 0 until indexCount) {
                val index = getIndex(i)
                if (index == R.styleable.DailyChartLayout_autoFillData) {
                    autoFillData = getBoolean(index, true)
                } else if (index == R.styleable.DailyChartLayout_showShadow) {
                    showShadow = getBoolean(index, false)
                } else if (index == R.styleable.DailyChartLayout_showMarker) {
                    showMarker = getBoolean(index, false)
                } else if (index == R.styleable.DailyChartLayout_shadowColor) {
                    shadowColor = getColor(
                        index, Color.parseColor("#EEEEEE")
                    )
                }
            }
        }.recycle()
    }

    /**
     * Returning true claims every touch gesture for this layout, so the chart and captions never
     * receive touches themselves.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    /**
     * Returns the stored time's day-of-week index when that time falls inside the current week,
     * bounds included, and otherwise returns 1. Callers pass the result to the chart as the first
     * enabled x value.
     */
    fun getNewUserOffset(currentTime: Long): Float {
        val selectedTime = AppPreferences.instance.getLong(R.string.key_is_new_user)

        if (selectedTime > 0) {
            // 获取本周第一天的时间戳
            val firstTimeOfWeek = currentTime.weekStartTime()
            // 获取本周最后一天时间戳
            val lastTimeOfWeek = currentTime.weekEndTime()
            // 开始时间在本周内时，从开始那天算起
            if (firstTimeOfWeek <= selectedTime && lastTimeOfWeek >= selectedTime) {
                return selectedTime.dayOfWeekIndex().toFloat()
            }
        }

        return 1f
    }

    /**
     * Subclasses call super first so the layout exists before they look up its views.
     */
    open fun setupViews() {
        LayoutInflater.from(context)
            .inflate(R.layout.layout_daily_chart, this)

        (findCachedView(R.id.workoutChartView) as WorkoutChartView).apply {
            showShadow = this@DailyChartLayout.showShadow
            showMarker = this@DailyChartLayout.showMarker
            shadowColor = this@DailyChartLayout.shadowColor
        }.initView()
    }

    fun showChartData(yVals: List<Float>, dayIndex: Int, enableStartXVal: Float) {
        (findCachedView(R.id.workoutChartView) as WorkoutChartView).setWeekValues(yVals, dayIndex.toFloat(), enableStartXVal, dayIndex.toFloat())

        val averageValue = (findCachedView(R.id.workoutChartView) as WorkoutChartView).averageValue
        // Each caption shows "0" for exactly zero, "<1" for any other value below 1 such as 0.4,
        // and the formatted value for 1 or more.
        if (averageValue == 0f) {
            (findCachedView(R.id.tvAverageValue) as TextView).text = "0"
        } else {
            if (averageValue >= 1)
                (findCachedView(R.id.tvAverageValue) as TextView).text = averageValue.formatCalories(0)
            else
                (findCachedView(R.id.tvAverageValue) as TextView).text = "<1"
        }

        // dayIndex is 1-based here: dayIndex 3 reads yVals[2], so the list needs at least dayIndex
        // entries.
        val todayValue = yVals[dayIndex - 1]
        if (todayValue == 0f) {
            (findCachedView(R.id.tvTodayValue) as TextView).text = "0"
        } else {
            if (todayValue >= 1)
                (findCachedView(R.id.tvTodayValue) as TextView).text = todayValue.formatCalories(0)
            else
                (findCachedView(R.id.tvTodayValue) as TextView).text = "<1"
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
        setupViews()
    }

    /**
     * Views found by id are kept in the map so later lookups skip the search, while a missing view
     * is not cached and is searched for again next time.
     */
    open fun findCachedView(viewId: Int): View? {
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
