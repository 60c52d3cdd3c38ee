/*
 * Hosts a weekly workout chart. It inflates a layout holding a WorkoutChartView and text labels,
 * copies the XML style attributes onto the chart, and draws an empty week up to today. Callers
 * then pass a week's start, end and daily values to bindWeekData, which feeds the chart, formats
 * its average and fills the week and year labels. A per-instance map caches view lookups by id,
 * and subclasses can swap the layout through getChartLayoutRes as long as it keeps the same ids. A
 * stored new-user timestamp decides where the chart's enabled range starts.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import unnamed.AppPreferences
import unnamed.NumberFormatUtils

open class WeekChartLayout : RelativeLayout {
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        // Runs after the property initializers, so attribute values override the field defaults,
        // and setupChart must come after so the chart receives them.
        readAttributes(attrs)

        setupChart()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        readAttributes(attrs)

        setupChart()

    }

    /**
     * Reads only the attributes present in the XML, leaving any absent one at its field default; a
     * null set returns at once.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        attrs ?: return

        //获取属性组
        val arr = context.obtainStyledAttributes(attrs, R.styleable.WeekChartLayout)
        for (i in 0 until arr.indexCount) {
            //获取属性的索引
            val attr = arr.getIndex(i)

            when (attr) {
                R.styleable.WeekChartLayout_autoFillData -> {
                    autoFillData = arr.getBoolean(attr, false)
                }

                R.styleable.WeekChartLayout_showShadow -> {
                    showShadow = arr.getBoolean(attr, false)
                }

                R.styleable.WeekChartLayout_showMarker -> {
                    showMarker = arr.getBoolean(attr, true)
                }

                R.styleable.WeekChartLayout_emptyColor -> {
                    emptyColor = arr.getColor(attr, Color.parseColor("#FFD4B3"))
                }

                R.styleable.WeekChartLayout_highLightColor -> {
                    highLightColor = arr.getColor(attr, Color.parseColor("#FF7000"))
                }

                R.styleable.WeekChartLayout_dataColor -> {
                    dataColor = arr.getColor(attr, Color.parseColor("#FFA000"))

                }

                R.styleable.WeekChartLayout_shadowColor -> {
                    shadowColor = arr.getColor(attr, Color.parseColor("#EEEEEE"))
                }

                R.styleable.WeekChartLayout_showBottomIndicator -> {
                    showBottomIndicator = arr.getBoolean(attr, true)
                }

                R.styleable.WeekChartLayout_supportDecimal -> {
                    supportDecimal = arr.getBoolean(attr, false)
                }
            }
        }
        // Returns the TypedArray to the framework, so it must not be read after this point.
        arr.recycle()
    }

    /**
     * Maps resource ids to views found under this layout; the map is created on the first lookup.
     */
    private var viewCache: HashMap<Int, View?>? = null

    open fun findCachedView(resId: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view = viewCache?.get(resId)
        // A missing id stores null, which this check treats as a miss, so the search repeats on
        // every call for that id.
        if (view == null) {
            view = findViewById(resId)
            viewCache?.put(resId, view)
        }
        return view
    }

    var autoFillData = true

    /**
     * These style flags and colours are copied onto the chart view once, in setupChart, so
     * changing them afterwards does not reach the chart.
     */
    var showShadow = false
    var showMarker = true
    var emptyColor = Color.parseColor("#88FFD4B3")
    var highLightColor = Color.parseColor("#FF7000")
    var dataColor = Color.parseColor("#FFA000")
    var shadowColor = Color.parseColor("#EEEEEE")
    var showBottomIndicator = true

    /**
     * Mirrored onto the chart view on each assignment, which needs the layout inflated first; the
     * constructors ensure this by running setupChart.
     */
    var targetValue = 0f
        set(value) {
            field = value

            (findCachedView(R.id.workoutChartView) as WorkoutChartView).targetValue = value
        }

    var supportDecimal = false

    /**
     * Returns the day of week of the stored new-user time when that time falls inside the week
     * containing time, and 1f otherwise, including when the stored value is zero or less. For
     * example, if the user became new within that week on a day for which getDayOfWeek gives 3,
     * callers pass 3 as the chart's start position.
     */
    fun getNewUserRatio(time: Long): Float {
        val newUserTime = AppPreferences.instance.getLong(R.string.key_is_new_user)
        if (newUserTime > 0) {
            val weekStart = com.zaldadex.workout.dateutils.DateUtils.getWeekStartTime(time)
            val weekEnd = com.zaldadex.workout.dateutils.DateUtils.getWeekEndTime(time)
            // Both bounds are inclusive, so a new-user time exactly at the week's start or end
            // still counts.
            if (weekStart <= newUserTime && weekEnd >= newUserTime) {
                // 如果请求的数据中 包含 新用户日期，则进行数据重设
                return com.zaldadex.workout.dateutils.DateUtils.getDayOfWeek(newUserTime).toFloat()
            }
        }
        return 1f
    }

    open fun setupChart() {
        // Attaches the inflated views directly to this layout, so the lookups below can find them.
        LayoutInflater.from(context).inflate(getChartLayoutRes(), this)

        (findCachedView(R.id.workoutChartView) as WorkoutChartView).run {
            showShadow = this@WeekChartLayout.showShadow
            showMarker = this@WeekChartLayout.showMarker
            emptyColor = this@WeekChartLayout.emptyColor
            highLightColor = this@WeekChartLayout.highLightColor
            dataColor = this@WeekChartLayout.dataColor
            shadowColor = this@WeekChartLayout.shadowColor
            showBottomIndicator = this@WeekChartLayout.showBottomIndicator
            initView()

            val time = System.currentTimeMillis()
            val dayOfDrawEnd = com.zaldadex.workout.dateutils.DateUtils.getDayOfWeek(time)
            val dayOfNewUser = getNewUserRatio(time)
            // Shows an empty chart from the new-user day, or 1, up to today's day of week before
            // any data is bound.
            setEmptyChart(
                dayOfNewUser,
                dayOfDrawEnd.toFloat(),
                dayOfDrawEnd
            )
        }
    }

    fun bindWeekData(startTime: Long, endTime: Long, yVals: List<Float>) {
        // Uses startTime so the new-user check applies to the week being shown, not the current
        // one.
        val dayOfNewUser = getNewUserRatio(startTime)

        (findCachedView(R.id.tvWeekRange) as TextView).run {
            text = com.zaldadex.workout.dateutils.DateUtils.getWeekRangeText(startTime)
        }


        val time = System.currentTimeMillis()

        // A week wholly in the past or future gets no draw-end position; only the current week is
        // cut off at today's day of week.
        if (startTime > time || endTime < time) {
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).setWeekValues(yVals, enableStartXVal = dayOfNewUser)
        } else {
            val dayOfDrawEnd = com.zaldadex.workout.dateutils.DateUtils.getDayOfWeek(time)
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).setWeekValues(
                yVals,
                dayOfDrawEnd.toFloat(),
                dayOfNewUser,
                dayOfDrawEnd.toFloat(),
            )
        }

        // Read after setWeekValues so it reflects the values just bound.
        val averageValue =
            (findCachedView(R.id.workoutChartView) as WorkoutChartView).averageValue

        // With supportDecimal off, whole numbers are shown: zero prints "0", values of 1 or more
        // print with no decimals, and anything else, such as 0.4 or a negative average, prints
        // "<1".
        if (supportDecimal) {
            (findCachedView(R.id.tvAverageValue) as TextView).run {
                text = NumberFormatUtils.formatDecimal(averageValue, 1)
            }
        } else {
            if (averageValue == 0f) {
                (findCachedView(R.id.tvAverageValue) as TextView).run {
                    text = "0"
                }
            } else if (averageValue >= 1) {
                (findCachedView(R.id.tvAverageValue) as TextView).run {
                    text = NumberFormatUtils.formatDecimal(averageValue, 0)
                }
            } else {
                (findCachedView(R.id.tvAverageValue) as TextView).run {
                    text = "<1"
                }
            }
        }



        (findCachedView(R.id.tvYear) as TextView).run {
            text = com.zaldadex.workout.dateutils.DateUtils.getYear(startTime).toString()
        }
    }

    /**
     * A subclass may return another layout, but it must still contain workoutChartView,
     * tvWeekRange, tvAverageValue and tvYear with these view types, or the casts in this class
     * throw.
     */
    open fun getChartLayoutRes(): Int {
        return R.layout.layout_week_chart
    }

}
