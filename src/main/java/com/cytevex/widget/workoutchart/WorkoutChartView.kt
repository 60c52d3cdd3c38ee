/*
 * Hosts a seven-day bar chart (x from 1 to 7) inside a FrameLayout, taking its colours and display
 * flags from XML attributes before it optionally inflates its layout. initView inflates the
 * layout, configures the chart and shows an all-zero week with today selected. setWeekValues sums
 * a week of values and finds its largest day, then passes them to updateChart. updateChart builds
 * the data set, has setChartData place a target-value background set under it, and then adds an
 * average line. Every chart lookup goes through findCachedView, which keeps findViewById results
 * by id.
 */
package com.cytevex.widget.workoutchart

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.listener.OnChartValueSelectedListener as OnValueSelectedListener
import unnamed.ScreenUtils
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.zaldadex.workout.dateutils.TimeUtils

class WorkoutChartView : FrameLayout {
    /**
     * Read only in initView, so changing it afterwards does not alter the bar shadow until
     * initView runs again.
     */
    var showShadow = false
    /**
     * A marker is attached in setChartData only when this is true and totalValue is above zero.
     */
    var showMarker = false
    /**
     * Holds the last value given to setCharAverageLine; 0 means no average line was added.
     */
    var averageValue = 0f
    /**
     * Overwritten by updateChart but not by setEmptyChart, so an empty chart drawn after real data
     * still sees the old sum when setChartData decides on the marker.
     */
    var totalValue = 0f
    var onValueSelectedListener: OnValueSelectedListener? = null
    /**
     * Height of the seven background bars; it is read on every setChartData call, so set it before
     * updating data.
     */
    var targetValue = 0f

    private var viewCache: HashMap<Int, View?>? = null

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findCachedView(@IdRes id: Int): T {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        val cache = viewCache!!
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view as T
    }

    var emptyColor = Color.parseColor("#88FFD4B3")
    var highLightColor = Color.parseColor("#FF7000")
    var dataColor = Color.parseColor("#FFA000")
    var shadowColor = Color.parseColor("#EEEEEE")

