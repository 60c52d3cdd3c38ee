package com.cylalor.fit

import android.app.Activity
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.fitness.Fitness
import com.google.android.gms.fitness.FitnessOptions
import com.google.android.gms.fitness.data.DataType
import com.obrobex.firebase_analytics.AppEvents

/**
 * Links the app to Google Fit and unlinks it. connect asks Google for the Fit permissions (the
 * answer comes back through handleActivityResult) and disconnect stops writing to Fit and gives
 * the Fit permissions back. Every
 * outcome is published on the status LiveData: 0 connected, 1 failed, 2 disconnected.
 */
class GoogleFitHelper(private val activity: Activity) {

    companion object {
        const val STATUS_CONNECTED = 0
        const val STATUS_FAILED = 1
        const val STATUS_DISCONNECTED = 2

        const val REQUEST_CODE_FIT_PERMISSIONS = 3

        private val statusLiveData = MutableLiveData<Int>()

        @JvmStatic
        fun getStatusLiveData(): LiveData<Int> = statusLiveData

        /** The data types the app writes: the DataFetcher's, else weight, height and workout calories. */
        @JvmStatic
        fun getFitnessOptions(): FitnessOptions {
            return GoogleFitManager.getFitOptions() ?: FitnessOptions.builder()
                .addDataType(DataType.TYPE_WEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_HEIGHT, FitnessOptions.ACCESS_WRITE)
                .addDataType(DataType.TYPE_CALORIES_EXPENDED, FitnessOptions.ACCESS_WRITE)
                .build()
        }

        /** True when the signed-in Google account holds the Fit permissions. */
        @JvmStatic
        fun isAuthorized(context: Context): Boolean {
            return try {
                GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), getFitnessOptions())
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }

        /** True when the user linked Fit and its permissions are still held. */
        @JvmStatic
        fun isLinked(context: Context): Boolean {
            return FitPrefs.isSyncAllowed(context) && isAuthorized(context)
        }
    }

    fun connect() {
        AppEvents.logEvent(activity, "GoogleFit", "connect")
        if (isAuthorized(activity)) {
            onConnected()
            return
        }
        val options = getFitnessOptions()
        GoogleSignIn.requestPermissions(
            activity,
            REQUEST_CODE_FIT_PERMISSIONS,
            GoogleSignIn.getAccountForExtension(activity, options),
            options
        )
    }

    /** Takes the answer to connect's permission request; other request codes are not for it. */
    fun handleActivityResult(requestCode: Int, resultCode: Int) {
        if (requestCode != REQUEST_CODE_FIT_PERMISSIONS) {
            return
        }
        if (resultCode == Activity.RESULT_OK) {
            onConnected()
        } else {
            AppEvents.logEvent(activity, "GoogleFit", "connect failed, $resultCode")
            statusLiveData.value = STATUS_FAILED
        }
    }

    fun disconnect() {
        AppEvents.logEvent(activity, "GoogleFit", "disconnect")
        FitPrefs.setSyncAllowed(activity, false)
        GoogleSignIn.getLastSignedInAccount(activity)?.let { Fitness.getConfigClient(activity, it).disableFit() }
        statusLiveData.value = STATUS_DISCONNECTED
    }

    private fun onConnected() {
        AppEvents.logEvent(activity, "GoogleFit", "connected")
        FitPrefs.setSyncAllowed(activity, true)
        statusLiveData.value = STATUS_CONNECTED
    }
}
