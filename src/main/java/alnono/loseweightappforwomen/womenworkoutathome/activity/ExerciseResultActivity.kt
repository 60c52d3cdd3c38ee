/*
 * Screen shown after a workout ends. It reads the finished workout's record from the launching
 * intent and returns to the home screen when the record is missing. On a fresh start it adds a
 * header fragment and a dashboard fragment, then runs the completion side effects: counters,
 * reminder rescheduling, analytics, an interstitial ad, the reminder dialog, data sync and a
 * scroll-down hint. A one-time confetti burst is held back while an ad or the reminder dialog is
 * involved. The flags that control it survive recreation through the saved-state bundle. Back
 * navigation opens the history screen, and every finish clears the workout and rest flags in
 * ProgressState.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.google.android.material.appbar.AppBarLayout
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.vo.ExerciseRecord as BackDataVo
import com.obrobex.firebase_analytics.AnalyticsEvents
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.obrobex.firebase_analytics.AppEvents

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.fragment.DashboardFragment
import alnono.loseweightappforwomen.womenworkoutathome.fragment.WorkoutResultFragment
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppCounter
import alnono.loseweightappforwomen.womenworkoutathome.utils.RatePref
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserStats
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopMargin
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2

import nl.dionsegijn.konfetti.KonfettiView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import unnamed.ActivityHookRegistry
import lib.common.app.trace.ActivityTracker
import unnamed.DensityUtils
import unnamed.FinishEvent
import unnamed.FullScreenAd
import unnamed.InterstitialAdManager
import nl.dionsegijn.konfetti.models.Size as ParticleSize
import unnamed.ProUtils
import unnamed.ProgressState
import unnamed.ReminderDialog
import unnamed.ReminderEvent
import unnamed.RatingHelper
import nl.dionsegijn.konfetti.models.Shape as ShapeType
import unnamed.SyncDataMerger
import unnamed.WorkoutDataHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppPrefs
import com.cylalor.fit.GoogleFitManager

import kotlin.math.abs

/**
 * Show workout completion information.
 */
class ExerciseResultActivity : BaseActivity(), ActivityHookRegistry.ActivityHooks {

    /**
     * Remembers which status-bar mode was last applied, so the offset listener switches modes only
     * when the collapse ratio crosses 0.5, not on every scroll tick.
     */
    private var isToolbarCollapsed = false
    /**
     * Set in onCreate before super.onCreate, so it already holds the restore bundle if initViews
     * runs during that call; null means a fresh start.
     */
    private var savedBundle: Bundle? = null
    /**
     * The completed workout from the "extra_back_data" extra; when null, initViews leaves for home
     * before any UI or side effect runs.
     */
    private var backDataVo: BackDataVo? = null

    protected var resultFragment: DashboardFragment? = null
    private var scrollDownTipView: ImageView? = null
    private var headerFragment: WorkoutResultFragment? = null
    /**
     * Ensures the confetti runs at most once per screen, including across recreation, because it
     * is saved and restored with the bundle.
     */
    private var hasShowRibbon = false
    private var appBarLayout: AppBarLayout? = null
    private val handler = Handler()
    /**
     * True between the ad reporting it was shown and the next showCelebrationIfReady call; it
     * keeps confetti from starting behind the ad.
     */
    private var showingFullScreenAd = false
    /**
     * Set when the reminder dialog is expected to appear; the dialog's own callback then owns the
     * confetti instead of showCelebrationIfReady.
     */
    private var hasShowReminderDialog = false

    override fun getLayout(): Int = R.layout.lw_activity_exercise_result

    override fun findViews() {
        scrollDownTipView = findViewById(R.id.iv_scroll_down_tip)
        appBarLayout = findViewById(R.id.toolbar_appbarlayout)
    }

    override fun onPrepare() {}

    override fun getTag(): String = "ExerciseResultActivity"

