/*
 * Shows the screen that follows a finished workout, built from the BackDataVo passed in the
 * intent; without it the activity jumps to LWIndexActivity and finishes. initViews places the
 * header and result fragments, logs completion analytics, starts an ad load and sets up the scroll
 * tip and app-bar listeners. It dereferences the views found in findViews with !!, so findViews
 * must run first. Confetti appears at most once per instance, on resume, unless fromNotification
 * or skipConfetti is set. The back key and the toolbar home button both go through back(), and
 * onDestroy releases the ad and clears the result flags in UserState.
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
import com.google.android.material.appbar.AppBarLayout
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.fit.LWGlideUtil
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.vo.BackDataVo
import com.obrobex.firebase_analytics.AnalyticsHelper
import com.obrobex.firebase_analytics.EventLogger
import com.obrobex.firebase_analytics.EventTracker
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.datasync.SyncManager
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ResultFragment
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ResultHeaderFragment
import alnono.loseweightappforwomen.womenworkoutathome.utils.AbTestConfig
import alnono.loseweightappforwomen.womenworkoutathome.utils.ResultCounter
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserConfig
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderManager
import nl.dionsegijn.konfetti.KonfettiView
import nl.dionsegijn.konfetti.models.Shape
import nl.dionsegijn.konfetti.models.Size
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import unnamed.AccessHelper
import unnamed.AdManager
import unnamed.AppInitializer
import unnamed.AppState
import unnamed.FeatureGate
import unnamed.FinishEvent
import unnamed.LayoutHelper
import unnamed.NetworkUtils
import unnamed.ResultCallbacks
import unnamed.UserState
import unnamed.WorkoutRules

class ExerciseResultActivityV2 : BaseActivity(), ResultCallbacks.ResultActivityCallback {
    private var headerFragment: ResultHeaderFragment? = null
    protected var resultFragment: ResultFragment? = null
        private set
    private var appBarLayout: AppBarLayout? = null
    private var backData: BackDataVo? = null
    /**
     * reminderShown is the flag that showKonfetti checks and sets, so confetti is drawn at most
     * once per activity instance.
     */
    private var konfettiShown = false
    private var reminderShown = false
    private var scrollDownTip: ImageView? = null
    private val handler = Handler()
    /**
     * Set in initViews when NetworkUtils.isAvailable returns true; while set, onResume never calls
     * showKonfetti.
     */
    private var fromNotification = false
    /**
     * While true, the next onResume skips confetti and then resets it, so only one resume is
     * affected.
     */
    private var skipConfetti = false

    companion object {
    }

    override fun findViews() {
        scrollDownTip = findViewById(R.id.scroll_down_tip);
        appBarLayout = findViewById(R.id.appbar)
    }

    override fun onResultCallback() {
    }

    override fun getLayout(): Int {
        return R.layout.lw_activity_excercise_result
    }

    override fun getTag(): String {
        return "ExerciseResultActivity"
    }

    override fun initViews() {
        val intent = intent
        // If the extra holds null, backData stays null and the check below sends the user to the
        // index screen.
        if (intent != null && intent.hasExtra("extra_back_data")) {
            backData = intent.getSerializableExtra("extra_back_data") as BackDataVo
        }
        if (backData == null) {
            openIndex()
            // Returning here ensures that every later backData!! in this method runs with a
            // non-null value.
            return
        }
        headerFragment = ResultHeaderFragment.newInstance(backData!!)
        resultFragment = ResultFragment.newInstance(backData!!)
        val transaction = supportFragmentManager.beginTransaction()
        transaction.b(R.id.header_fragment_container, headerFragment!!, "BaseResultHeaderFragment")
        transaction.b(R.id.content_fragment_container, resultFragment!!, ResultFragment::class.java.simpleName)
        transaction.b()
        AppState.getInstance(this).refresh()

        ResultCounter.setCount(0)
        ReminderManager.getInstance().refresh(this, true)
        // The completion label is "workoutId-day", for example workout 3, day 5 gives "3-5".
        EventTracker.logComplete(this, backData!!.getWorkoutId().toString() + "-" + backData!!.getDay())
        AnalyticsHelper.logComplete(this, backData!!.getWorkoutId().toString() + "-" + backData!!.getDay())
        trackCompletion()

        AdManager.getInstance().load(this, ResultAdListener(this))

        // The name fromNotification is kept, but the only thing that sets it is network
        // availability, which stops confetti in onResume.
        if (NetworkUtils.isAvailable(this)) {
            fromNotification = true
        }
        // Posting defers ResultLoadRunnable until the current message, including the rest of
        // initViews, has finished.
        Handler().post(ResultLoadRunnable(this))
        setupScrollTip()

        LWGlideUtil.init(this)
        // Expands the app bar without animation, so the result header starts fully visible.
        appBarLayout!!.setExpanded(true, false)
        appBarLayout!!.a(ResultOffsetListener(this))

        val rules = WorkoutRules
        // Only workout ids that WorkoutRules does not contain are saved through ExploreUtils.
        if (!rules.contains(backData!!.getWorkoutId())) {
            ExploreUtils.saveWorkoutId(this, backData!!.getWorkoutId())
        }

        if (FeatureGate.isReminderEnabled(this)) {
            // Moves reminderState from 0 to 1 only when the reminder feature is enabled; any other
            // value is left as it is.
            if (UserConfig.reminderState == 0) {
                UserConfig.reminderState = 1
            }
        }
        SyncManager.sync(this)
    }

    override fun setToolbar() {
        if (supportActionBar != null) {
            supportActionBar!!.a("")
            supportActionBar!!.d(true)
            supportActionBar!!.b(androidx.core.content.a.c(this, R.drawable.lw_ic_action_actionbar_icon))
        }
        if (toolbar != null) {
            // 增加头部空白
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Reads the platform's status_bar_height dimension; an id of 0 means it was not
                // found, and then no padding is added.
                val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
                if (resId > 0) {
                    val height = resources.getDimensionPixelSize(resId)
                    ViewUtils.addStatusBarPadding(toolbar!!, height)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any exception from the fragment is only printed, so super.onActivityResult still runs.
        try {
            if (resultFragment != null) {
                resultFragment!!.onActivityResult(requestCode, resultCode, data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The flag is reset only on a fresh launch; when the activity is recreated from saved
        // state, pendingResult keeps its value.
        if (savedInstanceState == null) {
            UserState.getInstance().pendingResult = false
        }

        AppInitializer.init(this)
    }

    override fun onDestroy() {
        // The ad is destroyed only if AdManager reports it loaded.
        if (AdManager.getInstance().isLoaded()) {
            AdManager.getInstance().destroy(this)
        }
        LayoutHelper.getInstance(this).clear()
        // Both result-page flags are cleared before super.onDestroy, so other code reading
        // UserState sees the page as gone.
        UserState.getInstance().resultPageVisible = false
        UserState.getInstance().resultPageActive = false
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: FinishEvent?) {
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            // Returning true consumes the back key, so the framework's default finish does not run
            // and back() alone decides where to go.
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // After back() the method still falls through to super, and its return value is
                // what the caller gets.
                back()
            }
            else -> {
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPause() {
        try {
            // Keeping the screen on is tied to the foreground: onPause removes the flag and
            // onResume adds it again.
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        super.onPause()
    }

    override fun onResume() {
        try {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (!skipConfetti) {
            if (!fromNotification) {
                showKonfetti()
            }
        }
        if (skipConfetti) {
            skipConfetti = false
        }
        super.onResume()
    }

    protected fun back() {
        val uData = UserState.getInstance()
        // Clears pendingResult before leaving, then opens LWHistoryActivity and finishes this
        // screen.
        if (uData.pendingResult) {
            uData.pendingResult = false
        }
        LWHistoryActivity.start(this, true)
        finish()
    }

    private fun trackCompletion() {
        val day = backData!!.getDay()
        val workoutId = backData!!.getWorkoutId()
        // The 7-day event takes precedence; the new-user event is logged only when inSevenDays is
        // false, so at most one of the two fires. The two A/B events below are always logged.
        if (UserState.getInstance().inSevenDays) {
            EventLogger.log(this, "exercise_complete_7d", workoutId.toString() + "-" + day.toString())
        } else if (UserState.getInstance().newUser) {
            EventLogger.log(this, "exercise_complete_new_user", workoutId.toString() + "-" + day.toString())
        }

        EventLogger.log(this, "exercise_complete_dis_search_ab", AbTestConfig.getDisSearchAb())

        EventLogger.log(this, "exercise_complete_rest_page_ab", AbTestConfig.getRestPageAb())
    }

    private fun setupScrollTip() {
        // The tip is shown only while the has_click_scroll_down_tip preference is false, which is
        // also its default; the click listener is attached in every case.
        if (!AccessHelper.getBoolean(this, "has_click_scroll_down_tip", false)) {
            scrollDownTip!!.visibility = View.VISIBLE
            appBarLayout?.a(ScrollDownTipListener(this))
        }
        scrollDownTip!!.setOnClickListener(ScrollDownTipClickListener(this))
    }

    private fun showKonfetti() {
        if (reminderShown) {
            return
        }
        reminderShown = true

        try {
            // Any exception here, including a failed cast or lookup, is caught below and only
            // printed, and the result screen still shows.
            val rlReminder = findViewById<View>(R.id.rl_reminder) as RelativeLayout
            // 创建礼花（彩纸）
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                val konfettiView = KonfettiView(this)
                val konfetti = konfettiView.a()
                konfetti.a(
                        resources.getColor(R.color.lw_color_confetti_1),
                        resources.getColor(R.color.lw_color_confetti_2),
                        resources.getColor(R.color.lw_color_confetti_3),
                        resources.getColor(R.color.lw_color_confetti_4)
                )
                // The values passed to the confetti builder are literals, apart from the colours
                // and the width-based numbers below.
                konfetti.a(0.0, 359.0)
                konfetti.a(4f, 9f)
                konfetti.a(true)
                konfetti.a(1800L)
                konfetti.a(Shape.RECT, Shape.CIRCLE)
                konfetti.a(Size(12, 6f))
                // For a 1080-pixel-wide screen these arguments are -50, 1130, -50, -50.
                konfetti.a(-50f, resources.displayMetrics.widthPixels + 50f, -50f, -50f)
                // 判断屏幕宽度
                konfetti.a(if (resources.displayMetrics.widthPixels > 720) 200 else 100, 2000L)
                rlReminder.addView(konfettiView)
                // addView must come first, because it is what gives the view layout params to
                // change to MATCH_PARENT.
                val lp = konfettiView.getLayoutParams()
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            }

            // Runs even when the API check skips the confetti; onDestroy clears the same
            // LayoutHelper.
            LayoutHelper.getInstance(this).start(LayoutHelper.RESULT)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun openIndex() {
        // Finishing after the start leaves no result screen without data behind the index screen.
        val intent = Intent(this@ExerciseResultActivityV2, LWIndexActivity::class.java)
        startActivity(intent)
        finish()
    }
}
