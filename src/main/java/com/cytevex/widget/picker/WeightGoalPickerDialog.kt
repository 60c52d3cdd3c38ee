/*
 * Runs a two-step bottom-sheet flow in which the user picks a current weight and then a goal
 * weight, each as whole part, decimal part and unit, and hands both to a RangeChangeListener. Both
 * weights are held in pounds: readings taken in kg go through kgToLbs, and
 * UnitConverter.toKilograms turns them back into what the pickers show for the active unit.
 * setContentView builds step 1 and wires every button. The Next button calls
 * setupSecondStepPickers, and Done calls submitResult, which reports and then dismisses. One
 * `unit` field is shared by both steps, so a unit change in step 2 also rebuilds the step 1
 * pickers.
 */
package com.cytevex.widget.picker

import android.content.Context
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import android.graphics.Typeface
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import com.zaldadex.workout.health.UnitConverter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CollectionUtils
import unnamed.FontUtil
import unnamed.NumberUtils
import unnamed.PickerRange
import kotlin.math.max

/**
 * 体重目标选择器：包含两步流程。
 * - 第一步：选择当前体重（整数 + 小数 + 单位）
 * - 第二步：选择目标体重（整数 + 小数 + 单位）
 * 支持 kg / lbs 单位切换与转换，并在完成后通过回调返回结果。
 */
