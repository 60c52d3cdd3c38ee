/*
 * Runs when the delete dialog is confirmed: if a name was found it deletes the record by id, then
 * reloads the history screen from its first page. A null or empty name leaves the record and the
 * list unchanged.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.text.TextUtils
import unnamed.DatabaseUtils
import unnamed.DialogHelper

class DeleteConfirmListener(
    private val parent: WorkoutDeleteListener,
    private val title: String?
) : DialogHelper.ConfirmCallback {

    override fun onConfirm() {
        if (TextUtils.isEmpty(title)) {
            return
        }
        DatabaseUtils.deleteWorkout(parent.context, parent.workout.id)
        // Refresh the activity after deletion
        parent.activity.refresh()
    }
}
