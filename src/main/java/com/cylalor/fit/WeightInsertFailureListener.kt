/*
 * Reports a failed Fit weight insert to the error log and analytics. The sync listener is not
 * notified, so callers get no failure callback.
 */
package com.cylalor.fit

import android.content.Context
import android.util.Log
import com.obrobex.firebase_analytics.AppEvents
import com.google.android.gms.tasks.OnFailureListener

class WeightInsertFailureListener(private val context: Context) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        Log.e("GoogleFitDataManager", "error", exception)
        AppEvents.logEvent(context, "Insert weight to fit", "error, ${exception.message}")
    }
}
