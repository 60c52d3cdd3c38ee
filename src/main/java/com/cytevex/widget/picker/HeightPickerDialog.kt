/*
 * Shows a bottom-sheet dialog where the user picks a height on three wheels: a whole-number wheel,
 * a second wheel (a fractional suffix in centimetres, inches in feet/inches), and a unit wheel.
 * Construction inflates the layout through the overridden setContentView, which clamps the
 * starting height, converts it into the starting unit, fills the wheels and wires their listeners.
 * Moving a number wheel rewrites heightCm through readHeightFromPickers, so heightCm always holds
 * the live pick in centimetres. A unit change rebuilds both number wheels from that value. The
 * positive button reports the rounded height and unit to the listener, and a dismissal without
 * confirming calls onConfirm instead.
 */
package com.cytevex.widget.picker

import android.content.Context
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.zaldadex.workout.health.UnitConverter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import unnamed.CollectionUtils
import unnamed.FontUtil
import unnamed.NumberUtils
import unnamed.PickerRange

/**
 * Defaults start at 170.0 cm in unit 0. The range bounds are passed to
 * PickerOptions.getIntegerRange to build the whole-number wheel for every unit.
 */
class HeightPickerDialog constructor(
    context: Context,
    heightCm: Double = 170.0,
    unit: Int = 0,
    titleRes: Int = R.string.height,
    range: PickerRange = PickerRange(30, 271)
) : BaseBottomSheetDialog(context) {
    /**
     * Read only during setContentView to pick the starting unit and the starting wheel positions.
     */
    private var initialUnit: Int = unit
    private val titleRes: Int = titleRes
    private var range: PickerRange = range
    /**
     * Holds the current value in centimetres. It is overwritten on every number-wheel change, so
     * it is the source for unit switches and for the reported result.
     */
    private var heightCm: Double = heightCm
    /**
     * The unit currently shown. The unit wheel's listener changes it, and confirm reports it.
     */
    private var unitSystem: Int = 0
    /**
     * The height expressed in the current unit, used only to choose the wheel positions.
     */
    private var displayedHeight: Double = heightCm
    private lateinit var integerValues: Array<String>
    private lateinit var decimalValues: Array<String>
    private lateinit var unitValues: Array<String>
    private var listener: ValueChangeListener? = null
    /**
     * Set by confirm before it dismisses, so the dismiss override can tell a confirmed close from
     * any other close.
     */
    private var confirmed: Boolean = false

    init {
        // Kotlin runs property initializers and init blocks in declaration order, so every field
        // above already holds its value when this call reaches the overridden setContentView.
        setContentView(layoutInflater.inflate(R.layout.layout_height_set_picker, null))
        // Typefaces are applied after setContentView so that findViewById can find the wheels.
        // Unselected rows use the normal style and the selected row uses bold.
        findViewById<NumberPickerView>(R.id.integerPicker).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker).setContentNormalTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.NORMAL
            )
        )
        findViewById<NumberPickerView>(R.id.integerPicker).setContentSelectedTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
        findViewById<NumberPickerView>(R.id.decimalPicker).setContentSelectedTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker).setContentSelectedTextTypeface(
            Typeface.create(
                FontUtil.getFont(context, R.font.lato_regular),
                Typeface.BOLD
            )
        )
        // The title comes from the constructor's string resource.
        findViewById<TextView>(R.id.tvDialogTitle).setText(titleRes)
    }

    fun getRange(): PickerRange = range

    /**
     * Returns the live value, which can differ from the constructor argument once a wheel has
     * moved.
     */
    fun getHeightCm(): Double = heightCm

    /**
     * The listener must be set before show, because both confirm and dismiss report only through
     * it.
     */
    fun showWithListener(listener: ValueChangeListener) {
        this.listener = listener
        show()
    }

    /**
     * The parent dismiss runs first. If confirm has not run, onConfirm is sent, so the cancel
     * button and every other dismissal path give the listener the same signal. confirmed is never
     * cleared in this class.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) {
            listener?.onConfirm()
        }
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // The parent of the content view is the sheet container that super.setContentView created.
        // BottomSheetBehavior.from needs that container, not the inflated view itself.
        val bottomSheet = view.parent as View
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.addBottomSheetCallback(SheetStateCallback(behavior))
        // Fixed clamp bounds that do not depend on range, for example 25.0 becomes 30.0 and 280.0
        // becomes 271.9.
        if (heightCm < 30) {
            heightCm = 30.0
        } else if (heightCm >= 272) {
            heightCm = 271.9
        }
        displayedHeight = UnitConverter.toInches(heightCm, initialUnit)
        // In feet/inches the displayed value is raised to at least the result of
        // feetInchesToInches(1, 0), so the feet wheel never has to select a value under 1.
        if (UnitConverter.isFtInUnit(initialUnit) && displayedHeight < UnitConverter.feetInchesToInches(
                1,
                0
            )
        ) {
            displayedHeight = UnitConverter.feetInchesToInches(1, 0)
        }
        unitSystem = initialUnit
        integerValues = PickerOptions.getIntegerRange(
            range.first,
            range.last,
            UnitConverter.isCmUnit(unitSystem)
        )
        // Feet labels get a trailing apostrophe. The formatter changes only the text shown, so
        // readHeightFromPickers still parses the raw contents.
        if (UnitConverter.isFtInUnit(unitSystem)) {
            findViewById<NumberPickerView>(R.id.integerPicker).setFormatter { "$it'" }
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).setFormatter(null)
        }
        findViewById<NumberPickerView>(R.id.integerPicker).setDisplayedValues(integerValues)
        findViewById<NumberPickerView>(R.id.integerPicker).setMaxValue(integerValues.size - 1)
        findViewById<NumberPickerView>(R.id.integerPicker).setMinValue(0)
        // The wheel is positioned by looking up the text of the value in the array, so the
        // conversion helpers must produce strings that match the entries of integerValues exactly.
        if (UnitConverter.isCmUnit(unitSystem)) {
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(
                CollectionUtils.indexOf(
                    integerValues,
                    DecimalParts.wholePart(displayedHeight)
                )
            )
        } else {
            findViewById<NumberPickerView>(R.id.integerPicker).setValue(
                CollectionUtils.indexOf(
                    integerValues,
                    UnitConverter.toFeetAndInches(displayedHeight).first.toInt().toString()
                )
            )
        }
        if (UnitConverter.isCmUnit(unitSystem)) {
            decimalValues = PickerOptions.getDecimalSuffixes()
            findViewById<NumberPickerView>(R.id.decimalPicker).setDisplayedValues(decimalValues)
            findViewById<NumberPickerView>(R.id.decimalPicker).setMaxValue(decimalValues.size - 1)
            findViewById<NumberPickerView>(R.id.decimalPicker).setMinValue(0)
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                CollectionUtils.indexOf(
                    decimalValues,
                    DecimalParts.decimalPart(displayedHeight)
                )
            )
        } else {
            // In feet/inches the second wheel holds inch counts and gets a trailing double-quote
            // formatter.
            decimalValues = PickerOptions.getMonthIndices()
            findViewById<NumberPickerView>(R.id.decimalPicker).setFormatter { "$it\"" }
            findViewById<NumberPickerView>(R.id.decimalPicker).setDisplayedValues(decimalValues)
            findViewById<NumberPickerView>(R.id.decimalPicker).setMaxValue(decimalValues.size - 1)
            findViewById<NumberPickerView>(R.id.decimalPicker).setMinValue(0)
            // The !! throws if toFeetAndInches returns no inch component.
            findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                CollectionUtils.indexOf(
                    decimalValues,
                    DecimalParts.wholePart(UnitConverter.toFeetAndInches(displayedHeight).second!!)
                )
            )
        }
        unitValues = PickerOptions.getHeightUnits()
        findViewById<NumberPickerView>(R.id.unitPicker).setDisplayedValues(unitValues)
        // A maximum index of 1 makes only the first two entries of unitValues selectable.
        findViewById<NumberPickerView>(R.id.unitPicker).setMaxValue(1)
        findViewById<NumberPickerView>(R.id.unitPicker).setMinValue(0)
        // The unit wheel starts on the entry whose label equals the name of the starting unit.
        findViewById<NumberPickerView>(R.id.unitPicker).setValue(
            CollectionUtils.indexOf(
                unitValues,
                UnitConverter.heightUnitName(unitSystem)
            )
        )
        findViewById<NumberPickerView>(R.id.unitPicker).setOnValueChangedListener(
            object : NumberPickerView.OnValueChangeListener {
                override fun onValueChange(
                    picker: NumberPickerView,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // The unit is parsed back from the selected label, so heightUnitName and
                    // parseHeightUnit must agree on the same strings.
                    unitSystem =
                        UnitConverter.parseHeightUnit(unitValues[newVal])

                    // The conversion starts from the stored centimetres rather than from the
                    // previous displayed value, so switching units back and forth does not pile up
                    // rounding.
                    displayedHeight = UnitConverter.toInches(getHeightCm(), unitSystem)

                    if (UnitConverter.isFtInUnit(unitSystem) && displayedHeight < UnitConverter.feetInchesToInches(
                            1,
                            0
                        )
                    ) {
                        displayedHeight =
                            UnitConverter.feetInchesToInches(1, 0)
                    }
                    // Both formatters are set or cleared together, because the first setup only
                    // cleared the integer wheel's formatter.
                    if (UnitConverter.isFtInUnit(unitSystem)) {
                        findViewById<NumberPickerView>(R.id.integerPicker).setFormatter { "$it'" }
                        findViewById<NumberPickerView>(R.id.decimalPicker).setFormatter { "$it\"" }
                    } else {
                        findViewById<NumberPickerView>(R.id.integerPicker).setFormatter(null)
                        findViewById<NumberPickerView>(R.id.decimalPicker).setFormatter(null)
                    }
                    integerValues = PickerOptions.getIntegerRange(
                        getRange().first,
                        getRange().last,
                        UnitConverter.isCmUnit(unitSystem)
                    )
                    // The new arrays and maximum indices are installed before any setValue call,
                    // so each index lookup points into the list that is now shown.
                    findViewById<NumberPickerView>(R.id.integerPicker).refreshDisplayedValues(integerValues)
                    decimalValues = if (UnitConverter.isCmUnit(unitSystem)) {
                        PickerOptions.getDecimalSuffixes()
                    } else {
                        PickerOptions.getMonthIndices()
                    }
                    findViewById<NumberPickerView>(R.id.decimalPicker).refreshDisplayedValues(decimalValues)
                    findViewById<NumberPickerView>(R.id.decimalPicker).setMaxValue(decimalValues.size - 1)
                    findViewById<NumberPickerView>(R.id.integerPicker).setMaxValue(integerValues.size - 1)
                    if (UnitConverter.isCmUnit(unitSystem)) {
                        findViewById<NumberPickerView>(R.id.integerPicker).setValue(
                            CollectionUtils.indexOf(
                                integerValues,
                                DecimalParts.wholePart(displayedHeight)
                            )
                        )
                    } else {
                        findViewById<NumberPickerView>(R.id.integerPicker).setValue(
                            CollectionUtils.indexOf(
                                integerValues,
                                UnitConverter.toFeetAndInches(displayedHeight).first.toInt()
                                    .toString()
                            )
                        )
                    }
                    if (UnitConverter.isCmUnit(unitSystem)) {
                        findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                            CollectionUtils.indexOf(
                                decimalValues,
                                DecimalParts.decimalPart(displayedHeight)
                            )
                        )
                    } else {
                        findViewById<NumberPickerView>(R.id.decimalPicker).setValue(
                            CollectionUtils.indexOf(
                                decimalValues,
                                DecimalParts.wholePart(UnitConverter.toFeetAndInches(displayedHeight).second!!)
                            )
                        )
                    }
                }
            }
        )
        findViewById<NumberPickerView>(R.id.integerPicker).setOnValueChangedListener(
            object : NumberPickerView.OnValueChangeListener {
                override fun onValueChange(
                    picker: NumberPickerView,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // Each move of the whole-number wheel recomputes heightCm at once, so a later
                    // unit switch converts the current pick.
                    readHeightFromPickers()
                }
            }
        )
        findViewById<NumberPickerView>(R.id.decimalPicker).setOnValueChangedListener(
            object : NumberPickerView.OnValueChangeListener {
                override fun onValueChange(
                    picker: NumberPickerView,
                    oldVal: Int,
                    newVal: Int
                ) {
                    // Same reason as the whole-number wheel: keeps heightCm current when only the
                    // second wheel moves.
                    readHeightFromPickers()
                }
            }
        )
        // confirm already calls dismiss, and the flag it sets keeps onConfirm from firing here.
        findViewById<TextView>(R.id.btnPositive).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                confirm()
                dismiss()
            }
        })
        findViewById<TextView>(R.id.btnNegative).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    private fun confirm() {
        readHeightFromPickers()
        // The value is passed through NumberUtils.round with 1 before it reaches the listener, and
        // the unit sent is the one currently shown, not initialUnit.
        listener?.onValueChanged(NumberUtils.round(heightCm, 1), unitSystem)
        // This must be set before dismiss, otherwise the override would also send onConfirm after
        // a confirmed pick.
        confirmed = true
        dismiss()
    }

    private fun readHeightFromPickers() {
        // In feet/inches both wheel texts are parsed as integers, and feetInchesToCm turns them
        // into centimetres. toInt throws NumberFormatException if a label is not a plain integer.
        heightCm = if (UnitConverter.isFtInUnit(unitSystem)) {
            UnitConverter.feetInchesToCm(
                findViewById<NumberPickerView>(R.id.integerPicker).getContentByCurrValue()
                    .toInt(),
                findViewById<NumberPickerView>(R.id.decimalPicker).getContentByCurrValue()
                    .toInt()
            )
        } else {
            // the decimal picker shows the fractional suffix, so both texts are joined before parsing
            (findViewById<NumberPickerView>(R.id.integerPicker).getContentByCurrValue() +
                findViewById<NumberPickerView>(R.id.decimalPicker).getContentByCurrValue())
                .toDouble()
        }
    }

    // keeps the sheet expanded whenever the user starts dragging it
    class SheetStateCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {
        /**
         * Left empty, because only state changes matter to this callback.
         */
        override fun onSlide(bottomSheet: View, slideOffset: Float) {
        }

        /**
         * Each drag is answered by forcing the expanded state, so the user cannot drag the sheet
         * down to collapse or hide it.
         */
        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
