// Stand-in for the app's reward-video ad helper (it wraps the ads SDKs, an outside service that is
// not served here): no video ever loads, so every load or show reports a failed ad to the listener.
package unnamed

import android.app.Activity
import android.view.View

class RewardVideoHelper private constructor(private var activity: Activity?) {

    /** Callbacks of the reward video; a page overrides the ones it needs. */
    abstract class Listener {
        open fun onAdLoaded() {}

        open fun onRewarded() {}

        open fun onUnlocked() {}

        open fun onAdFailed() {}
    }

    private var listener: Listener? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Asks for a video: none is available, so the listener hears onAdFailed. */
    fun load(activity: Activity, showWhenLoaded: Boolean) {
        listener?.onAdFailed()
    }

    /** Shows the video over container: none is available, so the listener hears onAdFailed. */
    fun showVideo(activity: Activity, unlockDialogEnabled: Boolean, container: View?) {
        load(activity, true)
    }

    fun destroy(activity: Activity) {
        listener = null
        this.activity = null
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity): RewardVideoHelper = RewardVideoHelper(activity)
    }
}
