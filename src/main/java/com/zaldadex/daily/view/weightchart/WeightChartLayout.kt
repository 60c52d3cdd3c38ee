/*
 * Shows the stored body-weight records as a curve on a LineChart inflated from
 * layout_weight_chart, with one x index per calendar day. setChartData drives each refresh in a
 * fixed order. updateDateRange sets rangeStart/rangeEnd and the target day index.
 * buildDataWithLabels fills xValues and the month markers from that range. buildChartData loads
 * and converts the records, sets the Y limits and the average line. applyChartData installs the
 * data and positions the view. dayIndexOf measures from rangeStart, so the range must be set
 * before any index is computed; the x-axis formatter reads xValues.
 */
package com.zaldadex.daily.view.weightchart

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.zaldadex.daily.R
import com.zaldadex.workout.dateutils.formatMonth
import com.zaldadex.workout.dateutils.startOfDay
import com.zaldadex.workout.health.HealthData as HealthSettings
import unnamed.WeightUnitUtils as WeightConverter
import com.cylalor.workout.userprofile.BodyProfileManager as WeightRepository
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.charts.LineChart
import unnamed.DisplayUtils
import unnamed.FontUtil as FontHelper
import com.github.mikephil.charting.components.LimitLine
import unnamed.AppConfig as LocaleHelper
import unnamed.NumberUtils
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.ChartMarker as WeightMarkerView
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.MonthMarkerEntry as DoubleXLabel
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightLineChartRenderer
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightXAxisRenderer as DoubleXLabelAxisRenderer
import alnono.loseweightappforwomen.womenworkoutathome.views.chart.WeightYAxisRenderer
import java.math.BigInteger
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class WeightChartLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    // 范围内开始时间
    private var rangeStart: Long = 0L
    /**
     * Midnight of the first day of the month three months after the last record (or after today
     * when there are none); the day loop in buildDataWithLabels stops once it passes this.
     */
    private var rangeEnd: Long = 0L
    /**
     * Assigned in initChart before the first setChartData call; buildDataWithLabels clears and
     * refills its month markers, so it must exist before any data is built.
     */
    private lateinit var doubleXLabelRenderer: DoubleXLabelAxisRenderer

    // 标注时间的横坐标位置
    private var timestampIndex: Int = 0

    /**
     * Track the unconverted bean.weight of drawn records, unlike maxY/minY, which use the
     * converted value; reset on every buildChartData call and minWeight falls back to 0.0 when
     * nothing was drawn.
     */
    private var maxWeight = 0.0
    private var minWeight = Double.MAX_VALUE

    /**
     * Day index of the first and last drawn record; -1 means no record with a positive weight,
     * which makes applyChartData fall through to today's index.
     */
    private var firstEntryX = -1
    private var lastEntryX = -1

    /**
     * Day-of-month labels indexed by x value: index 0 and the last index are empty padding, so
     * index k is the k-th day of the range, matching dayIndexOf.
     */
    private lateinit var xValues: ArrayList<String>

    /**
     * Same day index as lastEntryX, kept as a Float for highlightValue.
     */
    private var lastEntryIndex: Float = 0f

    /**
     * Looked up with findViewById on every access, so it is only usable after the inflate in init.
     */
    private val mWeightChart: LineChart get() = findViewById(R.id.mWeightChart)

    /**
     * Inflation must come first because initChart reads the chart through mWeightChart and ends by
     * drawing data.
     */
    init {
        LayoutInflater.from(context).inflate(R.layout.layout_weight_chart, this)
        initChart()
    }

    // 刷新图表
    // timestamp 标注时间点
    fun setChartData(timestamp: Long) {
        mWeightChart.H()
        // The range has to be recomputed before building labels, since both the label loop and
        // every dayIndexOf call depend on rangeStart.
        updateDateRange(timestamp)
        applyChartData(buildDataWithLabels(), timestamp)
    }

    /**
     * A null data leaves the chart untouched. The first data set (the weight curve) is measured by
     * entryCount: at most 1, 2 to 14, or 15 and more each use a different first argument to a0.
     * Any exception while applying is printed and swallowed, leaving the chart as far as it got.
     */
    private fun applyChartData(data: LineData?, bodyRecordTime: Long) {
        if (data == null) {
            return
        }
        try {
            mWeightChart.h()
            mWeightChart.data = data
            val lineSet = mWeightChart.lineData.getDataSetByIndex(0)
            val entryCount = lineSet.H0()

            // 设置缩放和移动到哪个位置
            // timestampIndex 标注时间横坐标
            if (entryCount <= 1) {
                // With 184 labels this passes 184 / 8 = 23.
                mWeightChart.a0(xValues.size / 8f, 1f, timestampIndex.toFloat(), 0f)
            } else if (entryCount < 15) {
                val first = lineSet.O(0)
                val last = lineSet.O(entryCount - 1)
                // The divisor spans the drawn days plus 2: 184 labels with entries from x 20 to x
                // 50 give 184 / (30 + 2) = 5.75.
                mWeightChart.a0((xValues.size.toFloat()) / (last.f() - first.f() + 2f), 1f, timestampIndex.toFloat(), 0f)
            } else {
                mWeightChart.a0((xValues.size.toFloat()) / 30f, 1f, timestampIndex.toFloat(), 0f)
            }
            // Target priority: an explicit timestamp inside the range, else the last drawn record,
            // else today. timestampIndex is only refreshed when a positive timestamp is passed, so
            // the bodyRecordTime check keeps an older index from being reused.
            if (bodyRecordTime > 0 && timestampIndex > 0) {
                // 指示时间横坐标
                if (entryCount in 2..14) {
                    val lineStart = mWeightChart.lineData.getDataSetByIndex(0)
                    // For 2 to 14 entries the x argument is one day before the first entry instead
                    // of the target index.
                    mWeightChart.X(lineStart.O(0).f() - 1f)
                } else {
                    mWeightChart.F(timestampIndex.toFloat(), 0f, YAxis.AxisDependency.LEFT)
                }
                // Highlights on data set 0, the weight curve, not the per-day baseline set.
                mWeightChart.highlightValue(timestampIndex.toFloat(), 0)
            } else if (lastEntryX != -1) {
                if (entryCount in 2..14) {
                    val lineStart = mWeightChart.lineData.getDataSetByIndex(0)
                    mWeightChart.X(lineStart.O(0).f() - 1f)
                } else {
                    mWeightChart.F(lastEntryX.toFloat(), 0f, YAxis.AxisDependency.LEFT)
                }
                mWeightChart.highlightValue(lastEntryIndex, 0)
            } else {
                // No drawn record and no timestamp: the index is counted from rangeStart, which
                // updateDateRange set around today when there are no records.
                val todayIdx = dayIndexOf(System.currentTimeMillis())
                mWeightChart.F(todayIdx.toFloat(), 0f, YAxis.AxisDependency.LEFT)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**************** init chart start  ****************/
    private fun initChart() {
        mWeightChart.legend.g(false)
        mWeightChart.setNoDataText("")
        mWeightChart.setDrawGridBackground(true)
        mWeightChart.setDoubleTapToZoomEnabled(false)
        mWeightChart.setGridBackgroundColor(Color.TRANSPARENT)
        mWeightChart.setScaleXEnabled(true)
        mWeightChart.setScaleYEnabled(false)
        mWeightChart.setRenderer(
            WeightLineChartRenderer(
                mWeightChart, mWeightChart.getAnimator(),
                mWeightChart.getViewPortHandler()
            )
        )
        mWeightChart.setDescription(null)
        mWeightChart.setMarker(WeightMarkerView(getContext(), R.layout.custom_marker_view))
        // Built with the same left-axis transformer as the Y renderer; its month-marker list is
        // what buildDataWithLabels fills.
        doubleXLabelRenderer = DoubleXLabelAxisRenderer(
            mWeightChart.getViewPortHandler(),
            mWeightChart.xAxis,
            mWeightChart.a(YAxis.AxisDependency.LEFT)
        )
        mWeightChart.setXAxisRenderer(doubleXLabelRenderer)
        mWeightChart.setRendererLeftYAxis(
            WeightYAxisRenderer(
                mWeightChart.getViewPortHandler(),
                mWeightChart.axisLeft,
                mWeightChart.a(YAxis.AxisDependency.LEFT)
            )
        )

        mWeightChart.axisLeft.setValueFormatter( WeightLabelFormatter())

        // value.toInt() indexes xValues directly, so the x values asked for must stay within 0
        // until xValues.size.
        mWeightChart.xAxis.setValueFormatter(object : ValueFormatter() {
            override fun getFormattedValue(value: Float): String {
                return xValues[value.toInt()]
            }
        })

        mWeightChart.axisRight.g(false)

        // Left axis (Y axis)
        mWeightChart.axisLeft.run {
            // axis line
            P(true)
            O(false)
            T(ContextCompat.getColor(context, R.color.weight_chart_axis_line_color))
            L(1f)

            // axis label
            setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART)
            M(50f)
            N(20f)
            V(8)
            k(8f)
            p0(true)
            setTypeface(FontHelper.getFont(getContext(), R.font.lato_regular))
            h(ContextCompat.getColor(context, R.color.weight_chart_axis_text_color))
            i(12f)

        }

        // Bottom axis (X axis)
        mWeightChart.xAxis.run {
            // axis line
            setPosition(XAxis.XAxisPosition.BOTH_SIDED)
            O(true)
            K(ContextCompat.getColor(getContext(), R.color.weight_chart_axis_line_color))
            S(1f)

            // axis label
            P(false)
            i(12f)
            setTypeface(FontHelper.getFont(getContext(), R.font.lato_regular))
            h(ContextCompat.getColor(context, R.color.weight_chart_axis_text_color))
        }
        // Runs last, after both renderers and formatters are in place, to draw the initial chart
        // with no target timestamp.
        setChartData(0L)
    }

    /**
     * Draws a dashed horizontal line at yValue on the left axis; buildChartData calls it once per
     * refresh with the mean of the drawn weights.
     */
    private fun setAverageLine(yValue: Float) {
        mWeightChart.axisLeft.I()
        mWeightChart.axisLeft.R(true)

        val limitLine = LimitLine(yValue)
        limitLine.l()
        limitLine.u(ContextCompat.getColor(getContext(), R.color.weight_chart_average_line_color))
        limitLine.v(1f)
        // Dash and gap lengths are both 5dp converted to pixels, so the pattern keeps its size
        // across screen densities.
        val dp5 = DisplayUtils.dpToPx(getContext(), 5f)

        limitLine.enableDashedLine(dp5, dp5, 0f)

        mWeightChart.axisLeft.l(limitLine)
    }

    /**
     * Walks day by day from rangeStart until the calendar passes rangeEnd, adding a two-digit day
     * label and a baseline Entry per day. For a range of n days, xValues ends with n + 2 items and
     * the baseline has x values 0 through n + 1.
     */
    private fun buildDataWithLabels(): LineData {
        val startCalendar = Calendar.getInstance()
        startCalendar.setTimeInMillis(rangeStart)
        val endCalendar = Calendar.getInstance()
        endCalendar.setTimeInMillis(rangeEnd)
        val sdf = SimpleDateFormat("dd", LocaleHelper.getLocale())
        xValues = arrayListOf()
        val labels = ArrayList<String>()
        val dataValues = ArrayList<Entry>()
        // x = 0 matches the empty padding label later inserted at xValues index 0.
        dataValues.add(Entry(0F, 0F))
        doubleXLabelRenderer.getMonthMarkers().clear()
        var i = 0
        while (!startCalendar.after(endCalendar)) {
            if (startCalendar.get(Calendar.DAY_OF_MONTH) == 1) {
                // i is still the count of earlier days here, so a month starting on the 10th day
                // of the range gets a marker at x = 10, the same index dayIndexOf gives that date.
                val label = DoubleXLabel((i + 1).toFloat())
                val monthStr = startCalendar.getTimeInMillis().formatMonth()
                label.setLabel(monthStr)
                label.setLineColor(ContextCompat.getColor(
                    getContext(),
                    R.color.weight_chart_axis_line_color
                ))
                label.setLabelColor(ContextCompat.getColor(
                    getContext(),
                    R.color.weight_chart_axis_text_color
                ))
                doubleXLabelRenderer.getMonthMarkers().add(label)
            }
            val time = sdf.format(startCalendar.getTime())
            xValues.add(time)
            startCalendar.add(Calendar.DAY_OF_MONTH, 1)
            dataValues.add(Entry((++i).toFloat(), 0F))
        }
        // The padding labels are added after the loop so the day labels keep indices 1 to n.
        xValues.add(0, "")
        xValues.add("")
        dataValues.add(Entry((i + 1).toFloat(), 0F))
        labels.add(0, "")
        labels.add("")

        return buildChartData(dataValues)
    }

    /**
     * Reads all records, skips those whose converted weight is not positive, and plots the rest at
     * their day index rounded to two decimals. The Y range is rounded out to whole numbers,
     * widened and clamped by unit. The brokenEntries set is added second so the data has a point
     * at every day index.
     */
    private fun buildChartData(brokenEntries: List<Entry>): LineData {
        val mLineData = LineData()

        val entries = ArrayList<Entry>()
        firstEntryX = -1
        lastEntryX = -1
        maxWeight = 0.0
        minWeight = Double.MAX_VALUE
        var min = 0.0
        var max = 0.0
        WeightRepository.INSTANCE.run {
            clearCache()
            val list = loadRecords(context)
            if (list.isNotEmpty()) {
                var y = 0.0
                var total = 0.0
                var minY = Double.MAX_VALUE
                var maxY = Double.MIN_VALUE

                for ((i, bean) in list.withIndex()) {
                    val x = dayIndexOf(bean.date)
                    val weight = bean.weight
                    // Converted to the unit from HealthSettings.getWeightUnit() before any
                    // comparison, so maxY/minY and the axis limits are in display units.
                    var w = WeightConverter.convert(weight, HealthSettings.getWeightUnit())
                    y = w
                    // The total counts only drawn weights, and the average below divides by the
                    // number of drawn entries.

                    if (y <= 0) {
                        continue
                    }
                    total += y
                    if (firstEntryX == -1) firstEntryX = x
                    entries.add(Entry(x.toFloat(), NumberUtils.round(y, 2).toFloat()))

                    if (y > maxY) maxY = y
                    if (y < minY) minY = y
                    lastEntryX = x
                    if (maxWeight < weight) maxWeight = weight
                    if (weight < minWeight) minWeight = weight
                    lastEntryIndex = x.toFloat()
                }
                // maxOf(..., 1) keeps the division defined when every record was skipped.
                setAverageLine((total / maxOf(entries.size, 1)).toFloat())
                max = NumberUtils.round(maxY, 2)
                min = NumberUtils.round(minY, 2)
                // Example: weights 60.2 and 60.4 give floor 60 and ceil 61; the span is 1, so
                // neither adjustment below applies.
                var minF = floor(min)
                var maxF = ceil(max)

                // A single weight of 60.0 gives floor = ceil = 60, widened to 59.5–60.5 so the
                // axis has height.
                if (minF == maxF) {
                    maxF += 0.5
                    minF -= 0.5
                } else if (maxF - minF <= 0.5) {
                    // The half unit goes to the side with less room; e.g. 60.2 to 60.4 after
                    // rounding to 60–60.5 would widen whichever gap to the data is smaller.
                    if (minY - minF > maxF - maxY) {
                        maxF += 0.5
                    } else {
                        minF -= 0.5
                    }
                }

                // Ten percent of the data span on each side: 60.2 to 60.4 gives 0.02, so the axis
                // runs 59.98 to 61.02.
                val paddingY = (maxY - minY) * 0.1
                max = maxF + paddingY
                min = minF - paddingY

                // Keeps the extreme points at least 0.1 away from the axis edge, pushing out by
                // another half unit if needed.
                if (abs(min - minY) < 0.1) min -= 0.5
                if (abs(max - maxY) < 0.1) max += 0.5

                // 按体重单位限制纵轴范围
                if (HealthSettings.getWeightUnit() == 0) {
                    // Unit code 0 clamps to 44–2200, any other code to 19–997.9; if clamping
                    // crosses the bounds, the full clamp range is used.
                    if (min <= 44.0) min = 44.0
                    if (max >= 2200.0) max = 2200.0
                    if (max < min) {
                        min = 44.0
                        max = 2200.0
                    }
                } else {
                    if (min <= 19.0) min = 19.0
                    if (max >= 997.9) max = 997.9
                    if (max < min) {
                        min = 19.0
                        max = 997.9
                    }
                }
            } else {
                // Fixed ranges when there are no records at all: 66–507 for unit code 0, 30–230
                // otherwise.
                if (HealthSettings.getWeightUnit() == 0) {
                    max = 507.0
                    min = 66.0
                } else {
                    max = 230.0
                    min = 30.0
                }
            }
        }

        if (minWeight == Double.MAX_VALUE) minWeight = 0.0
        mWeightChart.axisLeft.N(min.toFloat())
        mWeightChart.axisLeft.M(max.toFloat())

        val stepLineDataSet = LineDataSet(entries, "")
        stepLineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER)
        stepLineDataSet.T0(ContextCompat.getColor(context, R.color.curve_line_color))
        stepLineDataSet.l1(2f)
        stepLineDataSet.i1(2f)
        stepLineDataSet.p1(false)
        stepLineDataSet.n1(ContextCompat.getColor(context, R.color.curve_line_color))
        stepLineDataSet.o1(1.5f)
        stepLineDataSet.F0(false)
        stepLineDataSet.X0(10f)
        // q1 gets true only when at most one weight is drawn.
        if (entries.size > 1) {
            stepLineDataSet.q1(false)
        } else {
            stepLineDataSet.q1(true)
        }
        stepLineDataSet.e1(ContextCompat.getColor(context, R.color.curve_line_color))
        stepLineDataSet.W0(Color.rgb(240, 238, 70))
        stepLineDataSet.f1(false)
        stepLineDataSet.W0(Color.BLACK)
        stepLineDataSet.F0(false)
        stepLineDataSet.j1(true)
        stepLineDataSet.setFillDrawable(ContextCompat.getDrawable(
            context,
            R.drawable.weight_chart_fill_gradient
        ))
        // Every point of this set has y = 0, one per day from x 0 to n + 1, drawn in red with
        // V0(false).
        val brokenStepLineDataSet = LineDataSet(brokenEntries, "")
        brokenStepLineDataSet.T0(Color.RED)
        brokenStepLineDataSet.V0(false)
        mLineData.a(stepLineDataSet)
        mLineData.a(brokenStepLineDataSet)

        return mLineData
    }

    /**
     * The range runs from three months before the first record to three months after the last, or
     * around today when empty. It takes list[0] as the earliest record and the last item as the
     * latest, so it relies on loadRecords returning records in date order.
     */
    private fun updateDateRange(bodyRecordTime: Long) {
        val list = WeightRepository.INSTANCE.loadRecords(context)
        if (list.size == 0) {
            val today = System.currentTimeMillis().startOfDay()
            rangeStart = getRangeStart(today)
            rangeEnd = getRangeEnd(today)
        } else {
            val dateFirst = list[0].date
            val dateLast = list[list.size - 1].date
            rangeStart = getRangeStart(dateFirst)
            rangeEnd = getRangeEnd(dateLast)
        }
        // With 0 (as initChart passes) timestampIndex keeps its old value; applyChartData ignores
        // it in that case.
        if (bodyRecordTime > 0) {
            timestampIndex = dayIndexOf(bodyRecordTime)
        }
    }

    // 与范围开始日期相差的天数（修正夏令时差），从 1 开始
    private fun dayIndexOf(timeStamp: Long): Int {
        // Example: rangeStart on 1 Feb and a record on 3 Feb give (2 × 86,400,000) / 86,400,000 +
        // 1 = 3.
        val fmt = formatDate(rangeStart)
        val start = parseDate(fmt)
        val end = parseDate(formatDate(timeStamp.startOfDay()))
        // If start falls in standard time and end in summer time, end − start is one hour short of
        // whole days; adding the 3,600,000 ms offset difference restores the exact multiple so the
        // division does not round a day down.
        val F = end + (getDstOffset(end) - getDstOffset(start))
        val bF = BigInteger(F.toString())
        val bS = BigInteger(start.toString())
        return bF.subtract(bS).divide(BigInteger("86400000")).toInt() + 1
    }

    /**
     * Samples DST_OFFSET five minutes before time, so for a midnight value the reading comes from
     * 23:55 of the previous day.
     */
    private fun getDstOffset(time: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(time - 5 * 60 * 1000)
        return calendar[Calendar.DST_OFFSET].toLong()
    }

    /**
     * Example: any time on 20 May gives 1 August at 00:00:00.000 in the default time zone.
     */
    fun getRangeEnd(timeStamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(timeStamp)
        calendar.add(Calendar.MONTH, 3)
        calendar[Calendar.DATE] = 1
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.getTimeInMillis()
    }

    /**
     * Example: 20 May 15:30 gives 1 February 15:30; the time of day is kept, and dayIndexOf strips
     * it by reformatting the date.
     */
    fun getRangeStart(timeStamp: Long): Long {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = timeStamp
        calendar.add(Calendar.MONTH, -3)
        calendar[Calendar.DAY_OF_MONTH] = calendar.getActualMinimum(Calendar.DAY_OF_MONTH)
        return calendar.getTimeInMillis()
    }

    fun formatDate(timeStamp: Long): String {
        // Locale.ENGLISH keeps the digits in a form parseDate can read back with the same pattern.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date = Date()
        date.time = timeStamp
        return formatter.format(date)
    }

    /**
     * Returns local midnight of the given date; if parsing fails, the exception is printed and the
     * current time is returned instead.
     */
    fun parseDate(str: String): Long {
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        var date = Date()
        try {
            date = formatter.parse(str)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return date.getTime()
    }

    /**
     * Whole values print with no decimals (60.0 as "60"); others use one decimal with the English
     * locale (60.37 as "60.4"). A formatting exception leaves the label empty.
     */
    private class WeightLabelFormatter : ValueFormatter() {

        override fun getFormattedValue(value: Float): String {
            var weightStr = ""
            if (value != Math.round(value).toFloat()) {
                try {
                    val decimalFormat = DecimalFormat.getInstance(Locale.ENGLISH) as DecimalFormat
                    decimalFormat.applyPattern("###.#")
                    weightStr = decimalFormat.format(value.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                weightStr += Math.round(value).toString()
            }
            return weightStr
        }
    }
}
