/*
 * Bottom-sheet dialog that records a weight and a time in two steps: three wheel columns (whole
 * part, decimal part, unit), then a calendar picker. The init block inflates the layout and calls
 * the overridden setContentView, which fills the columns from weightRange and the starting weight
 * and wires every listener. Whole and decimal changes rewrite the shared weight field, and a unit
 * change rebuilds the whole-number column and clamps the selection into it. confirm re-reads the
 * pickers, marks the dialog saved and passes weight, unit and recordTime to the listener given to
 * showWithCallback; any other close calls that listener's onConfirm instead.
 */
package com.cytevex.widget.picker

import android.content.Context
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import com.zaldadex.workout.health.UnitConverter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.widget.LinearLayout
import android.widget.TextView
import unnamed.CollectionUtils
import unnamed.FontUtil
import unnamed.PickerRange

/**
 * weight is the value every picker change and unit switch reads and writes; yearRange only bounds
 * the calendar's years.
 */
class WeightPickerDialog(
    context: Context,
    private var weight: Double = 50.0,
    private val initialUnit: Int = 1,
    private val weightRange: PickerRange = PickerRange(20, 230),
    private val yearRange: PickerRange = PickerRange(1950, 2099),
) : BaseBottomSheetDialog(context) {

    /**
     * Starts at 1 but is replaced by initialUnit in setContentView, and afterwards only by the
     * unit column's listener.
     */
    private var unit = 1
    private var displayWeight = weight
    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>
    /**
     * Defaults to construction time and changes only when the calendar reports a new date, so an
     * untouched calendar records the moment the dialog was built.
     */
    private var recordTime = System.currentTimeMillis()
    private var listener: TimedChangeListener? = null
    /**
     * Set only by confirm, and read by dismiss to choose which listener callback runs.
     */
    private var saved = false

    init {
        // setContentView below is the override, so the columns are filled here, before the fonts
        // are set. Kotlin runs property initializers and init blocks in declaration order, so the
        // fields above are already set when it runs; moving this block above them would break
        // that.
        val view = layoutInflater.inflate(R.layout.layout_weight_record_picker, null)
        setContentView(view)
        val lato = FontUtil.loadFont(context, R.font.lato_regular)
        val normalLato = Typeface.create(lato, Typeface.NORMAL)
        val boldLato = Typeface.create(lato, Typeface.BOLD)
        val normalTypeFace = normalLato
        val selectedTypeFace = boldLato
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentNormalTextTypeface(normalTypeFace)
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentNormalTextTypeface(normalTypeFace)
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentNormalTextTypeface(normalTypeFace)
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentSelectedTextTypeface(selectedTypeFace)
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentSelectedTextTypeface(selectedTypeFace)
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentSelectedTextTypeface(selectedTypeFace)
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // view.parent exists only after super.setContentView has attached the view, so this must
        // follow that call.
        val behavior = BottomSheetBehavior.from(view.parent as View)
        behavior.addBottomSheetCallback(ExpandOnDragCallback(behavior))
        unit = initialUnit
        // The comparison goes through lbsToKg, so weight is treated as pounds here; in kg mode a
        // start below the range minimum becomes that minimum converted with kgToLbs.
        if (UnitConverter.isKgUnit(unit) && UnitConverter.lbsToKg(weight) < weightRange.min) {
            weight = UnitConverter.kgToLbs(weightRange.min.toDouble())
        }
        // In pound mode the floor is the minimum converted with kgToLbs and rounded down. Only the
        // lower bound is enforced; a start above the range is not adjusted.
        if (UnitConverter.isLbsUnit(unit) && weight < Math.floor(UnitConverter.kgToLbs(weightRange.min.toDouble()))) {
            weight = Math.floor(UnitConverter.kgToLbs(weightRange.min.toDouble()))
        }
        displayWeight = UnitConverter.toKilograms(weight, unit)
        integerValues = PickerOptions.getRangeValues(weightRange.min, weightRange.max, UnitConverter.isKgUnit(unit))
        findViewById<NumberPickerView>(R.id.integerPicker1).setDisplayedValues(integerValues)
        // Picker values are indices into integerValues, so the range is 0..size-1 and the row is
        // found by looking up the text of the whole part.
        findViewById<NumberPickerView>(R.id.integerPicker1).maxValue = integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.integerPicker1).value =
            CollectionUtils.indexOfValue(integerValues, DecimalParts.wholePart(displayWeight))
        decimalValues = PickerOptions.getDecimalSuffixes()
        findViewById<NumberPickerView>(R.id.decimalPicker1).setDisplayedValues(decimalValues)
        // Fixed at 9, giving ten rows indexed 0..9 over decimalValues.
        findViewById<NumberPickerView>(R.id.decimalPicker1).maxValue = 9
        findViewById<NumberPickerView>(R.id.decimalPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.decimalPicker1).value =
            CollectionUtils.indexOfValue(decimalValues, DecimalParts.decimalPart(displayWeight))
        unitValues = PickerOptions.getWeightUnits()
        findViewById<NumberPickerView>(R.id.unitPicker1).displayedValues = unitValues
        // Two rows, one for each unit name from getWeightUnits.
        findViewById<NumberPickerView>(R.id.unitPicker1).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.unitPicker1).value =
            CollectionUtils.indexOfValue(unitValues, UnitConverter.weightUnitName(unit))
        findViewById<NumberPickerView>(R.id.integerPicker1).setOnValueChangedListener { picker: NumberPickerView?, oldVal: Int, newVal: Int -> readWeightFromPickers() }
        findViewById<NumberPickerView>(R.id.decimalPicker1).setOnValueChangedListener { picker: NumberPickerView?, oldVal: Int, newVal: Int -> readWeightFromPickers() }
        findViewById<NumberPickerView>(R.id.unitPicker1).setOnValueChangedListener { picker: NumberPickerView?, oldVal: Int, newVal: Int ->
            unit = UnitConverter.parseWeightUnit(unitValues[newVal])
            displayWeight = UnitConverter.toKilograms(weight, unit)
            integerValues = PickerOptions.getRangeValues(weightRange.min, weightRange.max, UnitConverter.isKgUnit(unit))
            findViewById<NumberPickerView>(R.id.integerPicker1).updateDisplayedValues(integerValues)
            // The new unit's list can have a different length, so the upper bound is reset after
            // the displayed values change.
            findViewById<NumberPickerView>(R.id.integerPicker1).maxValue = integerValues.size - 1
            var wholeValue = DecimalParts.wholePart(displayWeight).toInt()
            var decimalValue = DecimalParts.decimalPart(displayWeight)
            // Clamp the converted value into the new unit's range
            if (wholeValue > CollectionUtils.lastValue(integerValues)!!.toInt()) {
                // A value above the list pins both columns to their last rows and one below pins
                // both to their first rows. For example, if the last whole value were "230" and
                // the converted whole part 240, the whole column would show 230 with the last
                // decimal row.
                decimalValue = CollectionUtils.lastValue(decimalValues)!!
                wholeValue = CollectionUtils.lastValue(integerValues)!!.toInt()
            } else if (wholeValue < CollectionUtils.firstValue(integerValues)!!.toInt()) {
                decimalValue = CollectionUtils.firstValue(decimalValues)!!
                wholeValue = CollectionUtils.firstValue(integerValues)!!.toInt()
            }
            findViewById<NumberPickerView>(R.id.integerPicker1).value =
                CollectionUtils.indexOfValue(integerValues, wholeValue.toString())
            findViewById<NumberPickerView>(R.id.decimalPicker1).value =
                CollectionUtils.indexOfValue(decimalValues, decimalValue)
        }
        findViewById<CalendarPickerView>(R.id.calendarPickerView).yearStart = yearRange.min.toInt()
        findViewById<CalendarPickerView>(R.id.calendarPickerView).yearEnd = yearRange.max.toInt()
        findViewById<CalendarPickerView>(R.id.calendarPickerView).initPickers()
        // Keeps the chosen date as epoch milliseconds for confirm to report.
        findViewById<CalendarPickerView>(R.id.calendarPickerView).setOnDateChangedListener { dateTime: CalendarPickerView.CalendarData ->
            recordTime = dateTime.getCalendar().timeInMillis
        }
        // Returning false leaves every touch on the layout unconsumed, so the pickers inside still
        // receive it.
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(PassThroughTouchListener)
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener(View.OnClickListener {
            findViewById<LinearLayout>(R.id.layoutStep1).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_from_left))
            findViewById<LinearLayout>(R.id.layoutStep2).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_right))
            // Empty hook run each time the dialog moves from the weight step to the date step.
            onStepAdvanced()
        })
        findViewById<TextView>(R.id.btnNegative1).setOnClickListener(View.OnClickListener { dismiss() })
        findViewById<TextView>(R.id.btnNegative2).setOnClickListener(View.OnClickListener {
            findViewById<LinearLayout>(R.id.layoutStep2).setVisibility(View.GONE)
            findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_out_from_right))
            findViewById<LinearLayout>(R.id.layoutStep1).setVisibility(View.VISIBLE)
            findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left))
        })
        findViewById<TextView>(R.id.btnPositive2).setOnClickListener(View.OnClickListener { confirm() })
        findViewById<TextView>(R.id.tvStep1).text = context.getString(R.string.evaluation_step, "1", "2")
        findViewById<TextView>(R.id.tvStep2).text = context.getString(R.string.evaluation_step, "2", "2")
    }

    private fun onStepAdvanced() {}

    /**
     * Not refreshed by a unit switch alone; only readWeightFromPickers, which confirm calls,
     * rewrites it from the columns.
     */
    fun getWeight(): Double = weight

    fun getWeightRange(): PickerRange = weightRange

    /**
     * Reads both picker columns as one number and converts it according to the selected unit.
     */
    private fun readWeightFromPickers() {
        val pickedText = findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue + findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue
        // A kg pick goes through kgToLbs, so weight stays in the pounds form that the range checks
        // in setContentView assume.
        weight = if (UnitConverter.isKgUnit(unit)) {
            UnitConverter.kgToLbs(pickedText.toDouble())
        } else {
            pickedText.toDouble()
        }
    }

    fun showWithCallback(listener: TimedChangeListener) {
        this.listener = listener
        show()
    }

    /**
     * Reports the selected weight, unit and time to the listener and dismisses the dialog.
     */
    private fun confirm() {
        // Re-read so the reported weight matches the columns even when a unit switch only moved
        // the pickers without updating weight.
        readWeightFromPickers()
        // Must be set before dismiss runs, or the override would also call onConfirm.
        saved = true
        listener?.onTimedChanged(weight, unit, recordTime)
        dismiss()
    }

    /**
     * Notifies the listener when the dialog is closed without saving.
     */
    override fun dismiss() {
        // Reached from the cancel button and from confirm; only the path that did not go through
        // confirm notifies onConfirm.
        super.dismiss()
        if (!saved) {
            listener?.onConfirm()
        }
    }

    /**
     * A stateless singleton, so one instance serves every dialog.
     */
    private object PassThroughTouchListener : View.OnTouchListener {
        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            v.toString()
            return false
        }
    }

    /**
     * Dragging promotes the sheet to expanded state immediately.
     */
    private open class ExpandOnDragCallback(private val behavior: BottomSheetBehavior<View>) : BottomSheetBehavior.BottomSheetCallback() {
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                // Asks for the expanded state as soon as a drag begins, whichever way the finger
                // moves.
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }

        override fun onSlide(bottomSheet: View, slideOffset: Float) {}
    }

}
