/*
 * Turns WorkoutSyncTask outcomes, which arrive on the main thread, into listener calls and
 * analytics events. A success toast appears only when GoogleFitManager.canFetchWorkouts() is true.
 * Errors are only logged to analytics and never reach the listener.
 */
package com.cylalor.fit

import android.content.Context
import android.widget.Toast
import com.obrobex.firebase_analytics.AppEvents
import unnamed.ToastUtils

class WorkoutSyncCallback(
    private val listener: WorkoutSyncListener?,
    private val context: Context
) : SyncCallback {

    override fun onNoData() {
        listener?.onNothingToSync()
    }

    override fun onSuccess() {
        AppEvents.logEvent(context, "Insert workouts to fit", "success")
        if (GoogleFitManager.canFetchWorkouts()) {
            ToastUtils.show(
                Toast.makeText(
                    context,
                    context.getString(R.string.sync_success),
                    Toast.LENGTH_LONG
                )
            )
        }
        listener?.onSynced()
    }

    override fun onError(msg: String) {
        AppEvents.logEvent(context, "Insert workouts to fit", "error, $msg")
    }

}
