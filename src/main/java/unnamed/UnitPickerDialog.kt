/*
 * Shows a single-choice dialog of the three water reminder modes with the stored mode preselected.
 * A pick saves its index, reschedules the reminder alarms, closes the dialog and then runs the
 * optional callback set beforehand.
 */
package unnamed

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.data.WaterPlanPref

/**
 * Picks the drink reminder mode (0 turn off, 1 mute, 2 auto), stores it in WaterPlanPref,
 * reschedules the reminders and then tells the caller.
 */
class UnitPickerDialog(private val context: Context?) {

    private var onModeSelected: (() -> Unit)? = null

    fun setOnModeSelected(listener: () -> Unit) {
        onModeSelected = listener
    }

    fun show() {
        // Without a context no dialog appears and the callback never runs.
        val ctx = context ?: return
        val labels = arrayOf(
            ctx.getString(R.string.wt_reminder_mode_turn_off),
            ctx.getString(R.string.wt_reminder_mode_mute),
            ctx.getString(R.string.wt_reminder_mode_auto)
        )
        AlertDialog.Builder(ctx)
            .setTitle(R.string.wt_reminder_mode)
            .setSingleChoiceItems(labels, WaterPlanPref.INSTANCE.reminderMode) { dialog, which ->
                WaterPlanPref.INSTANCE.reminderMode = which
                // The chosen list index is saved as the mode itself, so the labels must stay in
                // the order 0 turn off, 1 mute, 2 auto.
                com.zaldadex.workout.waterplan.DrinkModelCenter.getInstance(ctx).reminderManager.scheduleAlarm()
                dialog.dismiss()
                // Runs only after a pick and the dismissal; cancelling the dialog calls nothing.
                onModeSelected?.invoke()
            }
            .show()
    }
}
