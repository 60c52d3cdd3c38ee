package unnamed

import android.app.Activity
import com.obrobex.firebase_analytics.AppEvents

/**
 * The full-screen ad that may follow a tab switch on the home screen: request asks whether an ad
 * is ready to be shown now (and asks for one to be loaded for a later switch when none is);
 * show puts it on screen for the given placement.
 */
class TabSwitchHelper private constructor() {

    fun interface Callback {
        fun onResult(state: Boolean)
    }

    fun request(activity: Activity?, callback: Callback) {
        if (activity == null || activity.isFinishing) {
            callback.onResult(false)
            return
        }
        val manager = InterstitialAdManager.getInstance()
        if (manager.isAdReady(activity)) {
            callback.onResult(true)
        } else {
            manager.requestAd(activity)
            callback.onResult(false)
        }
    }

    companion object {
        @Volatile
        private var instance: TabSwitchHelper? = null

        @JvmStatic
        fun getInstance(): TabSwitchHelper {
            return instance ?: synchronized(this) {
                instance ?: TabSwitchHelper().also { instance = it }
            }
        }

        /** Shows the ready ad; the placement is logged with whether it was shown. */
        @JvmStatic
        fun show(activity: Activity?, placement: String) {
            if (activity == null || activity.isFinishing) {
                return
            }
            InterstitialAdManager.getInstance().showAd(activity) { shown ->
                AppEvents.logEvent(activity, "tab_switch_ad", placement + "_" + shown)
            }
        }
    }
}
