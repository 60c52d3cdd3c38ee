package unnamed

import android.app.Activity
import android.view.View
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils

/**
 * A page's reward video (the workout intro's "watch a video to unlock"): it asks AdManager for
 * the rewarded video and tells the page when one is loaded, when it was watched to its reward and
 * the content may be unlocked, or that no video could be had.
 */
class RewardVideoHelper private constructor(private var activity: Activity?) {

    /** Callbacks of the reward video; a page overrides the ones it needs. */
    abstract class Listener {
        open fun onAdLoaded() {}

        open fun onRewarded() {}

        open fun onUnlocked() {}

        open fun onAdFailed() {}
    }

    private var listener: Listener? = null
    private var showWhenLoaded = false
    private var messageView: View? = null

    private val adListener = object : AdManager.AdListener {
        override fun onLoaded() {
            listener?.onAdLoaded()
            val page = activity
            if (showWhenLoaded && page != null) {
                showWhenLoaded = false
                AdManager.getInstance().showRewardAd(page)
            }
        }

        override fun onLoadFailed() {
            showWhenLoaded = false
            val page = activity
            val view = messageView
            if (page != null && view != null) {
                CommonUtils.showSnackbar(view, page.getString(R.string.ltr_cannot_load), 0)
            }
            listener?.onAdFailed()
        }

        override fun onWatchFinish() {
            if (AdManager.getInstance().isRewarded()) {
                listener?.onRewarded()
            }
        }

        override fun onUnlock() {
            if (AdManager.getInstance().isRewarded()) {
                listener?.onUnlocked()
            }
        }
    }

    fun attach(activity: Activity) {
        this.activity = activity
        AdManager.getInstance().addListener(adListener)
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /** Asks for a video; with showWhenLoaded it is shown as soon as it is there. */
    fun load(activity: Activity, showWhenLoaded: Boolean) {
        this.showWhenLoaded = showWhenLoaded
        AdManager.getInstance().loadRewardAd(activity)
    }

    /**
     * Shows the video if one is ready, else loads one and shows it when it comes. Without the
     * unlock dialog a failure is told on container.
     */
    fun showVideo(activity: Activity, unlockDialogEnabled: Boolean, container: View?) {
        messageView = if (unlockDialogEnabled) null else container
        if (!AdManager.getInstance().showRewardAd(activity)) {
            load(activity, true)
        }
    }

    fun destroy(activity: Activity) {
        AdManager.getInstance().removeListener(adListener)
        listener = null
        messageView = null
        this.activity = null
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: Activity): RewardVideoHelper = RewardVideoHelper(activity)
    }
}
