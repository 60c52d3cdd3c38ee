package alnono.loseweightappforwomen.womenworkoutathome.dialog

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import com.cylalor.thirtydaylib.views.BaseDialog
import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.ProUtils

/**
 * Weight entry: a whole-number column, a tenths column and (with showUnit) a kg / lb choice.
 * It starts from the stored weight (or the target weight with isTarget) in the stored unit.
 * After "OK", [unit] is 0 for kg and 1 for lb, and [weight] (also [value]) is the entered weight in
 * kg whatever unit it was entered in (the callers store it as kg and keep only the unit choice).
 */
class WeightPickerDialog private constructor(
    context: Context,
    private val showUnit: Boolean,
    private val isTarget: Boolean,
    private val listener: Listener?,
    private val valueListener: OnValueSelectedListener?
) : BaseDialog(context) {

    interface Listener {
        fun onCancel()
        fun onConfirm(dialog: BaseDialog?)
    }

    interface OnValueSelectedListener {
        fun onCancel()
        fun onValueSelected(dialog: BaseDialog)
    }

    constructor(context: Context, showUnit: Boolean, isTarget: Boolean, listener: Listener?) :
            this(context, showUnit, isTarget, listener, null)

    constructor(context: Context, showUnit: Boolean, isTarget: Boolean, listener: OnValueSelectedListener?) :
            this(context, showUnit, isTarget, null, listener)

    /** 0 kg, 1 lb. */
    var unit: Int = if (ProUtils.getWeightUnit(context) == 0) 1 else 0
        private set

    var weight: Float = 0f
        private set

    val value: Float
        get() = weight

    private val integerPicker = NumberPicker(context)
    private val decimalPicker = NumberPicker(context)
    private val unitText = TextView(context)

    init {
        val stored = if (isTarget) ProUtils.getTargetWeight(context) else ProUtils.getWeight(context)
        weight = if (stored > 0f) stored else DEFAULT_KG
        setTitle(R.string.weight)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        integerPicker.minValue = MIN_VALUE
        integerPicker.maxValue = MAX_VALUE
        decimalPicker.minValue = 0
        decimalPicker.maxValue = 9
        row.addView(integerPicker)
        row.addView(decimalPicker)
        row.addView(unitText)
        root.addView(row)
        if (showUnit) {
            val units = LinearLayout(context)
            units.orientation = LinearLayout.HORIZONTAL
            units.gravity = Gravity.CENTER
            val kg = Button(context)
            kg.setText(R.string.unit_kg)
            kg.setOnClickListener { changeUnit(0) }
            val lb = Button(context)
            lb.setText(R.string.unit_lb)
            lb.setOnClickListener { changeUnit(1) }
            units.addView(kg)
            units.addView(lb)
            root.addView(units)
        }
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        val cancel = Button(context)
        cancel.setText(android.R.string.cancel)
        cancel.setOnClickListener {
            listener?.onCancel()
            valueListener?.onCancel()
            dismiss()
        }
        val ok = Button(context)
        ok.setText(android.R.string.ok)
        ok.setOnClickListener { confirm() }
        buttons.addView(cancel)
        buttons.addView(ok)
        root.addView(buttons)
        setContentView(root)
        showValue()
    }

    /** Switches kg / lb; the value shown is converted, the kg weight stays. */
    private fun changeUnit(newUnit: Int) {
        if (newUnit == unit) return
        readValue()
        unit = newUnit
        showValue()
    }

    private fun showValue() {
        val tenths = Math.round((if (unit == 1) weight * KG_TO_LB else weight) * 10)
        integerPicker.value = (tenths / 10).coerceIn(MIN_VALUE, MAX_VALUE)
        decimalPicker.value = tenths % 10
        unitText.setText(if (unit == 0) R.string.unit_kg else R.string.unit_lb)
    }

    private fun readValue() {
        val entered = integerPicker.value + decimalPicker.value / 10f
        weight = if (unit == 1) entered / KG_TO_LB else entered
    }

    private fun confirm() {
        readValue()
        listener?.onConfirm(this)
        valueListener?.onValueSelected(this)
        dismiss()
    }

    companion object {
        private const val MIN_VALUE = 20
        private const val MAX_VALUE = 660
        private const val DEFAULT_KG = 60f
        private const val KG_TO_LB = 2.2046226f

        /**
         * Shows the picker from the fragment manager with the title, in kg or lb, starting at the
         * value in that unit (the stored weight when 0). onPicked gets the dialog after "OK".
         */
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager, title: String, isKg: Boolean,
            value: Double, onPicked: (BaseDialog?) -> Unit
        ) {
            PickerDialogFragment.show(fragmentManager, "WeightPickerDialog") { context ->
                WeightPickerDialog(context, true, false, object : OnValueSelectedListener {
                    override fun onCancel() {}

                    override fun onValueSelected(dialog: BaseDialog) {
                        onPicked(dialog)
                    }
                }).apply {
                    setTitle(title)
                    unit = if (isKg) 0 else 1
                    if (value > 0) {
                        weight = if (isKg) value.toFloat() else value.toFloat() / KG_TO_LB
                    }
                    showValue()
                }
            }
        }
    }

    /** 0 kg, 1 lb. */
    fun selectedUnit(): Int = unit

    /** The picked weight in kg. */
    fun weight(): Float = weight
}
