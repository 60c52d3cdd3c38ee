package com.zj.lib.tts.s

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.zj.lib.tts.TtsManager
import java.util.WeakHashMap

/**
 * Lets the guide know when an app is installed while it is open: step 1 is then reported again,
 * so installing an engine from the store completes it without leaving the guide.
 */
object StepListenerHelper {
    private val receivers = WeakHashMap<Activity, BroadcastReceiver>()

    @JvmStatic
    fun <T> register(activity: T) where T : Activity, T : StepController.TtsStepListener {
        if (receivers.containsKey(activity)) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                activity.onStep1Result(TtsManager.hasTtsEngine(context))
            }
        }
        val filter = IntentFilter(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        activity.registerReceiver(receiver, filter)
        receivers[activity] = receiver
    }

    @JvmStatic
    fun unregister(activity: Activity) {
        val receiver = receivers.remove(activity) ?: return
        try {
            activity.unregisterReceiver(receiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }
}
