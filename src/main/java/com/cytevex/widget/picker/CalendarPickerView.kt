/*
 * Shows a year, month and day column of number pickers and reports the chosen date as a
 * CalendarData. The constructor inflates the layout, registers this view as the listener of all
 * three columns and sets their fonts. The columns stay empty until initPickers fills them with
 * today's date. A year or month change recomputes the day column: when the month's length changes,
 * the selected day is clamped and the column rebuilt. Every change ends in a call to the date
 * listener. Child views are looked up once and then served from viewCache.
 */
package com.cytevex.widget.picker

import android.content.Context
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.ResourcesCompat
import java.util.Calendar
import java.util.GregorianCalendar

class CalendarPickerView : LinearLayout, NumberPickerView.OnValueChangeListener {
    companion object {
        private const val DEFAULT_START_YEAR = 1950
        private const val DEFAULT_END_YEAR = 2099
    }

    /**
     * Set yearStart and yearEnd before initPickers first runs. mDisplayYears is built from them on
     * first access and never rebuilt.
     */
    var yearStart = DEFAULT_START_YEAR

    var yearEnd = DEFAULT_END_YEAR

    private var onDateChangedListener: OnDateChangedListener? = null

    /**
     * Created on first use; only initPickers reads it, to preselect today's date.
     */
    private val calendar: Calendar by lazy { Calendar.getInstance() }

    /**
     * Label i is yearStart + i, so the defaults give 150 labels, "1950" through "2099", indexed
     * from the picker's minValue.
     */
    private val mDisplayYears: Array<String> by lazy {
        Array((yearEnd - yearStart + 1)) {
            (yearStart + it).toString()
        }
    }

    private val mDisplayMonths: Array<String> by lazy {
        Array(12) {
            Integer.valueOf(it + 1).toString()
        }
    }

    /**
     * Always 31 labels, so every month's day span passes the size check in setupPicker.
     */
    private val mDisplayDays: Array<String> by lazy {
        Array(31) {
            Integer.valueOf(it + 1).toString()
        }
    }

    /**
     * Stays null until the first findCachedViewById call creates the map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    /**
     * Nothing here changes this flag; setupPicker animates only when it and the per-call anim
     * argument are both true.
     */
    private var animEnabled = true

    /**
     * The pickers get their ranges and labels only later, in initPickers.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        View.inflate(context, R.layout.layout_calendar_date_picker, this)

        gravity = Gravity.CENTER_HORIZONTAL

        (findCachedViewById(R.id.yearPicker) as NumberPickerView).apply {
            setOnValueChangedListener(this@CalendarPickerView)
        }
        (findCachedViewById(R.id.monthPicker) as NumberPickerView).apply {
            setOnValueChangedListener(this@CalendarPickerView)
        }
        (findCachedViewById(R.id.dayPicker) as NumberPickerView).apply {
            setOnValueChangedListener(this@CalendarPickerView)
        }

        // Both typefaces come from the same font resource; the selected row differs only by its
        // bold style.
        val contentNormalTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_light_picker), Typeface.NORMAL)
        val contentSelectedTypeface = Typeface.create(ResourcesCompat.getFont(context, R.font.roboto_light_picker), Typeface.BOLD)
        setTypefaces(contentNormalTypeface, contentSelectedTypeface)
    }

    /**
     * Fills the three columns: years yearStart..yearEnd, months 1..12 and the days of the
     * selected month, with today selected (clamped into the year range).
     */
    fun initPickers() {
        // A current year outside the range is clamped, e.g. 2100 becomes 2099 with the defaults.
        // The month is turned from Calendar's 0-based value into 1..12.
        val year = calendar.get(Calendar.YEAR).coerceIn(yearStart, yearEnd)
        val month = calendar.get(Calendar.MONTH) + 1
        val lastDay = PickerDates.getDaysInMonth(year, month)
        // Keeps the day valid after clamping: on 29 February 2024 with yearEnd 2023, the year
        // becomes 2023 and the day drops to that February's last day.
        val day = calendar.get(Calendar.DAY_OF_MONTH).coerceAtMost(lastDay)
        // needRespond and anim are false, so each value is set directly without a scroll.
        setupPicker(findCachedViewById(R.id.yearPicker) as NumberPickerView, year, yearStart, yearEnd, mDisplayYears, false, false)
        setupPicker(findCachedViewById(R.id.monthPicker) as NumberPickerView, month, 1, 12, mDisplayMonths, false, false)
        setupPicker(findCachedViewById(R.id.dayPicker) as NumberPickerView, day, 1, lastDay, mDisplayDays, false, false)
    }