class WeightGoalPickerDialog(
    context: Context,
    firstValue: Double = 50.0,
    private var initialUnit: Int = 1,
    val range: PickerRange = PickerRange(20, 230),   // kg 范围
) : BaseBottomSheetDialog(context) {

    /**
     * Current weight in pounds. readFirstValue applies kgToLbs to kg readings and keeps non-kg
     * readings as read, and setContentView checks it against lbsToKg and 44.0 in that same form.
     */
    var firstValue: Double = firstValue
        private set

    /**
     * Set only by showWithListener. It gets onRangeChanged from submitResult, or onConfirm from
     * dismiss when the sheet closes without Done.
     */
    private var callback: RangeChangeListener? = null

    /**
     * submitResult sets this to true just before dismiss so that dismiss can tell the sheet closed
     * through Done. showWithListener resets it so a reused dialog reports again.
     */
    private var confirmed = false

    /**
     * Goal weight in the same pounds form as firstValue. setupSecondStepPickers seeds it, and
     * readSecondValue overwrites it on every step 2 picker change.
     */
    private var secondValue: Double = 0.0

    /**
     * Whole-number labels for step 1, rebuilt from `range` for the active unit whenever the unit
     * changes.
     */
    private lateinit var integerValues: Array<String>

    /**
     * Built once in setContentView and reused by both decimal pickers, so setupSecondStepPickers
     * depends on setContentView having already run.
     */
    private lateinit var decimalValues: Array<String>

    /**
     * Built once in setContentView. A picker index maps to a unit through parseWeightUnit on the
     * label at that index.
     */
    private lateinit var unitValues: Array<String>

    /**
     * Starts at 1 and is replaced by initialUnit in setContentView. Either unit picker can change
     * it, and both read methods convert with whatever value it holds at that moment.
     */
    private var unit = 1

    /** Value shown by the first step's pickers, in the selected unit */
    private var convertedValue = firstValue

    /**
     * The goal weight in the form the step 2 pickers show, taken from secondValue through
     * toKilograms with the current unit.
     */
    private var secondConvertedValue: Double = 0.0

    /**
     * Whole-number labels for step 2, built from the same `range` as step 1.
     */
    private lateinit var integerValues2: Array<String>

    /**
     * Every property initializer above this block has already run when setContentView is called
     * here, and setContentView relies on unit, convertedValue and the others. The typefaces are
     * applied afterwards, to pickers that are already filled in.
     */
    init {
        val view: View = layoutInflater.inflate(R.layout.layout_weight_goal_picker, null)
        setContentView(view)
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.integerPicker1).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )
        findViewById<NumberPickerView>(R.id.decimalPicker1).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )
        findViewById<NumberPickerView>(R.id.unitPicker1).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )

        // Setup step 2 pickers with same typeface
        findViewById<NumberPickerView>(R.id.integerPicker2).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker2).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker2).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.integerPicker2).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )
        findViewById<NumberPickerView>(R.id.decimalPicker2).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )
        findViewById<NumberPickerView>(R.id.unitPicker2).setContentSelectedTextTypeface(
            Typeface.create(FontUtil.getFont(context, R.font.lato_regular), Typeface.BOLD)
        )
    }

    private fun readFirstValue() {
        val intPart = findViewById<NumberPickerView>(R.id.integerPicker1).contentByCurrValue
        val decPart = findViewById<NumberPickerView>(R.id.decimalPicker1).contentByCurrValue
        val value = "$intPart$decPart".toDouble()
        // A kg reading is turned into pounds here, so firstValue keeps a single representation
        // whatever unit is shown.
        firstValue = if (UnitConverter.isKgUnit(unit)) {
            UnitConverter.kgToLbs(value)
        } else {
            value
        }
    }

    /**
     * Mirrors readFirstValue for the step 2 pickers, using the same shared unit.
     */
    private fun readSecondValue() {
        val intPart = findViewById<NumberPickerView>(R.id.integerPicker2).contentByCurrValue
        val decPart = findViewById<NumberPickerView>(R.id.decimalPicker2).contentByCurrValue
        val value = "$intPart$decPart".toDouble()
        secondValue = if (UnitConverter.isKgUnit(unit)) {
            UnitConverter.kgToLbs(value)
        } else {
            value
        }
    }

    /**
     * Reads both steps again rather than relying on earlier listener updates, so the reported
     * values match what the pickers show at the moment Done is pressed.
     */
    private fun submitResult() {
        readFirstValue()
        readSecondValue()
        // Both weights are reported in pounds, rounded to one decimal, together with the unit that
        // was active at confirmation.
        callback?.onRangeChanged(
            NumberUtils.round(firstValue, 1),
            NumberUtils.round(secondValue, 1),
            unit
        )
        // This must come before dismiss(). Otherwise the dismiss override would also fire
        // onConfirm after a completed submission.
        confirmed = true
        dismiss()
    }

    /**
     * Runs each time Next is pressed. It refreshes firstValue from step 1, seeds a goal 5 kg below
     * it and points the step 2 pickers at that goal in the current unit.
     */
    private fun setupSecondStepPickers() {
        readFirstValue()
        convertedValue = UnitConverter.toKilograms(firstValue, unit)

        // Both branches subtract 5 kg. With kg shown at 70.0, secondValue becomes kgToLbs(65.0).
        // With lbs shown at 150.0, it becomes 150.0 minus kgToLbs(5.0), so it stays in pounds
        // either way.
        secondValue = if (UnitConverter.isKgUnit(unit)) {
            UnitConverter.kgToLbs(convertedValue - 5.0)
        } else {
            convertedValue - UnitConverter.kgToLbs(5.0)
        }
        secondConvertedValue = UnitConverter.toKilograms(secondValue, unit)

        integerValues2 = PickerOptions.getRangeValues(
            range.min,
            range.max,
            UnitConverter.isKgUnit(unit)
        )

        // On a repeat visit (Back, then Next again) the picker already holds labels, so the new
        // array goes through updateDisplayedValues instead of plain assignment.
        if (findViewById<NumberPickerView>(R.id.integerPicker2).displayedValues
                .isNullOrEmpty()
        ) {
            findViewById<NumberPickerView>(R.id.integerPicker2).displayedValues =
                integerValues2
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker2).updateDisplayedValues(
                integerValues2
            )
        }
        findViewById<NumberPickerView>(R.id.integerPicker2).maxValue =
            integerValues2.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker2).minValue = 0
        // Taking the max with 0 keeps the picker on its first entry if indexOf gives a negative
        // result, for example when the seeded goal's whole part is not among the labels.
        findViewById<NumberPickerView>(R.id.integerPicker2).value =
            max(
                CollectionUtils.indexOf(
                    integerValues2,
                    DecimalParts.wholePart(secondConvertedValue)
                ), 0
            )

        findViewById<NumberPickerView>(R.id.decimalPicker2).displayedValues = decimalValues
        findViewById<NumberPickerView>(R.id.decimalPicker2).maxValue = 9
        findViewById<NumberPickerView>(R.id.decimalPicker2).minValue = 0
        findViewById<NumberPickerView>(R.id.decimalPicker2).value =
            CollectionUtils.indexOf(decimalValues, DecimalParts.decimalPart(secondConvertedValue))

        findViewById<NumberPickerView>(R.id.unitPicker2).displayedValues = unitValues
        findViewById<NumberPickerView>(R.id.unitPicker2).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker2).minValue = 0
        // The unit picker is positioned by matching the unit's display name against the same
        // labels that step 1 uses.
        findViewById<NumberPickerView>(R.id.unitPicker2).value =
            CollectionUtils.indexOf(unitValues, UnitConverter.weightUnitName(unit))

        // The whole-part and decimal listeners only refresh secondValue. They leave the picker
        // ranges untouched.
        findViewById<NumberPickerView>(R.id.integerPicker2).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                readSecondValue()
            }
        })

        findViewById<NumberPickerView>(R.id.decimalPicker2).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                readSecondValue()
            }
        })

        findViewById<NumberPickerView>(R.id.unitPicker2).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                // Switching the unit in step 2 changes the shared unit, then redraws both steps so
                // that Back shows step 1 in the same unit.
                unit = UnitConverter.parseWeightUnit(unitValues[newVal])
                // secondValue itself stays in pounds, and only its displayed form is recomputed
                // for the new unit.
                secondConvertedValue = UnitConverter.toKilograms(secondValue, unit)
                integerValues2 = PickerOptions.getRangeValues(
                    range.min,
                    range.max,
                    UnitConverter.isKgUnit(unit)
                )
                val displayedValues2 = integerValues2
                findViewById<NumberPickerView>(R.id.integerPicker2).updateDisplayedValues(
                    displayedValues2
                )
                findViewById<NumberPickerView>(R.id.integerPicker2).maxValue =
                    displayedValues2.size - 1
                findViewById<NumberPickerView>(R.id.integerPicker2).value =
                    max(
                        CollectionUtils.indexOf(
                            integerValues2,
                            DecimalParts.wholePart(secondConvertedValue)
                        ), 0
                    )
                findViewById<NumberPickerView>(R.id.decimalPicker2).value =
                    CollectionUtils.indexOf(
                        decimalValues,
                        DecimalParts.decimalPart(secondConvertedValue)
                    )
                // Mirrors the new index onto the step 1 unit picker without animation.
                findViewById<NumberPickerView>(R.id.unitPicker1).selectValue(newVal, false)

                // Unlike the step 1 unit listener, this path does not snap to the range ends. A
                // whole part that is not among the labels falls to index 0 through the max call.
                convertedValue = UnitConverter.toKilograms(firstValue, unit)
                integerValues = if (UnitConverter.isKgUnit(unit)) {
                    PickerOptions.getRangeValues(range.min, range.max, true)
                } else {
                    PickerOptions.getRangeValues(range.min, range.max, false)
                }
                val displayedValues = integerValues
                findViewById<NumberPickerView>(R.id.integerPicker1).updateDisplayedValues(
                    displayedValues
                )
                findViewById<NumberPickerView>(R.id.integerPicker1).maxValue =
                    displayedValues.size - 1
                findViewById<NumberPickerView>(R.id.integerPicker1).value =
                    max(
                        CollectionUtils.indexOf(integerValues, DecimalParts.wholePart(convertedValue)),
                        0
                    )
                findViewById<NumberPickerView>(R.id.decimalPicker1).value =
                    CollectionUtils.indexOf(decimalValues, DecimalParts.decimalPart(convertedValue))
            }
        })
    }

    /**
     * super.dismiss() runs first. onConfirm then goes out only when submitResult did not set
     * confirmed, for example on a back press or an outside tap.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            callback?.onConfirm()
        }
    }

    /**
     * Called once from init. It does all of step 1's setup and button wiring besides attaching the
     * content view.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)

        // view.parent is the bottom-sheet container that super.setContentView placed the view in.
        // BottomSheetBehavior.from throws if that container carries no such behavior.
        val bsb = BottomSheetBehavior.from(view.parent as View)
        bsb.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                // Forcing STATE_EXPANDED whenever a drag starts keeps the sheet from being dragged
                // down, so it stays open until a button or a cancel closes it.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    bsb.setState(BottomSheetBehavior.STATE_EXPANDED)
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })

        unit = initialUnit
        // firstValue is compared in kg against range.min, but when it is too low it is replaced
        // with kgToLbs(20.0) rather than a value derived from range.
        if (UnitConverter.isKgUnit(unit) && UnitConverter.lbsToKg(firstValue) < range.min) {
            firstValue = UnitConverter.kgToLbs(20.0.toDouble()) // fallback min
        }
        // For the lbs unit, a firstValue under 44.0 is raised to 44.0 before the pickers are
        // positioned.
        if (UnitConverter.isLbsUnit(unit) && firstValue < 44.0) {
            firstValue = 44.0
        }
        convertedValue = UnitConverter.toKilograms(firstValue, unit)

        integerValues = PickerOptions.getRangeValues(
            range.min,
            range.max,
            UnitConverter.isKgUnit(unit)
        )
        // Step 1 is filled with plain assignment because this method runs once per dialog, before
        // any labels exist.
        findViewById<NumberPickerView>(R.id.integerPicker1).displayedValues = integerValues
        findViewById<NumberPickerView>(R.id.integerPicker1).maxValue =
            integerValues.size - 1
        findViewById<NumberPickerView>(R.id.integerPicker1).minValue = 0
        // Taking the max with 0 keeps the picker on its first label if the whole part is not
        // found.
        findViewById<NumberPickerView>(R.id.integerPicker1).value =
            max(CollectionUtils.indexOf(integerValues, DecimalParts.wholePart(convertedValue)), 0)

        // The decimal picker is fixed at indices 0 to 9, so getDecimalSuffixes is expected to give
        // ten labels.
        decimalValues = PickerOptions.getDecimalSuffixes()
        findViewById<NumberPickerView>(R.id.decimalPicker1).displayedValues = decimalValues
        findViewById<NumberPickerView>(R.id.decimalPicker1).maxValue = 9
        findViewById<NumberPickerView>(R.id.decimalPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.decimalPicker1).value =
            CollectionUtils.indexOf(decimalValues, DecimalParts.decimalPart(convertedValue))

        // The unit picker spans indices 0 and 1, so it can only reach the first two labels that
        // getWeightUnits returns.
        unitValues = PickerOptions.getWeightUnits()
        findViewById<NumberPickerView>(R.id.unitPicker1).displayedValues = unitValues
        findViewById<NumberPickerView>(R.id.unitPicker1).maxValue = 1
        findViewById<NumberPickerView>(R.id.unitPicker1).minValue = 0
        findViewById<NumberPickerView>(R.id.unitPicker1).value =
            CollectionUtils.indexOf(unitValues, UnitConverter.weightUnitName(unit))

        // The whole-part and decimal listeners only refresh firstValue. The unit listener below
        // also rebuilds the whole-number labels.
        findViewById<NumberPickerView>(R.id.integerPicker1).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                readFirstValue()
            }
        })

        findViewById<NumberPickerView>(R.id.decimalPicker1).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                readFirstValue()
            }
        })

        findViewById<NumberPickerView>(R.id.unitPicker1).setOnValueChangedListener(object :
            NumberPickerView.OnValueChangeListener {
            override fun onValueChange(npv: NumberPickerView, oldVal: Int, newVal: Int) {
                // The unit is taken from the label text, not from the raw index, so label order
                // does not have to match the unit codes.
                unit = UnitConverter.parseWeightUnit(unitValues[newVal])
                convertedValue = UnitConverter.toKilograms(firstValue, unit)
                integerValues = if (UnitConverter.isKgUnit(unit)) {
                    PickerOptions.getRangeValues(range.min, range.max, true)
                } else {
                    PickerOptions.getRangeValues(range.min, range.max, false)
                }
                val displayedValues = integerValues
                findViewById<NumberPickerView>(R.id.integerPicker1).updateDisplayedValues(
                    displayedValues
                )
                findViewById<NumberPickerView>(R.id.integerPicker1).maxValue =
                    displayedValues.size - 1
                // If the converted whole part lies past the new labels, both pickers snap to an
                // end. Above the last label they take the last whole and last decimal, and below
                // the first they take the first of each. The !! calls throw if either list is
                // empty.
                val intPartStr = DecimalParts.wholePart(convertedValue)
                var decPartStr = DecimalParts.decimalPart(convertedValue)
                // Clamp the converted value to the bounds of the new range
                val intPart = if (intPartStr.toInt() > CollectionUtils.lastOrNull(integerValues)!!.toInt()) {
                    decPartStr = CollectionUtils.lastOrNull(decimalValues)!!
                    CollectionUtils.lastOrNull(integerValues)!!.toInt()
                } else if (intPartStr.toInt() < CollectionUtils.firstOrNull(integerValues)!!.toInt()) {
                    decPartStr = CollectionUtils.firstOrNull(decimalValues)!!
                    CollectionUtils.firstOrNull(integerValues)!!.toInt()
                } else {
                    intPartStr.toInt()
                }
                findViewById<NumberPickerView>(R.id.integerPicker1).value =
                    CollectionUtils.indexOf(integerValues, intPart.toString())
                findViewById<NumberPickerView>(R.id.decimalPicker1).value =
                    CollectionUtils.indexOf(decimalValues, decPartStr)
            }
        })

        // TouchConsumeListener returns false, so touches still reach the layout's normal handling.
        findViewById<LinearLayout>(R.id.picker_layout1).setOnTouchListener(TouchConsumeListener)

        // First step - Next button
        findViewById<TextView>(R.id.btnPositive1).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide first layout and show second
                findViewById<LinearLayout>(R.id.layoutStep1).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_out_from_left
                    )
                )
                findViewById<LinearLayout>(R.id.layoutStep2).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_in_from_right
                    )
                )

                // Initialize second step pickers
                setupSecondStepPickers()
            }
        })

        // Second step - Back button
        findViewById<TextView>(R.id.btnNegative2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Hide second layout and show first
                findViewById<LinearLayout>(R.id.layoutStep2).visibility = View.GONE
                findViewById<LinearLayout>(R.id.layoutStep2).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_out_from_right
                    )
                )
                findViewById<LinearLayout>(R.id.layoutStep1).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.layoutStep1).startAnimation(
                    AnimationUtils.loadAnimation(
                        context,
                        R.anim.slide_in_from_left
                    )
                )
            }
        })

        // Second step - Done button
        findViewById<TextView>(R.id.btnPositive2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Reports and closes. There is no separate cancel path here, because closing any
                // other way goes through dismiss with confirmed still false.
                submitResult()
            }
        })

        // Setup step labels
        findViewById<TextView>(R.id.tvStep1).text =
            context.getString(R.string.evaluation_step, "1", "2")
        // Both labels use the same format string, filled with the step number and a total of 2.
        findViewById<TextView>(R.id.tvStep2).text =
            context.getString(R.string.evaluation_step, "2", "2")
    }

    /**
     * Must be used instead of plain show() when a callback is wanted, because it also clears
     * confirmed from an earlier use of the same dialog.
     */
    fun showWithListener(callback: RangeChangeListener?) {
        this.callback = callback
        confirmed = false
        show()
    }

    /**
     * Returns false from every touch, so it observes touches without consuming them. The toString
     * call has no effect on the result.
     */
    private object TouchConsumeListener : View.OnTouchListener {
        override fun onTouch(v: View, event: MotionEvent): Boolean {
            v.toString()
            return false
        }
    }

}
