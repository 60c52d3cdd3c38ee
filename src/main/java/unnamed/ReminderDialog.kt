package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.ReminderPref

/**
 * After a finished workout, asks once to set a workout reminder when none is set. "Set" opens the
 * reminder settings; the dialog's end (either button or back) runs the caller's callback.
 */
class ReminderDialog {

    companion object {
        private const val KEY_SHOWN = "result_reminder_dialog_shown"

        /** True while no reminder is set and this dialog was never shown. */
        @JvmStatic
        fun shouldShow(context: Context): Boolean {
            return ReminderPref.instance.reminders2.isEmpty() && !ProUtils.getBoolean(context, KEY_SHOWN, false)
        }
    }

    /** Shows the dialog when [shouldShow] holds; otherwise does nothing and the callback is not run. */
    fun show(activity: Activity, onDismiss: () -> Unit) {
        if (activity.isFinishing || !shouldShow(activity)) {
            return
        }
        ProUtils.putBoolean(activity, KEY_SHOWN, true)
        AlertDialog.Builder(activity)
            .setTitle(R.string.result_reminder_title)
            .setMessage(R.string.result_reminder_message)
            .setPositiveButton(R.string.result_reminder_set) { _, _ ->
                val intent = Intent(activity, ReminderSettingActivity::class.java)
                intent.putExtra("id", 2049)
                intent.putExtra("from_notification", false)
                activity.startActivity(intent)
            }
            .setNegativeButton(R.string.result_reminder_later, null)
            .setOnDismissListener { onDismiss() }
            .show()
    }
}
