package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.RateManager
import com.obrobex.firebase_analytics.AppEvents
import dev.zaldadex.rate.RateDialog

/**
 * The rate prompt from pages that are not the result page: RateManager decides whether it shows
 * (its count rules), and the callback learns whether the user went on to rate.
 */
class RateHelper private constructor() {

    fun show(activity: Activity, callback: RateDialog.RateCallback?) {
        val host = activity as? AppCompatActivity ?: return
        RateManager().tryShowRate(host, object : RateListener {
            override fun onRateShown() {}

            override fun onRateDismissed() {
                callback?.onResult(false)
            }

            override fun onRateEvent(category: String, action: String, label: String) {
                AppEvents.logEvent(host, "rate_" + action, label)
            }

            override fun onRateError(throwable: Throwable) {
                throwable.printStackTrace()
            }

            override fun onNegativeRate(star: Int) {
                callback?.onResult(false)
            }

            override fun onPositiveRate(star: Int) {
                callback?.onResult(true)
            }
        })
    }

    companion object {
        private val sInstance by lazy { RateHelper() }

        @JvmStatic
        fun getInstance(): RateHelper = sInstance

        /** Logs that the user rated from the page numbered where. */
        @JvmStatic
        fun log(activity: Activity?, where: String) {
            if (activity == null) return
            AppEvents.logEvent(activity, "rate_click_rate_us", where)
        }
    }
}
