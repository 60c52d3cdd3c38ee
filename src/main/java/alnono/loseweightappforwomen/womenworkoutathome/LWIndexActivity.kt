/*
 * Hosts the home screen. On creation it sets the layout, makes sure Firebase exists, attaches a
 * HomeTabFragment and reads launch extras. It also queues one-time idle work, schedules an
 * exit-card ad preload and the drink guide, and may show startup dialogs. The back key runs a
 * chain: the fragment may consume it, an open lighthouse tip is dismissed, a ready exit card is
 * shown (its close listener later calls resetAndExit), and otherwise ByeActivity starts and this
 * activity finishes. Singletons such as ProgressState carry the shared home-screen flags, and the
 * companion isRunning flag is true from onCreate until finish.
 */
package alnono.loseweightappforwomen.womenworkoutathome

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Looper
import android.os.MessageQueue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.login.LoginManager
import com.android.facebook.ads
import com.bumptech.glide.Glide
import com.zaldadex.workout.dateutils.TimeUtils
import com.zaldadex.workout.waterplan.data.WaterPlanPref
import com.google.android.fitness.FitPermissionHelper
import com.google.firebase.FirebaseApp
import com.zj.lib.tts.TTSManager
import com.zj.lib.tts.TtsManager
import com.obrobex.baseadlib.CylaLorConfig
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.obrobex.firebase_analytics.AppEvents
import java.text.SimpleDateFormat
import java.util.Calendar
import alnono.loseweightappforwomen.womenworkoutathome.activity.ByeActivity
import alnono.loseweightappforwomen.womenworkoutathome.fragment.HomeTabFragment
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import me.yokeyword.fragmentation.SupportActivity
import unnamed.AbTestConfig
import unnamed.AdCacheManager
import unnamed.AdList
import unnamed.AdUtils
import unnamed.AppConfig
import unnamed.CalorieCalculator
import unnamed.CheckResult
import unnamed.DateUtils
import unnamed.DeviceUtils
import unnamed.DrinkGuideManager
import unnamed.ExitCardManager
import unnamed.InterstitialAdManager
import unnamed.LighthouseListener
import unnamed.LighthouseViewImpl
import unnamed.ProUtils
import unnamed.ProgressState
import unnamed.ResumeActionManager
import unnamed.StartupCheckManager
import unnamed.SyncDataMerger
import unnamed.VoiceController
import unnamed.WorkoutDatabase
import unnamed.WorkoutPrefs

class LWIndexActivity : SupportActivity() {

    companion object {
        @JvmField
        var isRunning = false
    }

    /**
     * Overwritten from the "from_notification" extra each time handleIntent runs; it is only used
     * there to log the click.
     */
    private var fromNotification = false
    /**
     * Created lazily by showLighthouseTip and kept until its close callback, the back key or
     * onDestroy calls destroyLighthouseTip.
     */
    private var lighthouseTip: LighthouseViewImpl? = null
    /**
     * Looked up in setupFragment and passed to the tip's show call, so showLighthouseTip depends
     * on setupFragment having run first.
     */
    private var tipContainer: FrameLayout? = null
    /**
     * Held so onDestroy can remove the same instance from the looper queue; while it is non-null,
     * onCreate does not add another.
     */
    private var idleHandler: MessageQueue.IdleHandler? = null
    /**
     * Exit-card variant read in showExitCardAd. A value of 0 passes no layout callback, 1 inflates
     * the reminder date layout, and any other value inflates the text date layout.
     */
    private var cardType = 0
    /**
     * Defaults to true when the "tag_from_desktop" extra is absent; only when it is true does
     * onCreate offer the desk dialog or the rate dialog.
     */
    private var fromDesktop = true

    /**
     * Can be called repeatedly: with no tip it does nothing, otherwise it dismisses the tip and
     * drops the reference so the next showLighthouseTip builds a fresh one.
     */
    private fun destroyLighthouseTip() {
        lighthouseTip?.dismiss(this)
        lighthouseTip = null
    }

