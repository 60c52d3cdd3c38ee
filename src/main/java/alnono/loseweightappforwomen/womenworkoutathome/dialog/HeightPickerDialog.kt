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
 * Height entry in cm or in feet and inches (with showUnit, a cm / ft choice). It starts from the
 * stored height (cm) in the stored height unit. After "OK", [unit] is 0 for cm with [cm] the
 * height, or 1 for feet with [feet] the height in inches.
 */
class HeightPickerDialog(
    context: Context,
    private val showUnit: Boolean,
    private val listener: OnValueSelectedListener?
) : BaseDialog(context) {

    interface OnValueSelectedListener {
        fun onCancel()
        fun onValueSelected(dialog: BaseDialog, height: Int, weight: Int, age: Int)
    }

    /** 0 cm, 1 feet and inches. */
    var unit: Int = if (ProUtils.getHeightUnit(context) == 3) 1 else 0
        private set

    var cm: Float = 0f
        private set

    /** The height in inches. */
    var feet: Double = 0.0
        private set

    private val firstPicker = NumberPicker(context)
    private val secondPicker = NumberPicker(context)
    private val unitText = TextView(context)

    init {
        val stored = ProUtils.getHeight(context)
        cm = if (stored > 0f) stored else DEFAULT_CM
        feet = cm / CM_PER_INCH
        setTitle(R.string.cm)
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        val row = LinearLayout(context)
        row.orientation = LinearLayout.HORIZONTAL
        row.gravity = Gravity.CENTER
        row.addView(firstPicker)
        row.addView(secondPicker)
        row.addView(unitText)
        root.addView(row)
        if (showUnit) {
            val units = LinearLayout(context)
            units.orientation = LinearLayout.HORIZONTAL
            units.gravity = Gravity.CENTER
            val cmButton = Button(context)
            cmButton.setText(R.string.cm)
            cmButton.setOnClickListener { changeUnit(0) }
            val ftButton = Button(context)
            ftButton.setText(R.string.unit_feet)
            ftButton.setOnClickListener { changeUnit(1) }
            units.addView(cmButton)
            units.addView(ftButton)
            root.addView(units)
        }
        val buttons = LinearLayout(context)
        buttons.orientation = LinearLayout.HORIZONTAL
        buttons.gravity = Gravity.END
        val cancel = Button(context)
        cancel.setText(android.R.string.cancel)
        cancel.setOnClickListener {
            listener?.onCancel()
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

    private fun changeUnit(newUnit: Int) {
        if (newUnit == unit) return
        readValue()
        unit = newUnit
        showValue()
    }

    private fun showValue() {
        if (unit == 0) {
            firstPicker.minValue = 50
            firstPicker.maxValue = 250
            firstPicker.value = Math.round(cm).coerceIn(50, 250)
            secondPicker.visibility = android.view.View.GONE
            unitText.setText(R.string.cm)
        } else {
            val inches = Math.round(feet).toInt()
            firstPicker.minValue = 1
            firstPicker.maxValue = 8
            firstPicker.value = (inches / 12).coerceIn(1, 8)
            secondPicker.minValue = 0
            secondPicker.maxValue = 11
            secondPicker.value = inches % 12
            secondPicker.visibility = android.view.View.VISIBLE
            unitText.setText(R.string.unit_feet)
        }
    }

    private fun readValue() {
        if (unit == 0) {
            cm = firstPicker.value.toFloat()
            feet = cm / CM_PER_INCH
        } else {
            feet = (firstPicker.value * 12 + secondPicker.value).toDouble()
            cm = (feet * CM_PER_INCH).toFloat()
        }
    }

    private fun confirm() {
        readValue()
        listener?.onValueSelected(this, Math.round(cm), 0, 0)
        dismiss()
    }

    companion object {
        private const val DEFAULT_CM = 160f
        private const val CM_PER_INCH = 2.54

        /**
         * Shows the picker from the fragment manager, starting in ft + in (imperial) or cm at the
         * value (inches or cm; the stored height when 0), the cm column up to maxCm. onPicked gets
         * the dialog after "OK".
         */
        fun show(
            fragmentManager: androidx.fragment.app.FragmentManager, imperial: Boolean, value: Double,
            maxCm: Int, onPicked: (BaseDialog?) -> Unit
        ) {
            PickerDialogFragment.show(fragmentManager, "HeightPickerDialog") { context ->
                HeightPickerDialog(context, true, object : OnValueSelectedListener {
                    override fun onCancel() {}

                    override fun onValueSelected(dialog: BaseDialog, height: Int, weight: Int, age: Int) {
                        onPicked(dialog)
                    }
                }).apply {
                    unit = if (imperial) 1 else 0
                    if (value > 0) {
                        feet = if (imperial) value else value / CM_PER_INCH
                        cm = (feet * CM_PER_INCH).toFloat()
                    }
                    showValue()
                    if (unit == 0) {
                        firstPicker.maxValue = maxCm
                    }
                }
            }
        }
    }

    /** 0 cm, 1 ft + in. */
    fun selectedUnit(): Int = unit

    /** The picked height in inches. */
    fun inchHeight(): Double = feet

    /** The picked height in cm. */
    fun cmHeight(): Float = cm
}
