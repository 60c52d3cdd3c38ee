package alnono.loseweightappforwomen.womenworkoutathome.ads

import android.app.Activity
import java.lang.ref.WeakReference
import unnamed.FullScreenAd
import unnamed.InterstitialAdManager

/**
 * The full-screen ad the water plan shows (after a drink, on leaving): it loads and shows the app's
 * interstitial through InterstitialAdManager, and tells its own close listener when the ad closes.
 */
class WaterAdManager private constructor() {

    private var closeListener: (() -> Unit)? = null

    // The activity the last load was made for, kept weakly, to ask whether that ad is ready
    private var lastActivity: WeakReference<Activity>? = null

    fun loadAd(activity: Activity) {
        lastActivity = WeakReference(activity)
        InterstitialAdManager.getInstance().requestAd(activity)
    }

    fun isLoaded(): Boolean {
        val activity = lastActivity?.get() ?: return false
        return InterstitialAdManager.getInstance().isAdReady(activity)
    }

    fun canShow(activity: Activity): Boolean = InterstitialAdManager.getInstance().isAdReady(activity)

    fun setCloseListener(listener: (() -> Unit)?) {
        closeListener = listener
    }

    /** Shows the ad when one is ready; the callback gets whether it was shown. */
    fun showAd(activity: Activity, callback: (Boolean) -> Unit) {
        val manager = InterstitialAdManager.getInstance()
        if (!manager.isAdReady(activity)) {
            callback(false)
            return
        }
        manager.setCloseListener {
            manager.setCloseListener(null)
            closeListener?.invoke()
        }
        manager.showAd(activity, FullScreenAd.ShowListener { shown ->
            callback(shown)
        })
    }

    fun show(activity: Activity) {
        showAd(activity) {}
    }

    companion object {
        @Volatile
        private var instance: WaterAdManager? = null

        @JvmStatic
        fun getInstance(): WaterAdManager {
            return instance ?: synchronized(this) {
                instance ?: WaterAdManager().also { instance = it }
            }
        }
    }
}