    /**
     * Passing null stops all date notifications.
     */
    fun setOnDateChangedListener(listener: OnDateChangedListener?) {
        onDateChangedListener = listener
    }

    /**
     * Runs on a month change with the same year passed twice. If both months have the same length,
     * the day column is left alone. Otherwise the day is clamped and the column rebuilt with an
     * animated scroll, e.g. 31 January to February in a 28-day year gives day 28 over the span
     * 1..28. Either way the listener gets the possibly clamped date.
     */
    private fun updateDays(oldYear: Int, newYear: Int, oldMonth: Int, newMonth: Int) {
        val npvDay = findCachedViewById(R.id.dayPicker) as NumberPickerView
        val oldDaySelected = npvDay.value
        var newDaySelected = oldDaySelected
        val newLastDay = PickerDates.getDaysInMonth(newYear, newMonth)
        val oldLastDay = PickerDates.getDaysInMonth(oldYear, oldMonth)
        if (oldLastDay == newLastDay) {
            onDateChangedListener?.onDateChanged(CalendarData(newYear, newMonth, newDaySelected))
            return
        }
        if (oldDaySelected > newLastDay) {
            newDaySelected = newLastDay
        }
        setupPicker(npvDay, newDaySelected, 1, newLastDay, mDisplayDays, true, true)
        onDateChangedListener?.onDateChanged(CalendarData(newYear, newMonth, newDaySelected))
    }

    /**
     * Runs on a year change with the month held fixed. The day column is rebuilt only when that
     * month's length differs between the two years. Example: February with 29 days in the old year
     * and 28 in the new one clamps a selected 29 to 28.
     */
    private fun updateDaysOfMonth(oldYear: Int, newYear: Int) {
        val npvMonth = findCachedViewById(R.id.monthPicker) as NumberPickerView
        val monthSelected = npvMonth.value
        val npvDay = findCachedViewById(R.id.dayPicker) as NumberPickerView
        val oldDaySelected = npvDay.value
        var newDaySelected = oldDaySelected
        val newLastDay = PickerDates.getDaysInMonth(newYear, monthSelected)
        val oldLastDay = PickerDates.getDaysInMonth(oldYear, monthSelected)
        if (oldLastDay == newLastDay) {
            onDateChangedListener?.onDateChanged(CalendarData(newYear, monthSelected, newDaySelected))
            return
        }
        if (oldDaySelected > newLastDay) {
            newDaySelected = newLastDay
        }
        setupPicker(npvDay, newDaySelected, 1, newLastDay, mDisplayDays, true, true)
        onDateChangedListener?.onDateChanged(CalendarData(newYear, monthSelected, newDaySelected))
    }

    /**
     * Reconfigures one column to newStart..newStop with the given labels, then selects newSway. If
     * the labels are null, empty or fewer than the span, require throws IllegalArgumentException,
     * e.g. span 1..31 needs at least 31 labels.
     */
    private fun setupPicker(
        pickerView: NumberPickerView, newSway: Int,
        newStart: Int,
        newStop: Int,
        newDisplayedVales: Array<String>?,
        needRespond: Boolean,
        anim: Boolean
    ) {
        requireNotNull(newDisplayedVales) { "newDisplayedVales should not be null." }
        require(!newDisplayedVales.isEmpty()) { "newDisplayedVales\'s length should not be 0." }
        val newSpan = newStop - newStart + 1
        require(newDisplayedVales.size >= newSpan) { "newDisplayedVales\'s length should not be less than newSpan." }
        val oldStart = pickerView.minValue
        val oldStop = pickerView.maxValue
        val oldSpan = oldStop - oldStart + 1
        val oldSway = pickerView.value
        pickerView.minValue = newStart
        // Order matters: the displayed values must always cover the current range
        if (newSpan > oldSpan) {
            pickerView.displayedValues = newDisplayedVales
            pickerView.maxValue = newStop
        } else {
            pickerView.maxValue = newStop
            pickerView.displayedValues = newDisplayedVales
        }
        if (animEnabled && anim) {
            // The scroll starts from the old value, or from newStart if the old value lies below
            // the new range.
            pickerView.smoothScrollToValue(if (oldSway < newStart) newStart else oldSway, newSway, needRespond)
        } else {
            pickerView.value = newSway
        }
    }