    /**
     * Property initializers run before this body, so attribute values read here are not
     * overwritten by the later declarations of showBottomIndicator and autoInflate; with
     * autoInflate false, initView must be called before any data method.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        readAttributes(attrs)
        if (autoInflate) {
            initView()
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(attrs)
        if (autoInflate) {
            initView()
        }
    }

    /**
     * Only attributes actually present in the XML are visited through indexCount and getIndex, so
     * every other field keeps its initializer; the TypedArray is recycled once the loop ends.
     */
    private fun readAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val a =
            context.obtainStyledAttributes(attrs, R.styleable.WorkoutChartView)
        val indexCount = a.indexCount
        for (i in 0 until indexCount) {
            val attr = a.getIndex(i)
            when {
                attr == R.styleable.WorkoutChartView_showShadow -> {
                    showShadow = a.getBoolean(attr, false)
                }

                attr == R.styleable.WorkoutChartView_emptyColor -> {
                    emptyColor = a.getColor(attr, Color.parseColor("#FFD4B3"))
                }

                attr == R.styleable.WorkoutChartView_highLightColor -> {
                    highLightColor = a.getColor(attr, Color.parseColor("#FF7000"))
                }

                attr == R.styleable.WorkoutChartView_dataColor -> {
                    dataColor = a.getColor(attr, Color.parseColor("#FFA000"))
                }

                attr == R.styleable.WorkoutChartView_shadowColor -> {
                    shadowColor = a.getColor(attr, Color.parseColor("#EEEEEE"))
                }

                attr == R.styleable.WorkoutChartView_showMarker -> {
                    showMarker = a.getBoolean(attr, false)
                }

                attr == R.styleable.WorkoutChartView_autoInflate -> {
                    autoInflate = a.getBoolean(attr, true)
                }

                attr == R.styleable.WorkoutChartView_showBottomIndicator -> {
                    showBottomIndicator = a.getBoolean(attr, true)
                }
            }
        }
        a.recycle()
    }

    var showBottomIndicator = true

    /**
     * The x value is truncated to Int before formatting, so 3.9f is labelled as day 3.
     */
    class DayLabelFormatter : ValueFormatter() {
        override fun f(value: Float): String {
            return DebugPresenter.formatDayLabel(value.toInt())
        }
    }

    var autoInflate = true

    /**
     * The value given to the chart's y call is 35 when a marker is attached and 0 otherwise, so
     * that call follows showMarker and totalValue.
     */
    private fun setChartData(set1: HighlightBarDataSet) {
        val barWidth: Float

        if (showMarker && totalValue > 0) {
            val mv = WorkoutMarkerView(context)
            mv.chartView = findCachedView<BarChart>(R.id.mBarChart)
            findCachedView<BarChart>(R.id.mBarChart).marker = mv
            barWidth = 35f
        } else {
            barWidth = 0f
        }
        set1.isShowValues

        findCachedView<BarChart>(R.id.mBarChart)
            .y(0f, barWidth, 0f, 45f)

        set1.U0(false)
        set1.V0(true)
        set1.T0(dataColor)
        set1.e1(highLightColor)
        set1.i1(shadowColor)
        set1.setInactiveColor(emptyColor)
        set1.d0(DayLabelFormatter())
        val dataSets = ArrayList<IBarDataSet>()
        // Background bars at the target value, drawn behind the data set
        val shadowEntries: MutableList<BarEntry> = ArrayList()
        // The background entries reuse x 1 to 7 so that each sits at the same x as a data bar.
        for (i in 1..7) {
            shadowEntries.add(BarEntry(i.toFloat(), targetValue.toFloat()))
        }
        val set2 = HighlightBarDataSet(shadowEntries, "", true).apply {
            T0(shadowColor)
            e1(shadowColor)
            V0(false)
            i1(shadowColor)
            setInactiveColor(emptyColor)
        }
        dataSets.add(set2)

        // The data set is added after the background set, and the chart receives both in that list
        // order.
        dataSets.add(set1)
        val data = BarData(dataSets).apply {
            v(0.25f)
            t(false)
        }
        findCachedView<BarChart>(R.id.mBarChart).data = data
    }

    /**
     * Inflating with this as the root attaches the layout to the view; a second call would inflate
     * another copy while the cache still returns the first chart.
     */
    fun initView() {
        LayoutInflater.from(context).inflate(R.layout.layout_workout_chart_view, this)
        findCachedView<BarChart>(R.id.mBarChart).setOnChartValueSelectedListener(object :
            OnValueSelectedListener {
            override fun a(e: Entry?, h: Highlight?) {
                e?.let {
                    it.toString()
                }
                // Call selection listener
                onValueSelectedListener?.a(e, h)
            }

            override fun b() {
            }
        })

        findCachedView<BarChart>(R.id.mBarChart).apply {
            setPinchZoom(false)
            setScaleEnabled(false)
            description = null
            legend.g(false)
            // The custom renderer is built from this chart's own animator and viewport handler.
            renderer = WorkoutBarRenderer(
                context,
                this,
                animator,
                viewPortHandler
            )
            setDrawValueAboveBar(true)
            setDrawBarShadow(showShadow)
            isHighlightPerDragEnabled = false
            setVisibleXRangeMaximum(7f)
            xAxis.apply {
                d0(XAxis.XAxisPosition.BOTTOM)
                O(false)
                K(Color.parseColor("#ff000000"))
                L(1f)
                P(false)
                Q(false)
                j(Typeface.create("sans-serif", Typeface.NORMAL))
            }
            axisRight.g(false)
            axisLeft.apply {
                g(true)
                O(false)
                P(false)
                n(20f, 20f, 0f)
                U(1.2f)
                Q(false)
                W(5, false)
                q0(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
                N(0f)
            }
        }
        // Today is passed as the range start, the range end and the selected day, so the initial
        // week has a single-day range.
        var today = TimeUtils.dayOfWeek(System.currentTimeMillis())
        setEmptyChart(today.toFloat(), today.toFloat(), today)
    }

    /**
     * yVals needs at least seven items, and any beyond the seventh are ignored. Ties keep the
     * earliest day because the test is strict; for [0,3,5,5,2,0,0] the total is 15 and the max is
     * at x 3. If no value is above 0, xOfMaxYVal stays 0.
     */
    fun setWeekValues(
        yVals: List<Float>,
        highlightVal: Float = -1f,
        enableStartXVal: Float = 1f,
        enableEndXVal: Float = 7f
    ) {
        val values: MutableList<BarEntry> = ArrayList()
        var totalValue = 0.0f
        var xOfMaxYVal = 0f
        var maxYVal = 0f
        for (i in 1..7) {
            val value = yVals[i - 1]
            totalValue += value
            values.add(BarEntry(i.toFloat(), value))
            if (value > maxYVal) {
                maxYVal = value
                xOfMaxYVal = i.toFloat()
            }
        }
        updateChart(values, totalValue, highlightVal, xOfMaxYVal, enableStartXVal, enableEndXVal)

    }

    fun updateChart(
        values: List<BarEntry>,
        total: Float,
        highlightVal: Float,
        xOfMaxYVal: Float,
        enableStartXVal: Float,
        enableEndXVal: Float
    ) {
        // Assigned before setChartData, which reads totalValue to decide whether to attach the
        // marker.
        totalValue = total
        val set: HighlightBarDataSet
        set = HighlightBarDataSet(values, "")
        // A highlightVal of 0 still shows values here, yet below it falls through to xOfMaxYVal
        // because that test needs a value above 0.
        if (highlightVal >= 0f) {
            set.isShowValues = showBottomIndicator
        } else {
            set.isShowValues = false
            set.isUseHighlightColor = false
        }
        set.setMinHighlight(enableStartXVal)
        set.setMaxHighlight(enableEndXVal)
        set.setSelectedValue(highlightVal)
        findCachedView<BarChart>(R.id.mBarChart)
            .axisLeft
            .J()
        setChartData(set)

        // The average divides the whole week's total by the number of days in the range: a total
        // of 15 over 1 to 7 gives about 2.14, but over 3 to 5 gives 5.
        if (total > 0 && enableEndXVal >= enableStartXVal) {
            val avgValue = total / (enableEndXVal - enableStartXVal + 1)
            setCharAverageLine(avgValue)
        } else {
            setCharAverageLine(0f)
        }
        // A positive highlightVal is passed to p; otherwise the day with the largest value is
        // passed instead.
        if (highlightVal > 0) {
            findCachedView<BarChart>(R.id.mBarChart).p(
                highlightVal,
                1
            )
        } else
            findCachedView<BarChart>(R.id.mBarChart).p(
                xOfMaxYVal,
                1
            )
    }

    /**
     * Shows seven zero bars with values drawn as showBottomIndicator says, and it leaves
     * totalValue and the marker decision as they were.
     */
    fun setEmptyChart(
        enableStartXVal: Float,
        enableEndXVal: Float,
        dayIndex: Int
    ) {
        val values: MutableList<BarEntry> = ArrayList()

        for (i in 1..7) {
            val barEntry = BarEntry(i.toFloat(), 0f)
            values.add(barEntry)
        }


        val barDataSet = HighlightBarDataSet(values, "")

        barDataSet.isShowValues = showBottomIndicator
        barDataSet.setMinHighlight(enableStartXVal)
        barDataSet.setMaxHighlight(enableEndXVal)
        barDataSet.setSelectedValue(dayIndex.toFloat())

        findCachedView<BarChart>(R.id.mBarChart)
            .axisLeft
            .G = 1f

        setChartData(barDataSet)

        // Passing 0 records the average as 0 and adds no line.
        setCharAverageLine(0f)
        findCachedView<BarChart>(R.id.mBarChart)
            .p(dayIndex.toFloat(), 1)
    }

    /**
     * The axis call runs before the zero check, so it happens even when no line follows. A
     * non-zero value adds a LimitLine at that height, coloured from a resource and given two 5dp
     * lengths converted to pixels.
     */
    fun setCharAverageLine(avgValue: Float) {
        averageValue = avgValue
        findCachedView<BarChart>(R.id.mBarChart)
            .axisLeft
            .I()
        if (avgValue == 0f) {
            return
        }
        findCachedView<BarChart>(R.id.mBarChart)
            .axisLeft.R(true)
        val ll = LimitLine(avgValue)
        ll.l()
        ll.u(ContextCompat.getColor(context, R.color.daily_chart_average_line_color))
        ll.v(0.5f)
        ll.m(
            ScreenUtils.dpToPx(context, 5f),
            ScreenUtils.dpToPx(context, 5f),
            0f
        )
        findCachedView<BarChart>(R.id.mBarChart)
            .axisLeft.l(ll)
    }
}