    /**
     * Runs when the exit card is closed. It clears ProgressState's home flags and pending list and
     * marks the state as exiting. It then releases TTS, the cached and interstitial ads and
     * Glide's memory cache, and finishes, which also clears isRunning.
     */
    private fun resetAndExit() {
        ProgressState.getInstance().isNewUser = false
        ProgressState.getInstance().isHomeVisible = false
        ProgressState.getInstance().resultPending = false
        ProgressState.getInstance().refreshPending = false
        ProgressState.getInstance().pendingList.clear()
        ProgressState.getInstance().isExiting = true
        TTSManager.getInstance().release(applicationContext)
        AdCacheManager.getInstance().release(this)
        InterstitialAdManager.getInstance().destroyAd(this)
        Glide.get(this).clearMemory()
        finish()
    }

    /**
     * The pattern and the locale both come from AppConfig.getLocale(), so the same instant renders
     * differently per locale; the pattern is applied to the time-zone adjusted date that DateUtils
     * returns.
     */
    private fun formatDate(time: Long): String {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = time
        return SimpleDateFormat(DateUtils.getDatePattern(AppConfig.getLocale()), AppConfig.getLocale()).format(
            DateUtils.getDateWithTimeZone(
                time
            )
        )
    }

    /**
     * Gives "A - B, Y", where A and B are the formatted start and end and Y is the current
     * calendar year, not a year taken from the timestamps, so a week crossing New Year shows
     * today's year.
     */
    private fun formatDateRange(startTime: Long, endTime: Long): String {
        val s = String.format(
            "%s - %s, %s",
            formatDate(startTime),
            formatDate(endTime),
            Calendar.getInstance().get(Calendar.YEAR)
        )
        return s
    }

    /**
     * Called from onCreate on a fresh start and from onNewIntent. The isNewUser extra can only set
     * the flag to true, never back to false, and a TAG_TAB of -1 (absent) leaves the tab
     * unchanged.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.getBooleanExtra("isNewUser", false)) {
            ProgressState.getInstance().isNewUser = true
        }
        fromNotification = intent.getBooleanExtra("from_notification", false)
        if (fromNotification) {
            AppEvents.logNotificationClick(this)
        }
        val tab = intent.getIntExtra("TAG_TAB", -1)
        if (tab != -1) {
            // If the fragment is not attached yet, the tab request is dropped here; setupFragment
            // reads the same extra when it creates the fragment.
            val fragment = findFragment(HomeTabFragment::class.java)
            fragment?.setTab(tab)
        }
    }

    /**
     * Only preloads, never shows. When exit cards are enabled and no ad is ready, it waits 3 s,
     * fetches the card list and starts a preload, so an ad can be ready by the time the back key
     * calls tryShowExitAppCard.
     */
    private fun showExitCard() {
        if (shouldShowExitCard() && !ExitCardManager.getInstance().isAdReady(this)) {
            val layout = findViewById<FrameLayout?>(R.id.activity_content_layout)
            if (layout != null) {
                // Posting on the content layout runs the preload on the main thread after 3000 ms;
                // if the layout is missing, nothing is preloaded.
                layout.postDelayed({
                    val manager = ExitCardManager.getInstance()
                    val context: LWIndexActivity = this
                    // The same list, built around ExitCardListener so failures get logged, goes
                    // first to AdUtils.getExitCard and then to preload.
                    val adsList = AdList(ExitCardListener())
                    AdUtils.getExitCard(context, adsList)
                    manager.preload(context, adsList, false)
                }, 3000L)
            }
        }
    }

    /**
     * After a 500 ms delay, DrinkGuideManager is asked to show its guide, but only when both the
     * AB switch and the water plan's moduleEnable flag are on.
     */
    private fun showPendingDialog() {
        val contentLayout: FrameLayout? = findViewById(R.id.activity_content_layout)
        if (contentLayout != null) {
            contentLayout.postDelayed({
                if (AbTestConfig.isDrinkModuleEnabled(
                        this
                    ) && WaterPlanPref.INSTANCE.moduleEnable
                ) {
                    DrinkGuideManager.getInstance().showIfNeeded(this)
                }
            }, 500L)
        }
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when the default app is not set up, so
     * that case calls initializeApp; any error from initialising is swallowed and startup
     * continues.
     */
    private fun initFirebase() {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            try {
                FirebaseApp.initializeApp(applicationContext)
            } catch (t: Throwable) {
            }

        }

    }