    /**
     * The view that fired is matched against the cached columns. A year change compares the day
     * counts of the old and new year. A month change compares the old and new month within the
     * current year. A day change reports the three current values as they are. A null picker is
     * ignored.
     */
    override fun onValueChange(picker: NumberPickerView?, oldVal: Int, newVal: Int) {
        picker ?: return

        when (picker) {
            findCachedViewById(R.id.yearPicker) as NumberPickerView -> {
                updateDaysOfMonth(oldVal, newVal)
            }

            findCachedViewById(R.id.monthPicker) as NumberPickerView -> {
                // Only the month moved, so the current year serves as both the old and new year.
                val yearSelected = (findCachedViewById(R.id.yearPicker) as NumberPickerView).value
                updateDays(yearSelected, yearSelected, oldVal, newVal)
            }

            findCachedViewById(R.id.dayPicker) as NumberPickerView -> {
                onDateChangedListener?.run {
                    val selectedYear = (findCachedViewById(R.id.yearPicker) as NumberPickerView).value
                    val selectedMonth = (findCachedViewById(R.id.monthPicker) as NumberPickerView).value
                    val selectedDay = (findCachedViewById(R.id.dayPicker) as NumberPickerView).value
                    onDateChanged(CalendarData(selectedYear, selectedMonth, selectedDay))
                }
            }
        }
    }

    /**
     * The map is created on first call. A null lookup result is stored, but the elvis operator
     * repeats findViewById for that id on every later call.
     */
    fun findCachedViewById(id: Int): View? {
        val hashMap = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        return hashMap[id]
            ?: findViewById<View>(id).also {
                hashMap[id] = it
            }
    }

    /**
     * Applies the normal typeface to all three columns and then the selected one. The method is
     * public, so callers can replace the fonts set by the constructor.
     */
    fun setTypefaces(contentNormalTypeface: Typeface, contentSelectedTypeface: Typeface) {
        (findCachedViewById(R.id.yearPicker) as NumberPickerView).apply {
            setContentNormalTextTypeface(contentNormalTypeface)
        }
        (findCachedViewById(R.id.monthPicker) as NumberPickerView).apply {
            setContentNormalTextTypeface(contentNormalTypeface)
        }
        (findCachedViewById(R.id.dayPicker) as NumberPickerView).apply {
            setContentNormalTextTypeface(contentNormalTypeface)
        }

        (findCachedViewById(R.id.yearPicker) as NumberPickerView).apply {
            setContentSelectedTextTypeface(contentSelectedTypeface)
        }
        (findCachedViewById(R.id.monthPicker) as NumberPickerView).apply {
            setContentSelectedTextTypeface(contentSelectedTypeface)
        }
        (findCachedViewById(R.id.dayPicker) as NumberPickerView).apply {
            setContentSelectedTextTypeface(contentSelectedTypeface)
        }
    }

    /**
     * As a fun interface, a Kotlin lambda can be passed to setOnDateChangedListener.
     */
    fun interface OnDateChangedListener {
        fun onDateChanged(calendarData: CalendarData)
    }

    /**
     * Takes a 1-based month. init replaces any calendar argument with GregorianCalendar(year,
     * month - 1, day), so (2024, 2, 29) gives 29 February 2024 with a Calendar month of 1.
     */
    data class CalendarData(
        private var pickedYear: Int,
        private var pickedMonth: Int,
        private var pickedDay: Int,
        private var calendar: Calendar = Calendar.getInstance()
    ) {
        init {
            calendar = GregorianCalendar(pickedYear, pickedMonth - 1, pickedDay)
        }

        /**
         * Returns the stored instance itself, so changing it changes this object's calendar.
         */
        fun getCalendar(): Calendar = calendar
    }
}
