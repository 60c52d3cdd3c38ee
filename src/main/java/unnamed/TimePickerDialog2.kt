package unnamed

import android.app.TimePickerDialog
import android.content.Context

/**
 * A 24-hour time picker that reports the chosen hour and minute through [TimeSetListener].
 */
class TimePickerDialog2(
    context: Context?,
    hour: Int,
    minute: Int,
    listener: TimeSetListener
) : TimePickerDialog(context, { _, h, m -> listener.onTimeSet(h, m) }, hour, minute, true) {

    interface TimeSetListener {
        fun onTimeSet(hour: Int, minute: Int)
    }
}