    /**
     * The AB groups are refreshed first so the events carry current values. The rest-page, rcmd
     * and price events are sent only when their group is non-empty, while the _fastreminder and
     * _mot events are always sent, even with an empty group.
     */
    private fun logHomeShowEvents() {
        val abTestPref = ABTestPref.instance
        abTestPref.refreshAbGroups()
        if ("" != abTestPref.homeBannerABGroup2) {
            AnalyticsLogger.logEvent(
                this,
                "home_show" + "_rest_page_ab",
                abTestPref.homeBannerABGroup2
            )
        }
        if ("" != abTestPref.showSuggestionCard2) {
            AnalyticsLogger.logEvent(
                this,
                "home_show" + "_rcmd",
                abTestPref.showSuggestionCard2
            )
        }
        if ("" != abTestPref.payNewPrice2) {
            AnalyticsLogger.logEvent(
                this,
                "home_show" + "_price",
                abTestPref.payNewPrice2
            )
        }
        AnalyticsLogger.logEvent(
            this,
            "home_show" + "_fastreminder",
            abTestPref.reminderABGroup2
        )
        AnalyticsLogger.logEvent(
            this,
            "home_show" + "_mot",
            abTestPref.disLockABGroup2
        )
    }

    /**
     * Returns false whenever shouldShowPay is true; otherwise the AB switch decides. canShowExitAd
     * below applies the same rule.
     */
    private fun shouldShowExitCard(): Boolean =
        if (shouldShowPay(this)) {
            false
        } else AbTestConfig.isExitCardEnabled(this)

    private fun canShowExitAd(): Boolean {
        if (shouldShowPay(this)) {
            return false
        }
        return AbTestConfig.isExitCardEnabled(this)
    }

