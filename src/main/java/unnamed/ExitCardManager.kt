/*
 * Requests an exit-card ad view through AdLoader, keeps the loaded view with its load time, and
 * shows it in a bottom-anchored dialog. Call preload or requestAd first. show succeeds only when
 * isAdReady finds an unexpired view; the dialog then moves that view into its container through
 * attachView, which records the show in shared preferences. The stored "exit_card_config" JSON
 * (last show time, date, count) feeds the interval and daily-cap checks in requestAd. Closing the
 * dialog with the close button or back releases the loader and view, so the next show needs a new
 * request.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.R
import com.obrobex.firebase_analytics.AnalyticsLogger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.roundToInt
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref
import org.json.JSONException
import org.json.JSONObject

class ExitCardManager {
    /**
     * Lets a caller supply its own dialog layout and bind it; a layout id of -1 selects the
     * default layout.
     */
    interface ExitCardLayout {
        fun getLayoutId(): Int

        fun bindView(view: View?)
    }

    interface CloseListener {
        fun close()
    }

    /**
     * The loaded ad view. Only a successful load callback sets it, and release clears it.
     */
    private var exitCardView: View? = null
    /**
     * Time the last load was started. 0 means no request yet, which skips the request-expiry check
     * in requestAd.
     */
    private var lastRequestTime: Long = 0
    /**
     * Time the current view arrived. isAdReady compares this against the ad expiry time.
     */
    private var lastLoadTime: Long = 0
    private var adLoader: AdLoader? = null
    /**
     * The dialog opened by show. onDismiss clears it so that a later show can open another.
     */
    private var dialog: ExitDialog? = null

    /**
     * Returns 0 when nothing is stored or the JSON does not parse, so the interval check in
     * requestAd then passes.
     */
    private fun getLastShowTime(context: Context): Long {
        var lastTime = 0L
        val string = ServerData.getSharedPreferences(context).getString("exit_card_config", "")!!
        if (!TextUtils.isEmpty(string)) {
            try {
                val json = JSONObject(string)
                if (json.has("last_show_time")) {
                    lastTime = json.optLong("last_show_time", 0L)
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return lastTime
    }

    // Returns how often the card was shown today; a record from another day is cleared.
    private fun getShowTimesToday(context: Context): Int {
        var showTimes = 0
        val string = ServerData.getSharedPreferences(context).getString("exit_card_config", "")!!
        if (!TextUtils.isEmpty(string)) {
            try {
                val json = JSONObject(string)
                // Days are compared as yyyy-MM-dd strings in the default time zone. For example, a
                // record dated yesterday gives 0 and empties the stored string.
                if (formatDate(System.currentTimeMillis()) == json.optString("date", "")) {
                    showTimes = json.optInt("show_times", 0)
                } else {
                    ServerData.getSharedPreferences(context).edit().putString("exit_card_config", "").apply()
                }
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        return showTimes
    }

    private fun formatDate(time: Long): String {
        // Locale.ENGLISH keeps the digits ASCII, so stored dates compare equal whatever the device
        // language.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val date = Date()
        date.time = time
        return simpleDateFormat.format(date)
    }

    /**
     * The count is read before the record is overwritten. If today's count is 2, the new record
     * holds 3; a record from another day restarts at 1. If building the JSON throws, an empty
     * string is stored, which resets the record.
     */
    private fun saveShowRecord(context: Context) {
        val showTimesToday = getShowTimesToday(context)
        var result = ""
        try {
            val json = JSONObject()
            json.put("last_show_time", System.currentTimeMillis())
            json.put("date", formatDate(System.currentTimeMillis()))
            json.put("show_times", showTimesToday + 1)
            result = json.toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ServerData.getSharedPreferences(context).edit().putString("exit_card_config", result).apply()
    }

    /**
     * Returns false when no view is loaded or attaching throws; a null container also throws at
     * the !! and gives false.
     */
    private fun attachView(context: Context, container: ViewGroup?): Boolean {
        val exitCardView = exitCardView
        if (exitCardView != null) {
            try {
                container!!.removeAllViews()
                val parent = exitCardView.parent
                // A view can have only one parent, and addView throws if the card is still inside
                // an earlier container, so that container is emptied first.
                if (parent is ViewGroup) {
                    parent.removeAllViews()
                }
                container.addView(exitCardView)
                // Recording after a successful add means a failed attach does not count toward the
                // daily cap.
                saveShowRecord(context)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    /**
     * Dropping the loader and view makes isAdReady false until the next load completes.
     */
    fun release(activity: Activity?) {
        try {
            adLoader?.destroy(activity)
            adLoader = null
            exitCardView = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // A loaded ad that is older than the configured time is dropped.
    fun isAdReady(activity: Activity?): Boolean {
        // This is the age of the loaded ad. Before any load lastLoadTime is 0, so this always
        // releases and returns false.
        if (System.currentTimeMillis() - lastLoadTime > AdConfig.getAdExpireTime(activity)) {
            release(activity)
            return false
        }
        if (exitCardView != null) {
            return true
        }
        return false
    }

    /**
     * Same as requestAd with the default config key "exit_card_ad_config".
     */
    @Synchronized
    fun preload(activity: Activity?, adList: AdList, isLoop: Boolean) {
        requestAd(activity, null, adList, isLoop)
    }

    @Synchronized
    fun requestAd(activity: Activity?, configKey: String?, adList: AdList, isLoop: Boolean) {
        if (activity == null) {
            return
        }
        try {
            val string = ServerData.getRemoteConfig(activity, if (TextUtils.isEmpty(configKey)) "exit_card_ad_config" else configKey, "")
            // The frequency rules apply only when isLoop is false and a remote config exists. For
            // example, with interval 60000 and a show 30 s ago it returns without requesting; with
            // total_times 3 and 3 shows today it also returns. The default -1 means no daily cap.
            if (!TextUtils.isEmpty(string) && !isLoop) {
                val json = JSONObject(string)
                if (System.currentTimeMillis() - getLastShowTime(activity) < json.optInt("interval", 0).toLong()) {
                    return
                }
                val optInt = json.optInt("total_times", -1)
                if (optInt >= 0 && getShowTimesToday(activity) >= optInt) {
                    return
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

        // A request older than the request expiry time is discarded together with any view it
        // brought, so a stalled load does not block a new one.
        if (lastRequestTime != 0L && System.currentTimeMillis() - lastRequestTime > AdConfig.getRequestExpireTime(activity)) {
            Logger2.log("preLoad  ad request expired")
            release(activity)
        }

        if (isAdReady(activity)) {
            return
        }

        // The wrapper listener stores the view and its load time, and passes clicks and failures
        // on to the caller's listener. A load callback with a null view changes nothing.
        val requestList = AdList(object : AdViewListener {
            override fun onAdLoad(context: Context, view: View?) {
                if (view != null) {
                    lastLoadTime = System.currentTimeMillis()
                    exitCardView = view
                }
            }

            override fun onAdClicked(context: Context) {
                adList.getListener()?.onAdClicked(context)
            }

            override fun onAdLoadFailed(context: Context, errorInfo: AdError2) {
                adList.getListener()?.onAdLoadFailed(context, errorInfo)
            }
        })
        // The caller's entries go into the list that carries the wrapper listener, so the loaded
        // view is stored here and not only delivered to the caller.
        requestList.addAll(adList)
        val adRequestLoader = AdLoader()
        adLoader = adRequestLoader
        adRequestLoader.load(activity, requestList)
        // The timestamp is set after load is called; the expiry check on the next requestAd
        // measures from here.
        lastRequestTime = System.currentTimeMillis()
    }

    /**
     * Returns false while a dialog from this manager is showing or when no view is ready. The call
     * to isAdReady can itself release an expired view.
     */
    fun show(context: Activity?, exitCardLayout: ExitCardLayout?, closeListener: CloseListener?): Boolean {
        val exitDialog = dialog
        if (exitDialog != null && exitDialog.isShowing) {
            return false
        }
        if (!isAdReady(context)) {
            return false
        }

        val activity = context!!
        // The ad is released before the caller's listener runs. A dismissal that does not come
        // through the close button or back only clears the dialog field and keeps the view.
        val releasingListener = object : CloseListener {
            override fun close() {
                release(activity)
                closeListener?.close()
            }
        }

        val newDialog = ExitDialog(activity, exitCardLayout, releasingListener)
        dialog = newDialog
        newDialog.show()
        return true
    }

    companion object {
        @Volatile
        private var instance: ExitCardManager? = null

        fun getInstance(): ExitCardManager {
            if (instance != null) {
                return instance!!
            }
            synchronized(this) {
                if (instance == null) {
                    instance = ExitCardManager()
                }
                return instance!!
            }
        }
    }

    /**
     * Dialog that hosts the loaded card. The init block inflates the layout, finds its child
     * views, attaches the ad and sets itself as its own dismiss listener.
     */
    inner class ExitDialog(
        context: Context,
        private val exitCardLayout: ExitCardLayout?,
        private var closeListener: CloseListener?
    ) : AlertDialog(context), View.OnClickListener, DialogInterface.OnDismissListener {
        private var closeButton: View? = null
        private var topContainer: ViewGroup? = null
        private var bottomContainer: ViewGroup? = null
        var contentContainer: ViewGroup? = null
            private set
        var contentView: View? = null
            private set
        var scrollView: ScrollView? = null
            private set
        var rootLayout: ConstraintLayout? = null
            private set

        init {
            val view: View
            val inflater = LayoutInflater.from(context)
            // A null layout or a layout id of -1 falls back to the built-in layout.
            if (exitCardLayout != null && exitCardLayout.getLayoutId() != -1) {
                view = inflater.inflate(exitCardLayout.getLayoutId(), null)
            } else {
                view = inflater.inflate(2131558474, null)
            }
            // bindViews must run before setupViews, because setupViews reads the fields it fills.
            bindViews(view)
            setupViews(context, view)
            setView(view)
            setOnDismissListener(this)
        }

        private fun bindViews(mainView: View?) {
            mainView!!
            closeButton = mainView.findViewById(2131361925)
            topContainer = mainView.findViewById(2131361923)
            bottomContainer = mainView.findViewById(2131361923)
            contentContainer = mainView.findViewById(2131362312)
            contentView = mainView.findViewById(2131362296)
            scrollView = mainView.findViewById(R.id.scrollView)
            rootLayout = mainView.findViewById(2131362936)
        }

        private fun setupViews(context: Context, mainView: View) {
            closeButton!!.setOnClickListener(this)
            // Goes through the shared instance to move the loaded view into topContainer and
            // record the show.
            getInstance().attachView(context, topContainer)
            // Once laid out, shrink the scroll area if the card nearly fills the screen, then reveal it.
            contentView?.post(object : Runnable {
                override fun run() {
                    val contentHeight = contentView?.height!!
                    val containerHeight = contentContainer?.height!!
                    val scrollHeight = scrollView?.height!!
                    val screenHeight = ScreenUtils.getScreenHeight(context).toFloat()
                    val totalHeight = (contentHeight + containerHeight).toFloat()
                    // Example: content 1000 plus container 900 on a 1920 px screen gives about
                    // 0.99, which is above 0.95, so a 1200 px scroll view becomes 900. Zero
                    // heights skip the resize. The cast requires the scroll view's parent to be a
                    // LinearLayout.
                    if (totalHeight != 0f && screenHeight != 0f && totalHeight / screenHeight > 0.95) {
                        val layoutParams = scrollView?.layoutParams as LinearLayout.LayoutParams
                        layoutParams.height = (scrollHeight * 0.75).roundToInt()
                        scrollView?.layoutParams = layoutParams
                    }
                    rootLayout?.alpha = 1.0f
                }
            })

            // The caller's bindView runs after the built-in setup, so it can change what that
            // setup did.
            exitCardLayout?.bindView(mainView)
        }

        /**
         * Logs "clickbu" for back, while the close button logs "clickex". Logging happens only
         * when the A/B value is non-empty and a close listener exists.
         */
        override fun onBackPressed() {
            super.onBackPressed()
            dismiss()
            if (closeListener != null) {
                if ("" != ABTestPref.instance.showExitCardAd2) {
                    AnalyticsLogger.logContentSelect(context, "exitcard_clickbu_${ABTestPref.instance.showExitCardAd2}", "")
                }
                closeListener!!.close()
            }
        }

        override fun onClick(view: View) {
            dismiss()
            if (closeListener != null) {
                if ("" != ABTestPref.instance.showExitCardAd2) {
                    AnalyticsLogger.logContentSelect(context, "exitcard_clickex_${ABTestPref.instance.showExitCardAd2}", "")
                }
                closeListener!!.close()
            }
        }

        override fun onDismiss(dialogInterface: DialogInterface) {
            setOnDismissListener(null)
            // The manager's field is cleared only if it still points to this dialog, so a newer
            // dialog is not lost.
            if (this@ExitCardManager.dialog === this) {
                this@ExitCardManager.dialog = null
            }
        }

        override fun onStart() {
            super.onStart()
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content,
            // placed at the bottom with a transparent window background.
            window?.setLayout(-1, -2)
            window?.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
            window?.setBackgroundDrawable(ContextCompat.getDrawable(context, android.R.color.transparent))
        }
    }
}
