/*
 * Bottom-sheet dialog for picking a rest adjustment from five fixed steps (-10, -5, 0, 5 and 10
 * seconds), shown as picker indexes 0 to 4. The init block inflates a layout and calls
 * setContentView, which wires up the picker, the done and cancel buttons and a sheet callback.
 * showPicker then stores the listener and shows the dialog. Picker moves update restSeconds, done
 * sends that value through onSelected, and closing without committing sends onConfirm.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import cn.carbswang.android.numberpickerview.library.NumberPickerView
import com.cytevex.widget.picker.SelectionListener as k
import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.DeviceUtils

class RestPickerDialog(context: Context, private var restSeconds: Int) :
    BottomSheetDialog(context, R.style.DialogBottomSheetTheme) {

    private var listener: k? = null
    /**
     * Never cleared, so once a value is committed, later dismissals of this same instance skip
     * onConfirm.
     */
    private var confirmed = false

    init {
        // Which layout is used depends on DeviceUtils.useAlternateLayout. Both layouts are looked
        // up for restPicker, done_select_num and cancel_select_num in setContentView.
        val contentView = layoutInflater.inflate(
            if (DeviceUtils.useAlternateLayout(context))
                R.layout.dialog_select_secondes_portrait
            else
                R.layout.dialog_select_secondes, null
        )
        setContentView(contentView)
    }

    /**
     * confirmed is set before dismiss() so that the dismiss override skips listener?.onConfirm()
     * once a value has been sent through listener?.onSelected.
     */
    private fun commitSelection() {
        listener?.onSelected(restSeconds)
        confirmed = true
        dismiss()
    }

    /**
     * Every close path comes through here, including cancel. The listener gets onConfirm() (closed
     * without a value) whenever no selection was committed first.
     */
    override fun dismiss() {
        super.dismiss()
        if (!confirmed) listener?.onConfirm()
    }

    /**
     * Seconds that match none of the five steps fall back to index 2, the 0-second step; for
     * example, 7 is shown as 0.
     */
    fun toPickerIndex(seconds: Int): Int {
        return when (seconds) {
            -10 -> 0
            -5 -> 1
            0 -> 2
            5 -> 3
            10 -> 4
            else -> 2
        }
    }

    /**
     * Reverses toPickerIndex for indexes 0 to 4; any other index gives 0 seconds.
     */
    fun toSeconds(index: Int): Int {
        return when (index) {
            0 -> -10
            1 -> -5
            2 -> 0
            3 -> 5
            4 -> 10
            else -> 0
        }
    }

    /**
     * Changes only the stored value; a picker already on screen keeps its current position.
     */
    fun setRestSeconds(time: Int) {
        restSeconds = time
    }

    fun showPicker(selectionListener: k?) {
        listener = selectionListener
        show()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        // BottomSheetBehavior.from is given the container that holds the content view, not the
        // content view itself.
        val parent = view.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.addBottomSheetCallback(RestPickerBehaviorCallback(behavior))

        val np = view.findViewById<NumberPickerView>(R.id.restPicker)
        np.maxValue = 4
        np.minValue = 0
        // This runs during init, so the starting position comes from the constructor's
        // restSeconds.
        np.value = toPickerIndex(restSeconds)
        np.setOnValueChangedListener(object : NumberPickerView.OnValueChangeListener {
            override fun onValueChange(picker: NumberPickerView, oldValue: Int, newValue: Int) {
                setRestSeconds(toSeconds(newValue))
            }
        })
        np.setContentSelectedTextTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))

        view.findViewById<TextView>(R.id.done_select_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                commitSelection()
                dismiss()
            }
        })

        view.findViewById<TextView>(R.id.cancel_select_num).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                dismiss()
            }
        })
    }

    class RestPickerBehaviorCallback(private val behavior: BottomSheetBehavior<*>) :
        BottomSheetBehavior.BottomSheetCallback() {
        override fun onSlide(v: View, offset: Float) {}

        /**
         * Whenever a drag starts, the sheet is forced back to expanded, which stops the user from
         * dragging it closed.
         */
        override fun onStateChanged(view: View, newState: Int) {
            if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }
    }
}
