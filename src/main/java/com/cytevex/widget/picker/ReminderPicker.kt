/*
 * Wraps three NumberPickerView wheels for a 12-hour clock: hour, minute and AM/PM. Construction
 * inflates the layout, applies margins and fonts, then shows the current time. setTime turns a
 * 24-hour time into wheel positions. getTime reads the displayed strings back into a 24-hour
 * HMData. Wheel changes are passed on to valueChangeListener, and enableTouch can block all touch
 * input.
 */
package com.cytevex.widget.picker

import android.content.Context
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.widget.LinearLayout
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import unnamed.FontUtil
import unnamed.ScreenUtils

class ReminderPicker @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), NumberPickerView.OnValueChangeListener {
    /**
     * Each access runs findViewById again. These getters only work after the inflate in init.
     */
    private val hourPicker: NumberPickerView get() = findViewById(R.id.hourPicker)
    private val minutePicker: NumberPickerView get() = findViewById(R.id.minutePicker)
    private val amPicker: NumberPickerView get() = findViewById(R.id.amPicker)

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_reminder_picker, this)
        val params = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = ScreenUtils.dpToPx(context, 15f)
        params.rightMargin = ScreenUtils.dpToPx(context, 15f)
        params.topMargin = ScreenUtils.dpToPx(context, 15f)
        params.bottomMargin = ScreenUtils.dpToPx(context, 15f)
        layoutParams = params
        gravity = Gravity.CENTER_HORIZONTAL
        hourPicker.setContentNormalTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        hourPicker.setContentSelectedTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD))
        minutePicker.setContentNormalTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        minutePicker.setContentSelectedTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD))
        amPicker.setContentNormalTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.NORMAL))
        amPicker.setContentSelectedTextTypeface(Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD))
        setTime()
    }

    /**
     * These are assigned after the init block, because Kotlin runs initializers in declaration
     * order.
     */
    var valueChangeListener: NumberPickerView.OnValueChangeListener? = null
    var enableTouch: Boolean = true

    private fun setupPicker(picker: NumberPickerView, min: Int, max: Int, currentValue: Int) {
        picker.minValue = min
        picker.maxValue = max
        picker.value = currentValue
        picker.setOnValueChangedListener(this)
    }

    override fun onValueChange(picker: NumberPickerView, oldVal: Int, newVal: Int) {
        valueChangeListener?.onValueChange(picker, oldVal, newVal)
    }

    /**
     * Each default reads its own fresh Calendar when the method is called.
     */
    fun setTime(hour: Int = Calendar.getInstance().get(Calendar.HOUR_OF_DAY), minute: Int = Calendar.getInstance().get(Calendar.MINUTE)) {
        Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, hour)
            set(Calendar.MINUTE, minute)
            set(Calendar.SECOND, 0)
        }.apply {
            // Calendar.HOUR is 0–11, with 0 meaning twelve o'clock.
            val cHour = get(Calendar.HOUR)
            val cMinute = get(Calendar.MINUTE)
            val cAmPm = if (get(Calendar.AM_PM) == Calendar.AM) {
                0
            } else {
                1
            }
            // The hour index is the hour minus one, and 0 maps to 11. Example: setTime(15, 5)
            // gives HOUR 3 and PM, so the wheels are set to hour index 2, minute 5 and AM/PM index
            // 1. setTime(0, 5) gives hour index 11 and AM/PM index 0.
            setupPicker(hourPicker, 0, 11, if (cHour != 0) cHour - 1 else 11)
            setupPicker(minutePicker, 0, 59, cMinute)
            setupPicker(amPicker, 0, 1, cAmPm)
        }
    }

    /**
     * When disabled, returning true consumes the event, so the child pickers never receive it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        return if (enableTouch) {
            super.dispatchTouchEvent(ev)
        } else true
    }

    /**
     * Uses the wheels' displayed content rather than their indices. For example, contents "03",
     * "05" and "PM" make "03:05 PM", which parses to HMData(15, 5).
     */
    fun getTime(): HMData {
        val hour = hourPicker.getContentByCurrValue()
        val minute = minutePicker.getContentByCurrValue()
        val amPm = amPicker.getContentByCurrValue()
        val calendar = Calendar.getInstance()
        return try {
            calendar.apply { time = SimpleDateFormat("hh:mm a", Locale.ENGLISH).parse("$hour:$minute $amPm") }
            HMData(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        } catch (e: Exception) {
            // If the parse fails, the strings are applied to today's calendar. parseInt throws on
            // non-numeric content, and that exception leaves this method.
            calendar.set(Calendar.HOUR, Integer.parseInt(hour))
            calendar.set(Calendar.MINUTE, Integer.parseInt(minute))
            calendar.set(Calendar.SECOND, 0)
            // Any text other than exactly "AM" is treated as PM.
            if (amPm == "AM") {
                calendar.set(Calendar.AM_PM, Calendar.AM)
            } else {
                calendar.set(Calendar.AM_PM, Calendar.PM)
            }
            HMData(calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE))
        }
    }

    /**
     * hour comes from HOUR_OF_DAY, so it is 0–23.
     */
    data class HMData(val hour: Int, val minute: Int)
}