    /**
     * Returns true only when ExitCardManager.show reports success. Any exception is printed and
     * yields false, so onKeyDown falls through to ByeActivity.
     */
    private fun showExitCardAd(): Boolean {
        var success = false
        try {
            // Read on every attempt, so the variant follows the current AB value rather than one
            // cached at creation.
            cardType = AbTestConfig.getExitAbTest(this)
            var adLayoutCallback: ExitCardManager.ExitCardLayout? = object :
                ExitCardManager.ExitCardLayout {
                override fun getLayoutId(): Int = R.layout.dialog_card_ads2

                // Fills the card with this week's workout summary (date range, rounded calories,
                // level and duration) and tints the calories, fit and time icons with
                // colorPrimary.
                override fun bindView(view: View?) {
                    if (view == null) {
                        return
                    }
                    val dateTv = view.findViewById<TextView>(R.id.date_tv)
                    val caloriesTv = view.findViewById<TextView>(R.id.calories_tv)
                    view.findViewById<ImageView>(R.id.calories_iv)
                        .setColorFilter(
                            ContextCompat.getColor(
                                view.getContext(),
                                R.color.colorPrimary
                            ), PorterDuff.Mode.SRC_IN
                        )
                    view.findViewById<ImageView>(R.id.fit_iv)
                        .setColorFilter(
                            ContextCompat.getColor(
                                view.getContext(),
                                R.color.colorPrimary
                            ), PorterDuff.Mode.SRC_IN
                        )
                    view.findViewById<ImageView>(R.id.time_iv)
                        .setColorFilter(
                            ContextCompat.getColor(
                                view.getContext(),
                                R.color.colorPrimary
                            ), PorterDuff.Mode.SRC_IN
                        )
                    val levelTv = view.findViewById<TextView>(R.id.level_tv)
                    val timeTv = view.findViewById<TextView>(R.id.time_tv)
                    val imgLayout = view.findViewById<ViewGroup>(R.id.img_layout)
                    val fitTv = view.findViewById<TextView>(R.id.fit_tv)
                    // The chosen variant is inflated straight into img_layout with attachToRoot
                    // true, so it is added to the card at once.
                    val layoutId =
                        if (cardType == 1) R.layout.layout_card_ads2_date_remind else R.layout.layout_card_ads2_date_text
                    getLayoutInflater().inflate(layoutId, imgLayout, true)
                    val now = System.currentTimeMillis()
                    // The week is bounded by TimeUtils around the current time; the same two ends
                    // feed both the database summary and the date label.
                    val startTime: Long =
                        TimeUtils.startOfWeek(now)
                    val endTime: Long =
                        TimeUtils.endOfWeek(now)
                    val interval =
                        WorkoutDatabase.getWeekSummary(
                            this@LWIndexActivity,
                            startTime,
                            endTime
                        )
                    dateTv.setText(formatDateRange(startTime, endTime))
                    caloriesTv.setText(CalorieCalculator.roundCalories(interval.getCalories()).toString())
                    levelTv.setText(interval.getLevel().toString())
                    timeTv.setText(WorkoutPrefs.formatDuration(interval.getOffset()))
                    // Level 0 or any level above 1 shows the fit label; level 1 (or a negative
                    // value) shows the lose-weight label. For example, level 2 gives tab_fit and
                    // level 1 gives lose_weight.
                    if (interval.getLevel() > 1 || interval.getLevel() == 0) {
                        fitTv.setText(resources.getString(R.string.tab_fit))
                    } else {
                        fitTv.setText(resources.getString(R.string.lose_weight))
                    }
                }
            }
            // With variant 0 the manager receives a null layout callback, so bindView above is
            // never handed over.
            if (cardType == 0) {
                adLayoutCallback = null
            }
            // The close listener calls resetAndExit, so closing the card ends the activity instead
            // of returning to the home screen.
            success = ExitCardManager.getInstance().show(this, adLayoutCallback, object :
                ExitCardManager.CloseListener {
                override fun close() {
                    resetAndExit()
                }
            })
            val abTestPref = ABTestPref.instance
            // The event name is "exitcard_show_" plus the group, logged only when the group is
            // non-empty; it is sent whatever show returned.
            if ("" != abTestPref.showExitCardAd2) {
                AnalyticsLogger.logEvent(
                    this,
                    "exitcard_show_" + abTestPref.showExitCardAd2,
                    ""
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return success
    }

    /**
     * The steps run in order: eligibility, debug log, readiness, then an AB refresh just before
     * showing so the show event uses current groups. A false result at any step lets the back key
     * fall through to ByeActivity.
     */
    private fun tryShowExitAppCard(): Boolean {
        if (!canShowExitAd()) {
            return false
        }
        AppEvents.logDebug(this, "LWIndexActivity", "退出APPCardShow")
        if (!ExitCardManager.getInstance().isAdReady(this)) {
            AppEvents.logDebug(this, "LWIndexActivity", "退出APPCardShow-未加载")
            return false
        }
        ABTestPref.instance.refreshAbGroups()
        return showExitCardAd()
    }

    /**
     * Reuses the open tip if there is one, otherwise creates one whose close callback clears the
     * field. Every call shows the tip in tipContainer and logs a click event.
     */
    fun showLighthouseTip() {
        var tip = lighthouseTip
        if (tip == null) {
            tip = LighthouseViewImpl(this, object : LighthouseListener {
                override fun onClose() {
                    destroyLighthouseTip()
                }
            })
            lighthouseTip = tip
        }
        tip.show(this, tipContainer)
        AppEvents.logEvent(this, "主页-点击灯塔")
    }

    /**
     * Looks up the tip container and adds HomeTabFragment only when none exists, so a fragment
     * restored after recreation is kept. TAG_TAB defaults to 9 here, while handleIntent treats -1
     * as absent.
     */
    fun setupFragment() {
        tipContainer = findViewById<View?>(R.id.tip_container) as FrameLayout?
        if (findFragment(HomeTabFragment::class.java) == null) {
            val tag = getIntent().getIntExtra("TAG_TAB", 9)
            loadRootFragment(
                R.id.fragment_container,
                HomeTabFragment.Companion.newInstance(
                    tag
                )
            )
        }
    }

    override fun attachBaseContext(newBase: Context) {
        // The base context is wrapped through DeviceUtils before the activity uses it, so resource
        // lookups go through the wrapped context.
        super.attachBaseContext(DeviceUtils.wrapContext(newBase))
    }

    /**
     * isRunning is cleared after super.finish on both the back-key path and the resetAndExit path.
     */
    override fun finish() {
        super.finish()
        isRunning = false
    }

    /**
     * Every result is forwarded to login, the TTS engine, the fit permission helper and the home
     * fragment before the superclass, and each receiver filters request codes for itself.
     */
    protected override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoginManager.instance.onActivityResult(requestCode, resultCode, data)
        TtsManager.getInstance(this).onEngineResult(this, requestCode, resultCode, data)
        FitPermissionHelper.instance.onActivityResult(this, requestCode, resultCode)
        val fragment = findFragment(HomeTabFragment::class.java)
        fragment?.onActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isRunning = true
        setContentView(R.layout.activity_index)
        setTransparentStatusBar(this, true)
        initFirebase()
        setupFragment()
        // Reminders are cancelled every time the home screen is created.
        ReminderScheduler(this).cancelReminders()
        val intent = getIntent()
        val flag = "tag_from_desktop"
        fromDesktop = intent.getBooleanExtra(flag, true)
        // Skipped when restoring from saved state, so a recreated activity does not handle the
        // launch intent again (for example, logging the notification click twice).
        if (savedInstanceState == null) {
            handleIntent(getIntent())
        }
        VoiceController.INSTANCE.start(this)
        ProgressState.getInstance().isRestarting = false

        // Returning false removes the idle handler after one run, so the plan_lock refresh and the
        // sync happen once, when the main queue first goes idle.
        if (idleHandler == null) {
            idleHandler = MessageQueue.IdleHandler {
                ProUtils.refreshState(this, "plan_lock")
                SyncDataMerger.startSync(this)
                false
            }
            val queue = Looper.myQueue()
            queue.addIdleHandler(idleHandler!!)
        }
        // Preloading starts here so an ad may be ready by the time the back key is pressed.
        showExitCard()

        logHomeShowEvents()
        showPendingDialog()
        // If CylaLorConfig shows its dialog, onCreate returns early, and both the rate dialog and
        // the startup check are skipped for this launch.
        if (fromDesktop) {
            if (CylaLorConfig.showDialogIfNeeded(
                    this,
                    "\"" + getString(R.string.app_name_for_desk).toString() + "\" - \"" + getString(R.string.desc_app).toString() + "\"",
                    false
                )
            ) {
                return
            }
            CommonUtils.showRateDialog(this)
        }
        StartupCheckManager.getInstance().check(this, object : CheckResult.Callback {
            // Only an in-app result leads to StartupCheckManager.handleResult; otherwise nothing
            // happens.
            override fun onResult(isInApp: Boolean) {
                if (isInApp) {
                    StartupCheckManager.handleResult(
                        this@LWIndexActivity,
                        "0"
                    )
                }
            }
        })
    }

    /**
     * Dismisses the tip and clears the home-visible flag. The idle handler is removed in case it
     * has not run yet, and clearing the field lets a later onCreate add a fresh one.
     */
    protected override fun onDestroy() {
        destroyLighthouseTip()
        ProgressState.getInstance().isHomeVisible = false
        if (idleHandler != null) {
            val queue = Looper.myQueue()
            queue.removeIdleHandler(idleHandler!!)
            idleHandler = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key code 4 is KeyEvent.KEYCODE_BACK. The fragment may consume it by switching to the
        // plan tab; otherwise an open tip is dismissed, or a shown exit card waits for its close
        // listener. Only when none of these applies is ByeActivity started and this activity
        // finished.
        if (4 == keyCode) {
            val fragment = findFragment(HomeTabFragment::class.java)
            if (fragment != null && fragment.switchToPlan()) {
                return true
            }
            if (lighthouseTip != null) {
                destroyLighthouseTip()
                return false
            }
            if (tryShowExitAppCard()) {
                return false
            }
            startActivity(Intent(this, ByeActivity::class.java))
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Extras are handled before super; setIntent is not called, so getIntent still returns the
     * first launch intent.
     */
    protected override fun onNewIntent(intent: Intent) {
        handleIntent(intent)
        super.onNewIntent(intent)
    }

    /**
     * After super.onResume, any actions deferred to resume by ResumeActionManager and then
     * StartupCheckManager are run.
     */
    protected override fun onResume() {
        ads.get(this)
        super.onResume()
        if (ResumeActionManager.getInstance().hasPendingAction()) {
            ResumeActionManager.getInstance().runPendingAction(this)
        }
        if (StartupCheckManager.getInstance().hasPendingAction()) {
            StartupCheckManager.getInstance().runPendingAction(this)
        }
    }
}