    override fun initViews() {
        intent?.takeIf { it.hasExtra("extra_back_data") }?.let {
            backDataVo = it.getSerializableExtra("extra_back_data") as BackDataVo
        }

        if (backDataVo == null) {
            goToHome()
            return
        }

        // UI Setup
        appBarLayout!!.setExpanded(true, false)
        // The offset i is zero when expanded and negative while collapsing. Example:
        // totalScrollRange 400 and i = -300 give 0.75, which switches to the collapsed status bar;
        // i = -100 gives 0.25, which switches back only if it was collapsed. The toolbar's alpha
        // tracks the same ratio.
        appBarLayout!!.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
            val abs = abs(i.toFloat() / layout.totalScrollRange)
            when {
                abs > 0.5 -> if (!isToolbarCollapsed) {
                    isToolbarCollapsed = true
                    setTransparentStatusBar(this@ExerciseResultActivity, true)
                }
                isToolbarCollapsed -> {
                    isToolbarCollapsed = false
                    setTransparentStatusBar(this@ExerciseResultActivity, false)
                }
            }
            toolbar.alpha = abs
        })

        // On recreation the FragmentManager has already restored both fragments, so they are
        // looked up by the same tags initFragment used, and the completion side effects are not
        // repeated.
        if (savedBundle == null) {
            initFragment()
            onWorkoutCompleted()
        } else {
            // Restore existing fragments
            headerFragment = supportFragmentManager.findFragmentByTag("BaseResultHeaderFragment") as? WorkoutResultFragment
            resultFragment = supportFragmentManager.findFragmentByTag(DashboardFragment::class.java.simpleName) as? DashboardFragment
        }
    }

    override fun setToolbar() {
        supportActionBar?.apply {
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(ContextCompat.getDrawable(this@ExerciseResultActivity, R.drawable.lw_back_new))
        }

        toolbar?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Uses the system status-bar height so the toolbar sits below the transparent
                // status bar; when the dimen is absent the id is 0 and no margin is added.
                val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    val statusBarHeight = resources.getDimensionPixelSize(resourceId)
                    it.addTopMargin(statusBarHeight)
                }
            }
        }
    }

    private fun initFragment() {
        // Initialize fragments
        headerFragment = WorkoutResultFragment.newInstance(backDataVo)
        resultFragment = DashboardFragment.newInstance(backDataVo!!)

        // Add both fragments in one transaction
        supportFragmentManager.beginTransaction().apply {
            // These tags must match the lookups in initViews, or the fields stay null after
            // recreation.
            replace(R.id.header_fragment_container, headerFragment!!, "BaseResultHeaderFragment")
            replace(R.id.result_fragment_container, resultFragment!!, DashboardFragment::class.java.simpleName)
        }.commit()
    }

    private fun onWorkoutCompleted() {
        RatingHelper.get(this).onWorkoutFinished()
        UserStats.INSTANCE.totalShowTime = 0

        // Track App Count (cap at 2)
        val abTestPref = AppCounter.getInstance()
        if (abTestPref.count < 2) {
            abTestPref.count = abTestPref.count + 1
        }
        ReminderScheduler2.getInstance().rescheduleAllWithFlag(this, true)

        // Label is "timestamp-sets"; for example, timestamp 1700 and 3 sets give "1700-3".
        AppEvents.logExerciseDone(this, "${backDataVo!!.timestamp}-${backDataVo!!.sets}")
        AnalyticsEvents.logExerciseComplete(this, "${backDataVo!!.timestamp}-${backDataVo!!.sets}")
        logCompletionEvents()

        // Registered before showAd so a close that follows the ad reaches showCelebrationIfReady.
        InterstitialAdManager.getInstance().setCloseListener(object : InterstitialAdManager.AdCloseListener {
            override fun onAdClosed() {
                showCelebrationIfReady()
            }
        })

        InterstitialAdManager.getInstance().showAd(this, object : FullScreenAd.ShowListener {
            override fun onShowResult(shown: Boolean) {
                if (shown) {
                    AnalyticsLogger.logContentSelect(this@ExerciseResultActivity, "interstitial_end_exercise_complete_show", "")
                    showingFullScreenAd = true
                }
            }
        })

        // With this flag set, showCelebrationIfReady never starts the confetti; only the dialog
        // callback below can.
        if (ReminderDialog.shouldShow(this)) {
            hasShowReminderDialog = true
        }

        // Posted to the handler so the dialog opens on a later main-thread turn, after this setup
        // and the ad request have finished.
        handler.post {
            ReminderDialog().show(this) {
                showKonfettiRibbon()
                EventBus.getDefault().post(ReminderEvent(ReminderEvent.ReminderType.REFRESH_REMINDER))
            }
        }
        setupScrollDownTip()

        GoogleFitManager.syncWorkouts(this)
        // The explore tracking call runs only when WorkoutDataHelper reports this timestamp as not
        // yet recorded.
        if (!WorkoutDataHelper.getInstance().isRecorded(backDataVo!!.timestamp)) {
            ExploreUtils.trackWorkoutComplete(this, backDataVo!!.timestamp)
        }

        val ratePref = RatePref.INSTANCE
        // Marks the first finished workout only once; later finishes leave the value unchanged.
        if (ratePref.firstFinishWorkout == 0) {
            ratePref.setFirstFinishWorkout(1)
        }
        SyncDataMerger.startSync(this)

    }

    private fun logCompletionEvents() {
        val id = backDataVo!!.timestamp
        val sets = backDataVo!!.sets

        ProgressState.getInstance().let {
            // The seven-day check wins: a user matching both gets only the "7d" event, and a user
            // matching neither gets none.
            when {
                it.isSevenDayUser -> AnalyticsLogger.logContentSelect(this, "exercise_complete_7d","$id-$sets")
                it.isNewUser -> AnalyticsLogger.logContentSelect(this, "exercise_complete_new_user", "$id-$sets")
            }
        }
        val prefObj = ABTestPref.getInstance()
        // An empty group string means no group is assigned, so only non-empty groups are logged.
        if ("" != prefObj.homeBannerABGroup2) {
            AnalyticsLogger.logContentSelect(this, "exercise_complete_rest_page_ab", prefObj.homeBannerABGroup2)
        }
        if ("" != prefObj.showSuggestionCard2) {
            AnalyticsLogger.logContentSelect(this, "exercise_complete_rcmd", ABTestPref.getInstance().showSuggestionCard2)
        }
    }

    private fun setupScrollDownTip() {
        // The hint stays until the preference is set. Dragging the app bar more than 20dp upward
        // hides it for good; for example, at density 3 that is an offset below -60px.
        if (!ProUtils.getBoolean(this, "has_click_scroll_down_tip", false)) {
            scrollDownTipView!!.visibility = View.VISIBLE
            appBarLayout?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, i ->
                if (i < -DensityUtils.dpToPx(this, 20f)) {
                    ProUtils.putBoolean(this, "has_click_scroll_down_tip", true)
                    scrollDownTipView!!.visibility = View.GONE
                }
            })
        }

        // The click handler is attached even when the hint is hidden. A click collapses the
        // header, scrolls the dashboard to the bottom and records that the hint was used.
        scrollDownTipView!!.setOnClickListener {
            appBarLayout?.setExpanded(false)
            resultFragment?.scrollToBottom()
            ProUtils.putBoolean(this, "has_click_scroll_down_tip", true)
            scrollDownTipView!!.visibility = View.GONE
        }
    }

    private fun showCelebrationIfReady() {
        // Called from both onStart and the ad close. When an ad was shown, whichever call comes
        // first skips the confetti and clears the flag, so the second call can show it;
        // hasShowRibbon stops any repeat.
        if ((!showingFullScreenAd && !hasShowReminderDialog)) {
            showKonfettiRibbon()
        }
        if (showingFullScreenAd) showingFullScreenAd = false
    }

    /**
     * Restores the flags saved in [onSaveInstanceState].
     */
    private fun restoreState(saveInstance: Bundle?) {
        // A null bundle leaves all three flags at their false defaults.
        saveInstance?.let {
            hasShowRibbon = it.getBoolean("hasShowRibbon")
            showingFullScreenAd = it.getBoolean("showingFullScreenAd")
            hasShowReminderDialog = it.getBoolean("hasShowReminderDialog")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so a recreated screen neither replays the confetti nor loses its suppression.
        outState.putBoolean("hasShowRibbon", hasShowRibbon)
        outState.putBoolean("showingFullScreenAd", showingFullScreenAd)
        outState.putBoolean("hasShowReminderDialog", hasShowReminderDialog)
        super.onSaveInstanceState(outState)
    }

    override fun onStart() {
        super.onStart()
        showCelebrationIfReady()

    }

    override fun onStop() {
        super.onStop()
    }

    private fun showKonfettiRibbon() {
        // Set before the risky work, so a failure below is not retried.
        if (hasShowRibbon) return
        hasShowRibbon = true
        try {
            val viewGroup = findViewById<View>(R.id.root) as RelativeLayout
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                val konfettiView = KonfettiView(this)
                konfettiView.build().apply {
                    addColors(resources.getColor(R.color.lw_color1), resources.getColor(R.color.lw_color5),
                        resources.getColor(R.color.lw_color3), resources.getColor(R.color.lw_color4))
                    // Particles fly in any direction at 4 to 9 speed units and fade out over their
                    // 1800ms lifetime.
                    setDirection(0.0, 359.0)
                    setSpeed(4.0f, 9.0f)
                    setFadeOutEnabled(true)
                    setTimeToLive(1800L)
                    addShapes(ShapeType.RECT, ShapeType.CIRCLE)
                    addSizes(ParticleSize(12, 6f))
                    setPosition(-50.0f, resources.displayMetrics.widthPixels.toFloat() + 50.0f, -50.0f, -50.0f)
                    // Emits 200 particles per second on screens wider than 720px, otherwise 100,
                    // for 2000ms.
                    streamFor(if (resources.displayMetrics.widthPixels > 720) 200 else 100, 2000L)
                }
                viewGroup.addView(konfettiView)
                // The params are changed after addView, which is what
                // supplies them.
                konfettiView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                konfettiView.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
            // Outside the version check, so this trigger fires once confetti is attempted, even
            // where no view is added.
            AppPrefs.get(this).trigger(AppPrefs.KEY_FIRST_FINISH_WORKOUT)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun goToHome() {
        startActivity(Intent(this, LWIndexActivity::class.java))
        finish()
    }

    override fun finish() {
        // Every exit path passes through here, including goToHome, back and FinishEvent, so the
        // workout and rest state is always cleared.
        ProgressState.getInstance().workoutInProgress = false
        ProgressState.getInstance().restInProgress = false
        super.finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            // The dashboard fragment sees the result first; its errors are printed and do not stop
            // the superclass call.
            resultFragment?.onActivityResult(requestCode, resultCode, data)
        } catch (e: Exception) { e.printStackTrace() }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar up arrow behaves the same as the hardware back key.
            android.R.id.home -> back()
        }
        return super.onOptionsItemSelected(item)
    }

    protected fun back() {
        // The flag is always false after this; the history screen is then opened with true and
        // this screen is finished.
        if (ProgressState.getInstance().returnToHistory) {
            ProgressState.getInstance().returnToHistory = false
        }
        LWHistoryActivity.launch(this, true)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            // The key is consumed, so the default back handling does not also run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onPause() {
        // The screen stays on only while this activity is in the foreground; onResume adds the
        // flag back.
        try { window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) } catch (e: Exception) { e.printStackTrace() }
        super.onPause()
    }

    override fun onResume() {
        try { window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) } catch (e: Exception) { e.printStackTrace() }
        super.onResume()
    }

    override fun onCreate(arg0: Bundle?) {
        savedBundle = arg0
        super.onCreate(arg0)
        // Only a fresh start resets the history-return flag; a recreation keeps whatever was set
        // before.
        if (arg0 == null) {
            ProgressState.getInstance().returnToHistory = false
        }
        ActivityTracker.getInstance().register(this)
        // Brings back the confetti and ad flags saved in onSaveInstanceState.
        restoreState(arg0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishEvent) {
        finish()
    }
}
