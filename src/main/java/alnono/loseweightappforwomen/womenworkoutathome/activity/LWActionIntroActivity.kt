/*
 * Shows the intro screen for one workout day picked from the WorkoutListData passed in the launch
 * intent. The screen has a collapsing header, a RecyclerView of tags, actions and suggested
 * workouts, and a bottom button whose state is set through actionViewHandler. initViews reads the
 * extras and inflates one of two layouts. initData then either starts loadWorkout when
 * WorkoutHelper reports the workout as downloaded, or shows placeholder rows until downloadWorkout
 * finishes; checkPayState then sets the button from needPay and needDownload. Loading runs on
 * Dispatchers.IO inside MainScope coroutines and ends in showWorkout and showActionList, which
 * share workoutVo. Start goes through onStartClick's ad checks to startWorkout, which opens
 * ActionActivity once and finishes.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout.actionloader.WorkoutActionLoader as ActionLoader
import com.zaldadex.workout.topmessageview.TopMessageView as TopMessage
import com.google.android.material.appbar.AppBarLayout
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.explore.module.DetailLink
import com.cylalor.explore.ui.DisSearchActivity
import com.cylalor.explore.util.ExploreEvents
import com.cylalor.explore.util.ImageLoader
import com.cylalor.explore.util.LanguageHelper
import com.cylalor.explore.util.ViewUtils
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.vo.ExerciseRecord as ActionStartInfo
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionFrames
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutVo
import com.obrobex.firebase_analytics.AnalyticsLogger as EventLog
import com.obrobex.firebase_analytics.AnalyticsEvents as ExerciseStartLog
import com.obrobex.firebase_analytics.AnalyticsLogger as FbAnalytics
import java.io.File
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.ActionItemBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.InstructionListener as HeaderTextProvider
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.SectionHeaderBinder as ViewAllBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutTagsViewBinder as WorkoutHeaderBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutGroupBinder as WorkoutSuggestionBinder
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity
import alnono.loseweightappforwomen.womenworkoutathome.iap.PurchaseHelper
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.AdjustFragment as SoreReplaceFragment
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.SoreReplaceListener
import unnamed.AbTestHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.FaqHelper as FaqLauncher
import unnamed.FaqSettings
import alnono.loseweightappforwomen.womenworkoutathome.utils.PrefsHelper
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp as RemotePlan
import alnono.loseweightappforwomen.womenworkoutathome.utils.SnackbarHelper
import alnono.loseweightappforwomen.womenworkoutathome.utils.WorkoutCache
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopPadding
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2 as ReminderManager
import com.cylalor.workouthelper.WorkoutPlanEditorKt.saveEditedWorkoutPlan as savePlan
import alnono.loseweightappforwomen.womenworkoutathome.utils.setLightStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.WorkoutButtonViewHandler as ActionViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.SelectTounchCoordinatorLayout
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.ActionDownloader
import unnamed.ActionIntroViewModel
import unnamed.ActionReplaceHelper
import unnamed.ActionResource
import lib.common.app.AdConfig
import unnamed.AdHelper
import lib.common.event.CrashReporter
import unnamed.ExerciseInfoDialogFragment as DialogExerciseInfo
import unnamed.DisplayAdapter
import unnamed.DownloadTask
import unnamed.ExerciseDataInitializer
import unnamed.ExerciseUtils
import unnamed.FeatureSwitch
import unnamed.FullScreenAd
import unnamed.InterstitialAd
import unnamed.ItemClickListener as ItemClickCallback
import unnamed.Logger as LogHelper
import unnamed.ItemClickListener as OnItemClickListener
import unnamed.ProgressDao
import unnamed.RecentWorkoutHelper
import unnamed.ReleaseChecker
import unnamed.RewardVideoHelper
import unnamed.SingleClickListener
import unnamed.SoreReplaceManager
import unnamed.StatusBarHelper
import unnamed.SuggestionHelper
import unnamed.WorkoutTags as TagListItem
import unnamed.ToastUtils as ToastHelper
import unnamed.UnlockDialog
import unnamed.UnlockDialogListener
import lib.workout.core.user.UserState
import unnamed.ExploreWorkout as WorkoutData
import unnamed.WorkoutImageHelper
import unnamed.WorkoutListData
import unnamed.WorkoutLoadTask
import unnamed.WorkoutRecordHelper
import unnamed.WorkoutTypeHelper
import unnamed.throttleClick

/**
 * Implements the save and back callbacks of the exercise-info dialog and the sore-replace
 * callbacks. Coroutines started with launch run on the main thread through MainScope and are
 * cancelled together in onDestroy.
 */
class LWActionIntroActivity :
    BaseActivity(),
    DialogExerciseInfo.SaveListener,
    SoreReplaceListener,
    DialogExerciseInfo.BackInterface,
    CoroutineScope by MainScope() {
    /**
     * Fades out while the app bar collapses, through the offset listener added in
     * showExpandedHeader.
     */
    private var headerLayout: ConstraintLayout? = null
    private var stub_view: ViewStub? = null
    private var snackbarView: View? = null
    private var titleTv: TextView? = null
    private var infoTv: TextView? = null
    private var background_layout: RelativeLayout? = null
    private var list_layout: RelativeLayout? = null
    private var back_button: ImageView? = null
    /**
     * Assigned in initViews after the view stub is inflated; reading cover_image or thumb_image
     * before that throws.
     */
    private lateinit var cover_image: ImageView
    private lateinit var thumb_image: ImageView
    private var link_tv: TextView? = null
    /**
     * Dialog opened from an action row; onKeyDown dismisses it on back when the registered
     * fragment reports that it is showing.
     */
    private var exerciseInfoDialog: DialogExerciseInfo? = null
    /**
     * The selected entry of workoutListData. initViews and initData leave the screen when it is
     * null, so later code reads it with !!.
     */
    private var workoutData: WorkoutData? = null
    private var actionViewHandler: ActionViewHandler? = null
    /**
     * True when checkPayState finds the workout unpurchased, not free and locked; onVideoUnlocked
     * clears it. Row and view-all clicks check it before showing the unlock prompt.
     */
    private var needPay = false
    /**
     * Set by checkDownloadState from the downloaded check and cleared when downloadWorkout
     * succeeds; chooses between the download and ready button states.
     */
    private var needDownload = false
    /**
     * Filled from the platform status_bar_height dimension in initData; stays 0 when that resource
     * is not found, and the paddings added in initToolbar are then 0.
     */
    private var statusBarHeight = 0
    /**
     * Read from the extras with a default of 1 and copied into the start info by startWorkout.
     */
    private var pageTag = 0
    private var workoutListData: WorkoutListData? = null
    /**
     * Index into workoutListData's list, read from the extras with a default of 0; also copied
     * into the start info.
     */
    private var positionInList = 0
    private var downloadTask: DownloadTask? = null
    private var workoutLoader: WorkoutLoadTask? = null
    private var actionBinder: ActionItemBinder? = null
    /**
     * Set from the interstitial or full-screen ad load result; onResume uses it to start the
     * workout after the user returns from a shown ad.
     */
    private var adLoaded = false
    /**
     * Makes the ad-driven workout start happen once, whether the interstitial close listener or
     * onResume gets there first.
     */
    private var adShown = false
    private var faqView: View? = null
    /**
     * Appended to several analytics labels as id_fromSource; empty when the extra is missing.
     */
    private var fromSource = ""
    /**
     * Registered by the dialog fragment; onKeyDown casts it to DialogExerciseInfo, so it must be
     * of that type.
     */
    private var dialogFragment: Fragment? = null
    private var workoutViewModel: ActionIntroViewModel? = null
    private var savedInstanceState: Bundle? = null
    private var payBroadcastReceiver: BroadcastReceiver? = null
    private var motDialog: UnlockDialog? = null
    /**
     * Read once in onCreate. When true, locks are handled by UnlockDialog; otherwise they use the
     * inline view inflated into unlock_container.
     */
    private var unlockEnabled = false
    /**
     * Cached result of isSpecialWorkoutPlan taken in initViews; decides which info text initHeader
     * and onSaveExercise show.
     */
    private var isSpecialWorkout = false
    /**
     * The loaded plan shared by the list, the dialogs and startWorkout. It stays null until
     * loading finishes or showActionList builds a placeholder from the rows it is given.
     */
    private var workoutVo: WorkoutVo? = null
    private var multiTypeAdapter: MultiTypeAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Set before ActionActivity is opened, so repeated start paths (button, ad close, onResume)
     * open it once.
     */
    private var hasStarted = false
    private var appBarLayout: AppBarLayout? = null
    /**
     * Request code compared in onActivityResult; result 301 under it is passed on to the caller
     * and the screen closes.
     */
    private val actionRequestCode = 100
    /**
     * Reported with back events: 1 at start, 3 after a reward, 4 when a download begins and 5 once
     * the workout files are present.
     */
    private var downloadState = 1
    /**
     * Created at construction with this activity. finish destroys it and sets it to null, after
     * which watchUnlockVideo and the dialog retry do nothing.
     */
    private var adManager: RewardVideoHelper? = RewardVideoHelper.newInstance(this)
    /**
     * Suggested workouts filled by a background thread; added as the last list item only when
     * non-empty.
     */
    private val suggestionList: WorkoutListData? = WorkoutListData()
    /**
     * Header item of the list. loadWorkoutTags updates this same instance in place and then
     * rebuilds the list.
     */
    private val suggestionTagList = TagListItem(ArrayList())
    /**
     * While true, showActionList shows at most four actions followed by the view-all marker "A";
     * the view-all click clears it.
     */
    private var showLimited = true

    /**
     * The stored fragment is what onKeyDown checks when back is pressed.
     */
    override fun registerFragment(fragment: Fragment?) {
        this.dialogFragment = fragment
    }

    /**
     * The view model and any WorkoutVo saved under "workout" are set before super.onCreate is
     * called.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        this.savedInstanceState = savedInstanceState
        workoutViewModel = androidx.lifecycle.ViewModelProvider(this).get(ActionIntroViewModel::class.java)
        val state = this.savedInstanceState
        if (state != null && state.containsKey("workout")) {
            workoutViewModel?.setWorkoutVo(state.getSerializable("workout") as? WorkoutVo)
        }
        // A/B groups are refreshed here and again in logStartEvents before their values are
        // logged.
        unlockEnabled = FeatureSwitch.isUnlockDialogEnabled(this)
        AbTestHelper.refresh()
        super.onCreate(savedInstanceState)
        ExerciseDataInitializer.init(applicationContext)

        // Registered here and unregistered in onDestroy, so a purchase finished in PayActivity
        // reaches onPaySuccess while this screen exists.
        registerPayReceiver()
        adManager?.attach(this)
        adManager?.setListener(object : RewardVideoHelper.Listener() {
            override fun onAdLoaded() {
                // Only the dialog mode reacts to a ready video; the inline unlock view has no such
                // state.
                if (unlockEnabled) {
                    motDialog?.showVideoReady()
                }
            }

            override fun onRewarded() {
                // The reward sets rewardWatched, which lets onStartClick skip the interstitial;
                // finish clears the flag again.
                downloadState = 3
                UserState.getInstance().rewardWatched = true
            }

            override fun onUnlocked() {
                // Unlocks first, then removes both the inline view and the dialog so the unlocked
                // button shows.
                this@LWActionIntroActivity.onVideoUnlocked()
                removeUnlockViews()
                dismissUnlockDialog()
            }

            override fun onAdFailed() {
                // Without an open dialog one is opened; otherwise the open dialog is told that the
                // video failed.
                if (unlockEnabled) {
                    if (motDialog == null) {
                        showUnlockDialog()
                    } else {
                        motDialog?.showVideoFailed()
                    }
                }
            }
        })
    }

    /**
     * Reads the launch extras, resolves workoutData, inflates the layout variant and wires the
     * header buttons. On missing list data or a bad index it leaves through back() and returns,
     * leaving the later views unset.
     */
    override fun initViews() {
        workoutListData = intent.getSerializableExtra("workout_data") as? WorkoutListData
        if (workoutListData == null) {
            // Reported to the crash reporter as a NullPointerException without being thrown.
            CrashReporter.getInstance().report(this, NullPointerException("workout list data is null"))
            back()
            return
        }
        positionInList = intent.getIntExtra("positionInWorkoutList", 0)
        pageTag = intent.getIntExtra("extra_page_tag", 1)
        fromSource = intent.getStringExtra("extra_from") ?: ""

        try {
            // An index outside the list throws here; the exception is caught, workoutData stays
            // null and the next check turns that into back().
            workoutData = workoutListData!!.workoutDataList[positionInList]
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val data = workoutData
        if (data == null) {
            back()
            return
        }
        workoutViewModel?.setWorkoutData(data)

        if (!isSpecialWorkoutPlan()) {
            // Special plans are not logged here; for example, id 42 opened with fromSource "home"
            // logs "42_home".
            FbAnalytics.event(
                this,
                "dis_workout_show",
                workoutData!!.id.toString() + "_" + fromSource
            )
        }

        stub_view = findViewById<ViewStub>(R.id.view_stub)
        isSpecialWorkout = isSpecialWorkoutPlan()
        // The stub layout is chosen before inflate, and the lookups below run afterwards so they
        // can find views from the chosen layout.
        if (isSpecialWorkoutPlan()) {
            stub_view!!.layoutResource = 2131558736
        } else {
            stub_view!!.layoutResource = 2131558735
        }
        stub_view!!.inflate()
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        // With no item animator, the full list rebuilds in showActionList do not animate.
        recyclerView!!.itemAnimator = null
        recyclerView!!.setHasFixedSize(true)
        appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        background_layout = findViewById<RelativeLayout>(R.id.background_layout)
        headerLayout = findViewById<ConstraintLayout>(R.id.header_layout)
        thumb_image = findViewById<ImageView>(R.id.thumb_image)
        titleTv = findViewById<TextView>(R.id.title_tv)
        infoTv = findViewById<TextView>(R.id.info_tv)
        val select_touch_layout =
            findViewById<SelectTounchCoordinatorLayout>(R.id.select_touch_layout)
        back_button = findViewById<ImageView>(R.id.back_button)
        snackbarView = findViewById<View>(R.id.snackbar_view)
        cover_image = findViewById<ImageView>(R.id.cover_image)
        list_layout = findViewById<RelativeLayout>(R.id.list_layout)
        link_tv = findViewById<TextView>(R.id.link_tv)
        //特殊训练计划
        if (isSpecialWorkoutPlan()) {
            back_button?.setColorFilter(
                Color.parseColor("#3F211D1E"),
                PorterDuff.Mode.SRC_IN
            )
            val reset_iv = findViewById<ImageView>(R.id.reset_iv)
            if (reset_iv != null) {
                findViewById<View>(R.id.reset_iv).throttleClick {
                    showResetDialog()
                }
            }
            val sore_diff_iv = findViewById<ImageView>(R.id.sore_diff_iv)
            if (sore_diff_iv != null) {
                findViewById<View>(R.id.sore_diff_iv).throttleClick {
                    openSoreDiff()
                }
            }
        }
        //faq入口
        FbAnalytics.event(this, "faq_enter_show", "2")
        faqView = findViewById<View>(R.id.faq_view)
        // After the FAQ opens, the entry is restyled through updateFaqView.
        faqView?.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                FaqLauncher.showFaqWithId(this@LWActionIntroActivity, 0, "intro_faq")
                FbAnalytics.event(this@LWActionIntroActivity, "faq_enter_click", "2")
                updateFaqView()
            }
        })

        // Opens the sore-replace fragment; showWorkout makes this button visible for plan 126 when
        // adjust is enabled.
        findViewById<ConstraintLayout>(R.id.view_adjust).setOnClickListener {
            showSoreReplace()
        }

        // The label uses the day plus one, so day 0 logs "loseweight_1".
        if (workoutData!!.id == 126L && FeatureSwitch.isAdjustPlanEnabled(this)) {
            FbAnalytics.event(
                this,
                "workout_adjust_button_show",
                "loseweight_" + (workoutData!!.day + 1)
            )
        }
    }

    /**
     * With the themed style the icon tint, text color and background depend on whether the plan is
     * special; without it one fixed color and background are used. faq_view must be present.
     */
    private fun updateFaqView() {
        val imageView = faqView!!.findViewById<ImageView>(R.id.tag_icon)
        val textView = faqView!!.findViewById<TextView>(R.id.tag_text)
        val isColorfulMotTheme = FaqSettings.useThemedStyle()
        if (isColorfulMotTheme) {
            val isSpecialWorkout = isSpecialWorkoutPlan()
            val color = ContextCompat.getColor(
                this,
                if (!isSpecialWorkout) 2131099901 else 2131099894
            )
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN)
            textView.setTextColor(color)
            faqView!!.setBackgroundResource(
                if (isSpecialWorkout) 2131230856 else 2131230855
            )
        } else {
            val color2 = ContextCompat.getColor(this, 2131099894)
            imageView.setColorFilter(color2, PorterDuff.Mode.SRC_IN)
            textView.setTextColor(color2)
            faqView!!.setBackgroundResource(2131230854)
        }
    }

    override fun getLayout(): Int = 2131558734

    override fun getPageName(): String = "运动开始页面"

    /**
     * Second setup step after initViews. It leaves when the data or its name is empty, then builds
     * the header, checks downloads and sets the button state. checkPayState runs last because it
     * reads needDownload from checkDownloadState and needs the handler made by
     * initActionViewHandler.
     */
    override fun initData() {
        // 没有得到数据
        if (workoutData == null ||
            TextUtils.isEmpty(workoutData!!.name)
        ) {
            back()
            return
        }

        ExploreEvents.logWorkoutShow(this, workoutData!!.id)
        ExploreEvents.logModuleShow(this, workoutData!!.moduleId)
        // Runs before initHeader, so the tag type and difficulty set in setupSpecialWorkout are in
        // place when the header is built.
        if (WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
            setupSpecialWorkout()
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val resourceId =
                resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }

        DisplayAdapter.apply(this)
        // initHeader returns false only for null data, which was excluded above, so the expanded
        // header is the path taken here.
        if (initHeader(workoutData)) {
            showExpandedHeader()
        } else {
            showCollapsedHeader()
        }

        // checkDownloadState may launch loadWorkout; that coroutine body runs after this method
        // returns, once the main thread is free.
        checkDownloadState()
        initActionViewHandler()

        // 判断是否需要支付
        checkPayState()
    }

    /**
     * Colors the toolbar and, after layout, adds status-bar padding to the toolbar and back
     * button; it does nothing without workoutData.
     */
    override fun initToolbar() {
        if (workoutData == null) {
            return
        }
        if (toolbar != null) {
            toolbar.setBackgroundResource(2131100192)
            toolbar.setTitleTextColor(resources.getColor(2131099972))
        }
        setLightStatusBar(this, true)
        // Posted so the padding is applied after layout; addTopPadding adds the statusBarHeight
        // measured in initData.
        toolbar?.post {
            // 设置toolbar padding
            if (toolbar != null) {
                addTopPadding(toolbar, statusBarHeight)
            }
            // 设置返回按钮 padding
            if (back_button != null) {
                addTopPadding(back_button!!, statusBarHeight)
            }
            // clipToPadding false lets rows draw into the bottom padding while the last row can
            // still scroll above it.
            recyclerView!!.clipToPadding = false
            recyclerView!!.setPadding(
                0,
                0,
                0,
                statusBarHeight
            )
        }
        supportActionBar!!.title = workoutData!!.name
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Releases the reward-video helper and clears rewardWatched and the interstitial close
     * listener, so they do not affect the next screen; startWorkout also ends here.
     */
    override fun finish() {
        if (adManager != null) {
            adManager!!.destroy(this)
            adManager = null
        }
        UserState.getInstance().rewardWatched = false
        InterstitialAd.getInstance().setCloseListener(null)
        super.finish()
    }

    /**
     * Cancels the file download and the workout loader, drops the dialog reference, unregisters
     * the pay receiver and releases ActionDownloader. It then cancels the coroutine scope, which
     * stops pending launch blocks such as loadWorkout and loadServerActions.
     */
    override fun onDestroy() {
        if (downloadTask != null) {
            downloadTask!!.cancelDownload()
        }
        if (workoutLoader != null) {
            workoutLoader!!.cancel()
        }

        motDialog = null

        unregisterPayReceiver()
        ActionDownloader.release()
        cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Request 20 comes from openEditWorkout; a saved edit shows the top message and reloads
        // the plan without passing the result to super.
        if (requestCode == 20 && resultCode == RESULT_OK) {
            TopMessage.show(
                this,
                findViewById<ViewGroup>(R.id.unlock_container),
                getString(2131821144),
                2131231354
            )
            loadWorkout()
            return
        }
        // Result 301 from the action screen is forwarded to this screen's caller before the screen
        // closes.
        if (requestCode == actionRequestCode && resultCode == 301) {
            setResult(301)
            finish()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Back is consumed in this order: an open exercise-info dialog, then the sore-replace
     * fragment, then back(), which removes inline unlock views before it closes anything.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (dialogFragment != null) {
                if ((dialogFragment as DialogExerciseInfo).isDialogShowing()) {
                    exerciseInfoDialog!!.dismissDialog()
                    return true
                }
            }
            // Found by the class simple name that showSoreReplace uses as the fragment tag.
            val fragment = supportFragmentManager.findFragmentByTag(
                SoreReplaceFragment::class.simpleName
            )
            val soreFragment = fragment as? SoreReplaceFragment
            if (soreFragment != null) {
                soreFragment.back()
                return true
            }
            if (workoutData != null) {
                ExploreEvents.logBack(this, workoutData!!.id, downloadState)
            }
            FbAnalytics.event(this, "action_intro_start", "点击返回硬件返回")
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button logs the event and calls back(), then still hands the item to super.
        if (item.itemId == android.R.id.home) {
            EventLog.log(this, "exercise_start", "app_back")
            if (workoutData != null) {
                ExploreEvents.logBack(this, workoutData!!.id, downloadState)
            }
            back()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        updateFaqView()
        // After a return from a loaded interstitial or full-screen ad, adLoaded is consumed and
        // the workout starts unless the close listener already started it.
        if (adLoaded) {
            adLoaded = false
            if (adShown) {
                return
            }
            adShown = true
            startWorkoutSafely()
        }
        updateFaqView()
    }

    /**
     * The WorkoutVo saved here is restored into the view model by onCreate under the same key.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        if (workoutViewModel != null) {
            val workoutVo = workoutViewModel!!.getWorkoutVo()
            if (workoutVo != null) {
                outState.putSerializable("workout", workoutVo)
            }
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * With inline unlock views present, the first back only removes them; otherwise the screen
     * closes with the reverse of the slide used in launch.
     */
    private fun back() {
        val layout = findViewById<View>(R.id.unlock_container) as FrameLayout
        if (layout.childCount > 0) {
            removeUnlockViews()
            return
        }
        finish()
        overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_from_right)
    }

    /**
     * Reads workoutData with !!, so it may be called only once workoutData is set.
     */
    private fun isSpecialWorkoutPlan(): Boolean = WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)

    /**
     * Builds a "minutes • summary" or "minutes • count" line. For example, time 450 gives 7
     * minutes by integer division; with no summary and 12 actions in workoutVo the result is the
     * minutes text, " • ", then "12 " and the count label. Time below 60 drops the minutes part,
     * and a non-empty summary replaces the count.
     */
    private fun getWorkoutInfoText(workoutData: WorkoutData?): String {
        var str = ""
        if (workoutData == null) {
            return ""
        }
        val minutes = if (workoutData.time > 0) workoutData.time / 60 else 0
        val exerciseNum = if (workoutVo != null) workoutVo!!.dataList.size else 0
        // 展示分钟数
        if (minutes > 0) {
            str = "" + getString(2131821382, "" + minutes.toString())
        }

        // 展示内容
        if (!TextUtils.isEmpty(workoutData.summary)) {
            return (if (!TextUtils.isEmpty(str)) "$str • " else str) + workoutData.summary
        }
        if (exerciseNum > 0) {
            if (!TextUtils.isEmpty(str)) {
                str = "$str • "
            }
            str = str + exerciseNum.toString() + " " + getString(2131821315)
        }
        return str
    }

    /**
     * Compares the app language code with "fa", ignoring case; it decides whether the Persian-only
     * download events are sent.
     */
    private fun isPersian(): Boolean {
        // 判断是否是波斯语
        return LanguageHelper.getInstance().getLanguage(this).equals("fa", true)
    }

    /**
     * 检测是否需要下载
     */
    private fun checkDownloadState() {
        val isZipExist = WorkoutHelper.getInstance().isDownloaded(this, workoutData!!.id)
        if (isZipExist) {
            needDownload = false
            downloadState = 5
            loadWorkout()
        } else {
            needDownload = true
            val loadingList: MutableList<ActionListVo> = ArrayList()
            var size: Int
            try {
                val times = workoutData!!.sportsDataList
                size = times[workoutData!!.day]
            } catch (e: Exception) {
                e.printStackTrace()
                size = 0
            }
            for (i in 0 until size) {
                loadingList.add(ActionListVo())
            }
            showActionList(loadingList, null, null)
            loadWorkoutTags()
        }
        loadSuggestionWorkouts()
    }

    /**
     * Requires workoutVo; updateHeader uses it to reset a special plan's time from its current
     * list.
     */
    private fun calculateWorkoutTime(): Int = ExerciseUtils.getTotalTime(this, workoutVo!!.dataList, false)

    /**
     * Returns 0 for non-special plans. Otherwise it returns the stored progress for this id and
     * day, read with the same 1000 argument that onRestart passes to ProgressDao; showActionList
     * treats the value as a percentage.
     */
    private fun getExerciseProgress(): Int {
        if (!WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
            return 0
        }
        val progressVo = ExerciseUtils.getProgress(
            this,
            workoutData!!.id,
            workoutData!!.day,
            1000
        )
        if (progressVo != null) {
            return progressVo.progress
        }
        return 0
    }

    /**
     * Payment is needed only when the user has not purchased, the workout is not free and it is
     * still locked. Handler states used here: 1 pay, 3 download, 0 ready. Elsewhere 2 means
     * downloading and 4 means action download failed.
     */
    private fun checkPayState() {
        needPay = !PurchaseHelper.isPurchased(this) &&
            !workoutData!!.isFree &&
            WorkoutTypeHelper.isLocked(this, workoutData!!.id)
        // While actionViewHandler is null, needPay is still computed but no state is pushed, so
        // the first call must come after initActionViewHandler.
        if (actionViewHandler != null) {
            if (needPay) {
                actionViewHandler!!.updateState(1)
            } else if (needDownload) {
                // 不需要购买 + 需要下载
                actionViewHandler!!.updateState(3)
            } else {
                // 不需要购买 + 不需要下载
                actionViewHandler!!.updateState(0)
            }
        }
    }

    /**
     * Asks before resetting the plan: the positive button calls resetPlan and the negative one
     * only closes. The message is filled with the day plus one.
     */
    private fun showResetDialog() {
        try {
            val builder = AlertDialog.Builder(this, 2131886316)
            builder.setTitle(2131821058)
            builder.setMessage(
                getString(
                    2131821059,
                    (workoutData!!.day + 1).toString()
                )
            )
            builder.setNegativeButton(
                2131820649,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                    }
                }
            )
            builder.setPositiveButton(
                2131820593,
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface?, which: Int) {
                        resetPlan()
                    }
                }
            )
            // The message, title and button views are styled after show(), because an AlertDialog
            // creates them when it is shown; each lookup may return null and is checked. Any
            // exception in this method is printed and ignored.
            val dialog = builder.show()
            val tvMessage = dialog.findViewById<TextView>(android.R.id.message)
            if (tvMessage != null) {
                tvMessage.setTextColor(ContextCompat.getColor(this, 2131099938))
            }
            if (tvMessage != null) {
                tvMessage.typeface = Typeface.create(getString(2131821076), Typeface.NORMAL)
            }
            if (tvMessage != null) {
                tvMessage.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(2131166120).toFloat()
                )
            }
            val tvTitle = dialog.findViewById<TextView>(com.airbnb.lottie.R.id.alertTitle)
            if (tvTitle != null) {
                tvTitle.typeface = Typeface.create(getString(2131821073), Typeface.BOLD)
            }
            if (tvTitle != null) {
                tvTitle.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(2131166144).toFloat()
                )
            }
            val btn1 = dialog.findViewById<Button>(android.R.id.button1)
            val btn2 = dialog.findViewById<Button>(android.R.id.button2)
            if (btn1 != null) {
                btn1.typeface = Typeface.create(getString(2131821073), Typeface.BOLD)
            }
            if (btn2 != null) {
                btn2.typeface = Typeface.create(getString(2131821073), Typeface.BOLD)
            }
            if (btn1 != null) {
                btn1.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(2131166132).toFloat()
                )
            }
            if (btn2 != null) {
                btn2.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimensionPixelSize(2131166132).toFloat()
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun downloadWorkout() {
        // A second tap while the handler reports downloading is ignored.
        if (actionViewHandler != null && actionViewHandler!!.isDownloading()) {
            return
        }
        if (workoutData != null) {
            ExploreEvents.logDownloadClick(this, workoutData!!.id)
        }

        actionViewHandler?.updateState(2)
        // State 4 marks a started download for back events; onSuccess moves it to 5.
        downloadState = 4
        if (isPersian()) {
            FbAnalytics.event(this, "explore_download_persian", "")
        }
        if (!isSpecialWorkoutPlan()) {
            FbAnalytics.event(
                this,
                "dis_workout_download",
                workoutData!!.id.toString() + "_" + fromSource
            )
        }
        // Start time for the download duration logged in onSuccess.
        val startTime = System.currentTimeMillis()
        val task = WorkoutHelper.getInstance().download(this, workoutData!!.id)
        downloadTask = task
        // Progress feeds the handler. Success clears needDownload, sets the ready state and loads
        // the workout. Failure shows a snackbar and returns to state 3, so onRetry can call
        // downloadWorkout again.
        downloadTask!!.startDownload(object : WorkoutHelper.DownloadListener() {
            /**
             * onDownload progress
             *
             * @param progress download progress
             */
            override fun onProgress(progress: Int) {
                if (actionViewHandler != null) {
                    actionViewHandler!!.setProgress(progress)
                }
            }

            /**
             * onDownload success
             */
            override fun onSuccess() {
                ExploreEvents.logDownloadTime(
                    this@LWActionIntroActivity,
                    System.currentTimeMillis() - startTime
                )
                needDownload = false
                if (actionViewHandler != null) {
                    actionViewHandler!!.updateState(0)
                }
                loadWorkout()
                downloadState = 5
                if (isPersian()) {
                    FbAnalytics.event(
                        this@LWActionIntroActivity,
                        "explore_download_done_persian",
                        ""
                    )
                }
            }

            override fun onError(error: String) {
                SnackbarHelper.show(
                    snackbarView!!,
                    getString(2131820762),
                    0
                )
                if (!ReleaseChecker.isRelease()) {
                    ToastHelper.show(
                        Toast.makeText(
                            this@LWActionIntroActivity,
                            getString(2131821250),
                            Toast.LENGTH_LONG
                        )
                    )
                }
                if (isPersian()) {
                    FbAnalytics.event(
                        this@LWActionIntroActivity,
                        "explore_download_fail_persian",
                        error
                    )
                }
                Log.e("workoutHepler", "error:" + error)
                if (actionViewHandler != null) {
                    actionViewHandler!!.updateState(3)
                }
            }
        })
    }

    /**
     * Called by loadServerActions when some actions could not be downloaded; state 4 and the tip
     * text show the failure.
     */
    private fun onActionDownloadFailed() {
        actionViewHandler?.updateState(4)
        val tipTv = findViewById<TextView>(R.id.downloading_action_tip_tv)
        tipTv.text = getString(2131820762)
    }

    /**
     * On Dispatchers.IO it loads the original plan for this id and day and saves its list as the
     * edited plan, replacing any custom list. Debug builds also delete the D<day+1>_origin.json
     * cache, for example D3_origin.json for day 2, which loadOriginWorkout and updateToolbarMenu
     * look for. Back on the main thread it reloads the plan and shows a message.
     */
    private fun resetPlan() {
        launch {
            withContext(Dispatchers.IO) {
                val originalWorkoutVo = WorkoutHelper.getInstance().getOriginalWorkout(
                    this@LWActionIntroActivity,
                    workoutData!!.id,
                    workoutData!!.day
                )
                savePlan(
                    WorkoutHelper.getInstance(),
                    workoutData!!.id,
                    workoutData!!.day,
                    originalWorkoutVo.dataList
                )

                if (!ReleaseChecker.isRelease()) {
                    File(
                        externalCacheDir,
                        "D" + (workoutData!!.day + 1) + "_origin.json"
                    ).delete()
                }
            }
            loadWorkout()
            TopMessage.show(
                this@LWActionIntroActivity,
                findViewById<ViewGroup>(R.id.unlock_container),
                getString(2131821061),
                2131231354
            )
        }
    }

    private fun logStartEvents() {
        // The 7-day and new-user events are exclusive, and the 7-day check comes first.
        if (UserState.getInstance().isWithin7Days) {
            val extraTag = workoutData!!.id.toString()
            EventLog.log(this, "exercise_start_7d", extraTag + "-" + workoutData!!.day)
        } else if (UserState.getInstance().isNewUser) {
            val extraTag = workoutData!!.id.toString()
            EventLog.log(this, "exercise_start_new_user", extraTag + "-" + workoutData!!.day)
        }

        val abTestManager = AbTestHelper
        abTestManager.refresh()
        // 运动休息时间A/B测试
        if ("" != abTestManager.getRestPageGroup()) {
            EventLog.log(this, "exercise_start_rest_page_ab", abTestManager.getRestPageGroup())
        }

        if (!isSpecialWorkoutPlan()) {
            // Completion count plus one: with two earlier completions, id 42 and source "home" log
            // "42_3_home".
            val currentDayComplete = WorkoutRecordHelper.getCompleteTimes(
                this,
                workoutData!!.id,
                workoutData!!.day
            ) + 1
            FbAnalytics.event(
                this,
                "dis_workout_startex",
                workoutData!!.id.toString() + "_" + currentDayComplete + "_" + fromSource
            )
        }
        if ("" != abTestManager.getRecommendGroup()) {
            EventLog.log(this, "exercise_start_rcmd", abTestManager.getRecommendGroup())
        }

        if ("" != abTestManager.getFastReminderGroup()) {
            EventLog.log(this, "exercise_start_fastreminder", abTestManager.getFastReminderGroup())
            // The fast-tag check is made on workoutListData's id.
            if (WorkoutTypeHelper.isFastTag(workoutListData!!.id)) {
                EventLog.log(
                    this,
                    "exercise_start_fast_fastreminder",
                    abTestManager.getFastReminderGroup()
                )
            }
        }

        if (!WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
            EventLog.log(this, "dis_workout_start_mot", abTestManager.getMotivationGroup())
        }
    }

    /**
     * Sets a fixed tag type and difficulty for ids 126 to 129; other ids keep their values.
     * initData calls it before the header is built.
     */
    private fun setupSpecialWorkout() {
        val workoutId = workoutData!!.id
        if (workoutId == 126L) {
            workoutData!!.setTagType(7)
            workoutData!!.setDifficulty(1)
        } else if (workoutId == 127L) {
            workoutData!!.setTagType(1)
            workoutData!!.setDifficulty(2)
        } else if (workoutId == 128L) {
            workoutData!!.setTagType(0)
            workoutData!!.setDifficulty(1)
        } else if (workoutId == 129L) {
            workoutData!!.setTagType(7)
            workoutData!!.setDifficulty(3)
        }
    }

    /**
     * The fragment is added over android.R.id.content with its class simple name as tag, which
     * onKeyDown uses to find it. The listener routes onEditPlan, onPlanReplaced and onStartWorkout
     * back here.
     */
    private fun showSoreReplace() {
        val frag = SoreReplaceFragment.newInstance()
        val tag = SoreReplaceFragment::class.simpleName!!
        frag.showFragment(supportFragmentManager, android.R.id.content, tag)
        SoreReplaceManager.getInstance().setListener(this)
    }

    /**
     * The result arrives in onActivityResult under request code 20.
     */
    private fun openEditWorkout() {
        val intent = Intent(this, EditWorkoutActivity::class.java)
        intent.putExtra("workout_id", workoutData!!.id)
        intent.putExtra("workout_day", workoutData!!.day)
        startActivityForResult(intent, 20)
    }

    /**
     * The dialog is created once and reused. When it is not already showing, it is shown and the
     * reward video is requested at once; its retry asks adManager to load again. Exceptions are
     * ignored.
     */
    private fun showUnlockDialog() {
        if (motDialog == null) {
            motDialog = UnlockDialog(this)
        }
        try {
            if (!motDialog!!.isShowing) {
                motDialog!!.showDialog(
                    object : UnlockDialogListener {
                        override fun onClose() {
                            dismissUnlockDialog()
                        }

                        override fun onRemoveAds() {
                            onRemoveAdsClick()
                        }

                        override fun onRetry() {
                            if (adManager != null) {
                                adManager!!.load(this@LWActionIntroActivity, true)
                            }
                        }
                    }
                )
                FbAnalytics.event(this, "mot_popup_show", AbTestHelper.getMotPopupGroup())
                watchUnlockVideo()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Dialog mode hands over to showUnlockDialog. Otherwise the unlock layout is inflated into
     * unlock_container, and its children make back() remove them instead of closing.
     */
    private fun showUnlockView() {
        if (unlockEnabled) {
            showUnlockDialog()
            return
        }
        FbAnalytics.event(this, "mot_popup_show", AbTestHelper.getMotPopupGroup())
        FbAnalytics.event(this, "dis_unlockvideo_show", "" + workoutData!!.id)

        layoutInflater.inflate(
            2131558646,
            findViewById<ViewGroup>(R.id.unlock_container),
            true
        )

        findViewById<View>(R.id.unlock_btn).setOnClickListener { }
        findViewById<View>(R.id.unlock_close).setOnClickListener {
            watchUnlockVideo()
        }
        findViewById<View>(R.id.unlock_remove_ads).setOnClickListener {
            onRemoveAdsClick()
        }
    }

    private fun openSoreDiff() {
        SoreDiffActivity.start(this, workoutData!!.id, workoutData!!.day)
    }

    /**
     * Does nothing after finish has released adManager; the unlock container is passed along with
     * the dialog flag.
     */
    private fun watchUnlockVideo() {
        if (adManager == null) {
            return
        }
        FbAnalytics.event(this, "dis_unlockvideo_unlock", "" + workoutData!!.id)
        adManager!!.showVideo(this, unlockEnabled, findViewById<View>(R.id.unlock_container))
    }

    /**
     * Fallback when the interstitial did not load. A loaded full-screen ad sets adLoaded, so
     * onResume starts the workout after it; a failed one starts the workout directly.
     */
    private fun showFullScreenAd() {
        FullScreenAd.getInstance().load(
            this,
            object : AdHelper.LoadListener {
                override fun onLoaded(loaded: Boolean) {
                    adLoaded = loaded
                    if (!loaded) {
                        startWorkoutSafely()
                    }
                }
            }
        )
    }

    /**
     * Opens PayActivity with source "unlockvideo" and drops the unlock prompt; a finished purchase
     * comes back through the pay broadcast.
     */
    private fun onRemoveAdsClick() {
        FbAnalytics.event(this, "dis_unlockvideo_removeads", "" + workoutData!!.id)
        PayActivity.start(this, "unlockvideo")
        removeUnlockViews()
        if (unlockEnabled) {
            dismissUnlockDialog()
        }
    }

    private fun removeUnlockViews() {
        val container = findViewById<View>(R.id.unlock_container) as FrameLayout
        container.removeAllViews()
    }

    /**
     * Registered once per instance. The receiver ignores the intent and calls onPaySuccess, which
     * checks the purchase itself.
     */
    private fun registerPayReceiver() {
        // 创建IAP支付成功的广播接收器
        if (payBroadcastReceiver == null) {
            payBroadcastReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context?, intent: Intent?) {
                    onPaySuccess()
                }
            }
            LocalBroadcastManager.getInstance(this).registerReceiver(
                payBroadcastReceiver!!,
                IntentFilter("broadcast_action_pay_success")
            )
        }
    }

    private fun unregisterPayReceiver() {
        // Nothing to unregister when the receiver was never created.
        if (payBroadcastReceiver == null) {
            return
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payBroadcastReceiver!!)
    }

    /**
     * Acts only when PurchaseHelper confirms the purchase. It logs the purchase events, recomputes
     * the button state, starts downloadWorkout and redraws the list; exceptions are printed and
     * ignored.
     */
    fun onPaySuccess() {
        try {
            if (PurchaseHelper.isPurchased(this)) {
                // 支付成功后打点
                FbAnalytics.event(
                    this,
                    "dis_pay_done_workoutid",
                    "" + workoutData!!.id.toString()
                )

                if (UserState.getInstance().isWithin7Days) {
                    FbAnalytics.event(
                        this,
                        "dis_pay_done_workoutid_7d",
                        "" + workoutData!!.id.toString()
                    )
                } else if (UserState.getInstance().isNewUser) {
                    FbAnalytics.event(
                        this,
                        "dis_pay_done_workoutid_new_user",
                        "" + workoutData!!.id.toString()
                    )
                }

                checkPayState()
                downloadWorkout()
                refreshAfterPurchase()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Fills the title, images, info line and detail link from workoutData; returns false only for
     * null data and true otherwise.
     */
    private fun initHeader(workoutData: WorkoutData?): Boolean {
        if (workoutData == null) {
            return false
        }
        titleTv!!.text = workoutData.name
        // Posted because lineCount is known only after layout; a title of three or more lines
        // shrinks to 20sp.
        titleTv!!.post {
            // fit text size
            if (titleTv!!.lineCount >= 3) {
                titleTv!!.textSize = 20.0f
            }
        }

        try {
            // Special plans hide the cover and take the thumb from a bundled resource chosen by
            // their special index; loading errors are printed and ignored.
            if (isSpecialWorkoutPlan()) {
                // special workout
                cover_image!!.visibility = View.GONE
                thumb_image!!.setImageResource(
                    WorkoutImageHelper.getCoverRes(WorkoutTypeHelper.getSpecialIndex(workoutData.id))
                )
            } else {
                // normal workout
                loadWorkoutImages(workoutData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Special plans show the computed duration text; others show the subtitle.
        if (isSpecialWorkout) {
            infoTv!!.text = getWorkoutInfoText(workoutData)
        } else {
            infoTv!!.text = workoutData.subtitle
        }

        if (link_tv == null) {
            return true
        }
        // With a detail link, both the link text and the thumb open it through startLink; without
        // one the link is hidden and the thumb click is removed.
        if (workoutData.getDetailLink(this) != null) {
            link_tv!!.visibility = View.VISIBLE
            link_tv!!.setOnClickListener {
                startLink(this, workoutData.getDetailLink(this))
            }
            thumb_image!!.setOnClickListener {
                startLink(this, workoutData.getDetailLink(this))
            }
        } else {
            link_tv!!.visibility = View.GONE
            thumb_image!!.setOnClickListener(null)
        }

        return true
    }

    /**
     * Ids 65 and 66 hide the cover and load only a thumb. The thumb falls back from the workout
     * thumbnail to the list image and then to a bundled default. Other ids load the cover when it
     * is set and prefer thumbData over that chain.
     */
    private fun loadWorkoutImages(workoutData: WorkoutData?) {
        if (workoutData!!.id == 65L ||
            workoutData.id == 66L
        ) {
            cover_image?.visibility = View.INVISIBLE
            if (!TextUtils.isEmpty(workoutData.thumbnail)) {
                ImageLoader.load(this, workoutData.thumbnail).into(thumb_image)
            } else if (TextUtils.isEmpty(workoutListData!!.image)) {
                ImageLoader.loadRes(this, 2131231387).into(thumb_image)
            } else {
                ImageLoader.load(this, workoutListData!!.image).into(thumb_image)
            }
        } else {
            if (TextUtils.isEmpty(workoutData.coverImage)) {
                cover_image!!.visibility = View.INVISIBLE
            } else {
                ImageLoader.load(this, workoutData.coverImage).into(cover_image)
            }
            val coverThumbDrawable = workoutData.thumbData
            if (coverThumbDrawable == null) {
                if (!TextUtils.isEmpty(workoutData.thumbnail)) {
                    ImageLoader.load(this, workoutData.thumbnail).into(thumb_image)
                } else if (TextUtils.isEmpty(workoutListData!!.image)) {
                    ImageLoader.loadRes(this, 2131231387).into(thumb_image)
                } else {
                    ImageLoader.load(this, workoutListData!!.image).into(thumb_image)
                }
            } else {
                ViewUtils.setThumb(thumb_image, coverThumbDrawable, 0f)
            }
        }
    }

    /**
     * Debug path from showWorkout for plan 126. It reads the cached original list and splits it
     * into actions found in the local exercise map and the rest. It loads the first group, lets
     * ActionReplaceHelper fill in the rest, and merges the result into workoutVo's maps without
     * changing the list on screen.
     */
    private fun loadOriginWorkout() {
        launch {
            val remoteActionList = loadOriginPlan()
            val downloadedActionMap = WorkoutHelper.getInstance()
                .getExerciseMap(this@LWActionIntroActivity)

            // 找到已下载的动作
            val downloadedActionList = ArrayList<ActionListVo>()
            downloadedActionList.addAll(
                remoteActionList.filter { actionListVo ->
                    downloadedActionMap.containsKey(actionListVo.actionId) &&
                        downloadedActionList.none { it.actionId == actionListVo.actionId }
                }
            )

            // 找到未下载的动作
            val notDownloadActionList = ArrayList<ActionListVo>()
            notDownloadActionList.addAll(
                remoteActionList.filter { actionListVo ->
                    downloadedActionList.none { it.actionId == actionListVo.actionId } &&
                        notDownloadActionList.none { it.actionId == actionListVo.actionId }
                }
            )

            val replaceHelper = ActionReplaceHelper(this@LWActionIntroActivity)
            val downloadTempWorkoutVo = replaceHelper.loadDownloaded(downloadedActionList)
            val workoutVoWithServer = replaceHelper.replaceMissing(
                notDownloadActionList,
                downloadTempWorkoutVo
            )

            if (workoutVoWithServer != null) {
                workoutVo!!.exerciseVoMap.putAll(workoutVoWithServer.exerciseVoMap)
                workoutVo!!.actionFramesMap.putAll(workoutVoWithServer.actionFramesMap)
            }
        }
    }

    /**
     * Loads the given actions from local data into workoutVo. If all of them load, the workout is
     * shown complete. Otherwise it is shown with the downloading tip and the missing ids are
     * downloaded; if all arrive this runs again for them, else the failure state is set. For
     * example, 10 actions with 7 loaded download 3: three successes retry those 3, two end in
     * state 4.
     */
    private fun loadServerActions(actions: List<ActionListVo>) {
        launch {
            val newWorkoutVo = loadDownloadActions(actions)
            // 记录加载过的动作
            workoutVo!!.exerciseVoMap.putAll(newWorkoutVo.exerciseVoMap)
            workoutVo!!.actionFramesMap.putAll(newWorkoutVo.actionFramesMap)
            // An action counts as loaded when its id appears in the new exercise map.
            val notLoadedList = actions.filter {
                !newWorkoutVo.exerciseVoMap.containsKey(it.actionId)
            }
            if (notLoadedList.isEmpty()) {
                showWorkout(true)
                return@launch
            }
            showWorkout(false)
            actionViewHandler?.updateState(2)
            val (downloadedList, _) = downloadActions(notLoadedList.map { it.actionId })
            if (downloadedList.size == notLoadedList.size) {
                loadServerActions(notLoadedList)
            } else {
                onActionDownloadFailed()
            }
        }
    }

    /**
     * Does nothing when suggestions are switched off. It fetches suggestions on a new thread, then
     * rebuilds the list on the main thread from the loaded plan, or from placeholder rows when
     * there is none: four for non-special plans and none for special ones.
     */
    private fun loadSuggestionWorkouts() {
        if (!FeatureSwitch.isSuggestionEnabled(this)) {
            return
        }

        Thread {
            // 推荐另外的WorkoutList
            val list: List<WorkoutData> = SuggestionHelper.getSuggestionWorkouts(
                this@LWActionIntroActivity,
                workoutData!!
            )
            suggestionList!!.workoutDataList = list

            runOnUiThread {
                if (workoutVo == null) {
                    val loadingList: MutableList<ActionListVo> = ArrayList()
                    if (!WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
                        // 0..3 is inclusive, which gives four placeholder rows.
                        for (i in 0..3) {
                            loadingList.add(ActionListVo())
                        }
                    }
                    showActionList(loadingList, null, null)
                } else {
                    showActionList(
                        workoutVo!!.dataList,
                        workoutVo!!.actionFramesMap,
                        workoutVo!!.exerciseVoMap
                    )
                }
            }
        }.start()
    }

    /**
     * Same shape as loadSuggestionWorkouts but for related tags and without a feature switch;
     * suggestionTagList is updated in place on the background thread.
     */
    private fun loadWorkoutTags() {
        Thread {
            val tagList: List<WorkoutListData> = SuggestionHelper.getRelatedTags(
                this@LWActionIntroActivity,
                workoutData!!
            )
            suggestionTagList.update(tagList)
            runOnUiThread {
                if (workoutVo == null) {
                    val loadingList: MutableList<ActionListVo> = ArrayList()
                    if (!WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
                        for (i in 0..3) {
                            loadingList.add(ActionListVo())
                        }
                    }
                    showActionList(loadingList, null, null)
                } else {
                    showActionList(
                        workoutVo!!.dataList,
                        workoutVo!!.actionFramesMap,
                        workoutVo!!.exerciseVoMap
                    )
                }
            }
        }.start()
    }

    /**
     * Builds the loader off the main thread. Special plans read the edited list: an empty list
     * uses the default plan, a non-empty one sets hasCustomed and, for id 126, checks whether none
     * of its actions exist locally. A customized 126 with nothing local skips the loader, builds
     * workoutVo with empty maps and goes to loadMissingActions; other cases load through the
     * listener.
     */
    private fun loadWorkout() {
        if (workoutData == null) {
            return
        }
        launch {
            var hasCustomed = false
            // 远端动作都还没有下载
            var noneDownloaded = false
            var remoteActionList: List<ActionListVo>? = null
            // Each branch ends with the loader it creates, which withContext returns; the field
            // lets onDestroy cancel it.
            workoutLoader = withContext(Dispatchers.IO) {
                if (isSpecialWorkoutPlan()) {
                    remoteActionList = RemotePlan(workoutData!!.id, workoutData!!.day).getActionList()
                    if (remoteActionList!!.isEmpty()) {
                        WorkoutHelper.getInstance().loadWorkout(
                            this@LWActionIntroActivity,
                            workoutData!!.id,
                            workoutData!!.day
                        )
                    } else {
                        hasCustomed = true
                        if (workoutData!!.id == 126L) {
                            val exerciseExistMap = WorkoutHelper.getInstance()
                                .getExerciseMap(this@LWActionIntroActivity)
                            // For example, a list whose action ids are all missing from the local
                            // exercise map sets noneDownloaded.
                            noneDownloaded = remoteActionList!!.none {
                                exerciseExistMap.containsKey(it.actionId)
                            }
                        }
                        WorkoutHelper.getInstance().loadWorkoutWithActions(
                            this@LWActionIntroActivity,
                            workoutData!!.id,
                            remoteActionList
                        )
                    }
                } else {
                    WorkoutHelper.getInstance().loadWorkout(
                        this@LWActionIntroActivity,
                        workoutData!!.id,
                        workoutData!!.day
                    )
                }
            }
            if (hasCustomed && workoutData!!.id == 126L && noneDownloaded) {
                workoutVo = WorkoutVo(
                    workoutData!!.id,
                    remoteActionList,
                    HashMap<Int, ActionFrames>(),
                    HashMap<Int, ExerciseVo>()
                )
                loadMissingActions()
                return@launch
            }
            workoutLoader!!.load(object : WorkoutHelper.LoadListener {
                override fun onLoaded(workoutVo: WorkoutVo) {
                    onWorkoutLoaded(workoutVo, hasCustomed)
                }

                override fun onError(error: String) {
                    onLoadError(error)
                }
            })
        }
    }

    /**
     * Debug builds show the error text; then the screen is left through back().
     */
    private fun onLoadError(error: String) {
        try {
            if (!ReleaseChecker.isRelease()) {
                ToastHelper.show(Toast.makeText(this, error.toString(), Toast.LENGTH_LONG))
            }
            back()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * A null dataList is ignored. The loaded object is deep-copied through a Gson round trip, so
     * edits to the shown plan stay on the copy; if the copy fails, the loader's object is used. A
     * customized plan 126 continues in loadMissingActions, and other special plans are stored in
     * WorkoutCache before they are shown.
     */
    private fun onWorkoutLoaded(workoutVo: WorkoutVo, hasCustomed: Boolean) {
        var loadedWorkoutVo = workoutVo
        if (workoutVo.dataList == null) {
            return
        }
        // deep copy through Gson
        try {
            val json = Gson().toJson(workoutVo)
            loadedWorkoutVo = Gson().fromJson(json, WorkoutVo::class.java)
        } catch (e: Exception) {
        }
        this.workoutVo = loadedWorkoutVo
        if (isSpecialWorkoutPlan()) {
            if (hasCustomed && workoutData!!.id == 126L) {
                loadMissingActions()
                return
            }
            WorkoutCache.setWorkout(this.workoutVo!!)
        }
        showWorkout(true)
    }

    /**
     * Opens the suggestion as a one-item list at position 0 with page tag 0. The source names the
     * current workout, for example "wrdis_42" for a normal plan and "wrdef_42" for a special one.
     */
    protected fun openSuggestionWorkout(item: WorkoutData) {
        val workoutListData = WorkoutListData()
        val workoutDataList: MutableList<WorkoutData> = ArrayList()
        workoutDataList.add(item)
        workoutListData.workoutDataList = workoutDataList
        val fromSource = if (isSpecialWorkoutPlan()) {
            "wrdef_" + workoutData!!.id
        } else {
            "wrdis_" + workoutData!!.id
        }
        launch(this, 0, workoutListData, 0, fromSource)
    }

    private fun dismissUnlockDialog() {
        try {
            motDialog?.dismiss()
        } catch (e: Exception) {
        }
    }

    /**
     * From the sore-replace screen, editing opens the edit activity with request code 20.
     */
    override fun onEditPlan() {
        openEditWorkout()
    }

    /**
     * A replaced plan shows a message and is reloaded so the new list appears.
     */
    override fun onPlanReplaced() {
        TopMessage.show(
            this,
            findViewById<ViewGroup>(R.id.unlock_container),
            getString(2131820995),
            2131231354
        )
        loadWorkout()
    }

    /**
     * Starts directly, without the ad checks in onStartClick.
     */
    override fun onStartWorkout() {
        startWorkoutSafely()
    }

    /**
     * pos indexes dataList and count is the new value for that action. Row pos + 1 is refreshed
     * because the header item sits before the actions, and the whole list is saved as the edited
     * plan.
     */
    override fun onSaveExercise(pos: Int, index: Int, count: Int) {
        val time = workoutVo!!.dataList[pos].time
        workoutVo!!.dataList[pos].time = count
        multiTypeAdapter!!.notifyItemChanged(pos + 1)
        savePlan(
            WorkoutHelper.getInstance(),
            workoutVo!!.workoutId,
            workoutData!!.day,
            workoutVo!!.dataList
        )
        if (isSpecialWorkout) {
            // Special plans change the total time by the difference, counting 3 seconds per
            // counted unit. For example, reps going from 10 to 16 add 18 seconds, and a timed
            // action going from 30 to 40 adds 10. updateHeader below then recomputes the time from
            // the full list.
            val diff = count - time
            // counted actions take about 3 seconds each
            val seconds = if (!ExerciseUtils.isSecondUnit(workoutVo!!.dataList[pos].unit)) diff * 3 else diff
            workoutData!!.time = workoutData!!.time + seconds
            infoTv!!.text = getWorkoutInfoText(workoutData)
        } else {
            infoTv!!.text = workoutData!!.subtitle
        }
        TopMessage.show(
            this,
            findViewById<ViewGroup>(R.id.unlock_container),
            getString(2131821144),
            2131231354
        )
        updateHeader()
        // For plan 126 with adjust enabled, the toolbar menu is refreshed to reflect the change.
        if (!FeatureSwitch.isAdjustPlanEnabled(this)) {
            return
        }
        if (workoutData!!.id != 126L) {
            return
        }
        updateToolbarMenu()
    }

    /**
     * New users and users who already watched a reward start at once. Otherwise an interstitial
     * comes first when it is enabled and none has loaded yet.
     */
    private fun onStartClick() {
        if (UserState.getInstance().isNewUser) {
            startWorkoutSafely()
            return
        }
        if (UserState.getInstance().rewardWatched) {
            startWorkoutSafely()
            return
        }
        if (AdConfig.getInstance(this).startInterstitialEnabled && !adLoaded) {
            showInterstitialAd()
        } else {
            startWorkoutSafely()
        }
    }

    /**
     * Exceptions from startWorkout are printed and ignored.
     */
    private fun startWorkoutSafely() {
        try {
            startWorkout()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Clears the lock for this workout; without the files it downloads first, otherwise it starts.
     */
    fun onVideoUnlocked() {
        needPay = false
        WorkoutTypeHelper.unlock(this, workoutData!!.id)
        if (needDownload) {
            if (!ReleaseChecker.isRelease()) {
                ToastHelper.show(
                    Toast.makeText(this, "Start downloading...", Toast.LENGTH_LONG)
                )
            }
            downloadWorkout()
        } else {
            startWorkoutSafely()
        }
    }

    /**
     * Needs workoutVo with an exercise map, and hasStarted makes later calls do nothing. It builds
     * the start info, opens ActionActivity, reschedules reminders on a background thread, logs,
     * records the workout as recent and closes this screen.
     */
    private fun startWorkout() {
        try {
            if (!hasStarted && workoutVo != null && workoutVo!!.exerciseVoMap != null) {
                hasStarted = true
                val startInfo = ActionStartInfo()
                startInfo.setPosition(positionInList)
                startInfo.setPageTag(pageTag)
                startInfo.setWorkoutList(workoutListData)
                startInfo.setDay(workoutData!!.day)
                startInfo.setWorkoutId(workoutData!!.id)
                if (WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
                    // Special plans clear the saved "tag_level_pos" preference before they start.
                    PrefsHelper.remove("tag_level_pos")
                }

                ActionActivity.start(this, workoutVo, startInfo)

                object : Thread() {
                    override fun run() {
                        super.run()
                        ReminderManager.getInstance().rescheduleAllWithFlag(this@LWActionIntroActivity, true)
                    }
                }.start()

                if (!isSpecialWorkoutPlan()) {
                    ExploreEvents.logStartWorkout(this, workoutData!!.id)
                }
                ExerciseStartLog.log(
                    this,
                    workoutData!!.id.toString() + "-" + workoutData!!.day
                )
                logStartEvents()

                RecentWorkoutHelper.add(this, workoutData!!.id)
                finish()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both the close listener and onResume may start the workout, and adShown lets the first one
     * win. A failed load falls back to showFullScreenAd; a loaded ad is marked shown with "3" and
     * logged.
     */
    private fun showInterstitialAd() {
        InterstitialAd.getInstance().setCloseListener(
            object : InterstitialAd.CloseListener {
                override fun onClose() {
                    if (adShown) return
                    adShown = true
                    startWorkoutSafely()
                }
            }
        )
        InterstitialAd.getInstance().show(
            this,
            object : AdHelper.LoadListener {
                override fun onLoaded(loaded: Boolean) {
                    adLoaded = loaded
                    if (!loaded) {
                        showFullScreenAd()
                    } else {
                        InterstitialAd.markShown(this@LWActionIntroActivity, "3")
                        EventLog.log(
                            this@LWActionIntroActivity,
                            "interstitial_start_exercise_start_show",
                            ""
                        )
                    }
                }
            }
        )
    }

    /**
     * Actions whose id is missing from the exercise map go to loadServerActions; with none
     * missing, the workout is shown complete.
     */
    private fun loadMissingActions() {
        val missingActions = workoutVo!!.dataList.filter {
            !workoutVo!!.exerciseVoMap.containsKey(it.actionId)
        }
        if (missingActions.isEmpty()) {
            showWorkout(true)
            return
        }
        loadServerActions(missingActions)
    }

    /**
     * Special plans recompute the total time from the current list before the header is rebuilt.
     */
    private fun updateHeader() {
        if (WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
            workoutData!!.time = calculateWorkoutTime()
        }
        initHeader(workoutData)
    }

    /**
     * Compares the current list with the plan's original day list off the main thread. A size
     * difference, or any index with another action id or time, counts as changed: original [a 30,
     * b 20] and current [a 30, b 25] differ at index 1. Changed shows the reset menu and icon;
     * unchanged clears the menu and hides both icons.
     */
    private fun updateToolbarMenu() {
        launch {
            val planChanged = withContext(Dispatchers.IO) {
                val dataList = workoutVo?.dataList
                if (dataList != null) {
                    val planDays = WorkoutHelper.getInstance().getPlanDays(
                        this@LWActionIntroActivity,
                        workoutData!!.id
                    )
                    val originList = planDays[workoutData!!.day].actionList
                    if (dataList.size != originList.size) {
                        return@withContext true
                    }
                    for (i in 0 until originList.size) {
                        val origin = originList[i]
                        val current = dataList[i]
                        if (current.actionId != origin.actionId || current.time != origin.time) {
                            return@withContext true
                        }
                    }
                    return@withContext false
                }
                false
            }
            if (planChanged) {
                toolbar.menu.clear()
                toolbar.inflateMenu(2131623938)
                toolbar.menu.findItem(2131362896).setOnMenuItemClickListener {
                    showResetDialog()
                    true
                }
                toolbar.menu.findItem(2131362720).setOnMenuItemClickListener {
                    openSoreDiff()
                    true
                }
                findViewById<ImageView>(R.id.reset_iv)?.visibility = View.VISIBLE
                // Release builds stop here. Debug builds for plan 126 show the sore-diff item and
                // icon only when the origin cache file exists.
                if (ReleaseChecker.isRelease()) {
                    return@launch
                }
                if (workoutData!!.id == 126L) {
                    val exists = File(
                        externalCacheDir,
                        "D" + (workoutData!!.day + 1) + "_origin.json"
                    ).exists()
                    toolbar?.menu?.findItem(2131362720)?.isVisible = exists
                    findViewById<ImageView>(R.id.sore_diff_iv)?.visibility =
                        if (exists) View.VISIBLE else View.GONE
                }
            } else {
                toolbar.menu.clear()
                findViewById<ImageView>(R.id.reset_iv)?.visibility = View.GONE
                findViewById<ImageView>(R.id.sore_diff_iv)?.visibility = View.GONE
            }
        }
    }

    /**
     * Publishes workoutVo to the view model for state saving and redraws the list. complete false
     * keeps the downloading tip visible and stops. complete true sets special plans ready and
     * refreshes the header and tags; for plan 126 with adjust enabled it also shows the adjust
     * button and refreshes the menu.
     */
    private fun showWorkout(complete: Boolean) {
        workoutViewModel!!.setWorkoutVo(workoutVo)
        try {
            // The list is cut to four rows only when suggestions are enabled and the plan has more
            // than four actions.
            showLimited = FeatureSwitch.isSuggestionEnabled(this) && workoutVo!!.dataList.size > 4
            showActionList(
                workoutVo!!.dataList,
                workoutVo!!.actionFramesMap,
                workoutVo!!.exerciseVoMap
            )
            findViewById<LinearLayout>(R.id.downloading_action_tip).visibility =
                if (complete) View.GONE else View.VISIBLE
            if (!complete) {
                return
            }
            if (isSpecialWorkoutPlan()) {
                actionViewHandler?.updateState(0)
            }
            updateHeader()
            loadWorkoutTags()
            if (!FeatureSwitch.isAdjustPlanEnabled(this)) {
                return
            }
            if (workoutData!!.id != 126L) {
                return
            }
            findViewById<ConstraintLayout>(R.id.view_adjust).visibility = View.VISIBLE
            updateToolbarMenu()
            if (ReleaseChecker.isRelease()) {
                return
            }
            if (workoutData!!.id == 126L) {
                // Debug builds merge the cached original plan when its file exists.
                val file = File(externalCacheDir, "D" + (workoutData!!.day + 1) + "_origin.json")
                if (file.exists()) {
                    loadOriginWorkout()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Draws the list: an optional header, the actions (cut to four plus "A" while showLimited) and
     * the suggestions. The first call builds the adapter and binders; later calls update the
     * action binder and replace the items. A null list is ignored.
     */
    private fun showActionList(
        list: List<ActionListVo>?,
        actionFramesMap: Map<Int, ActionFrames>?,
        actionMap: Map<Int, ExerciseVo>?
    ) {
        if (list == null) {
            return
        }
        recyclerView!!.visibility = View.VISIBLE
        list_layout!!.visibility = View.VISIBLE
        // Placeholder rows create a WorkoutVo without an exercise map, so startWorkout does not
        // start from it.
        if (workoutVo == null) {
            workoutVo = WorkoutVo(workoutData!!.id, list, actionFramesMap, null)
        }
        // position of the current action in the list, shifted by the header item
        val progressIndex = if (WorkoutTypeHelper.isSpecialWorkout(workoutData!!.id)) {
            val position = ((list.size * getExerciseProgress()).toDouble() / 100.0).roundToInt()
            if (!TextUtils.isEmpty(workoutData!!.description) ||
                !TextUtils.isEmpty(getWorkoutInfoText(workoutData))
            ) position + 1 else position
        } else {
            0
        }
        if (multiTypeAdapter == null) {
            multiTypeAdapter = MultiTypeAdapter()
            val actionClickListener = object : OnItemClickListener<ActionListVo> {
                override fun onItemClick(item: ActionListVo, position: Int) {
                    // Position 0 is the header, so a row at position p maps to dataList index p -
                    // 1.
                    if (position < 1) {
                        return
                    }
                    // With frames loaded, a row opens the exercise-info dialog; without them, a
                    // locked and unpurchased workout shows the unlock prompt.
                    if (workoutVo != null && workoutVo!!.actionFramesMap != null) {
                        try {
                            exerciseInfoDialog = DialogExerciseInfo.newInstance(
                                workoutVo,
                                position - 1,
                                workoutData!!.day,
                                1,
                                isSpecialWorkoutPlan()
                            )
                            exerciseInfoDialog!!.showDialog(
                                supportFragmentManager,
                                android.R.id.content,
                                "DialogExerciseInfo"
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        return
                    }
                    if (!PurchaseHelper.isPurchased(this@LWActionIntroActivity) && needPay) {
                        showUnlockView()
                    }
                }

                override fun onItemViewClick(item: ActionListVo, position: Int, source: View) {
                }
            }
            actionBinder = ActionItemBinder(
                this,
                2131558745,
                workoutVo!!,
                actionMap,
                progressIndex,
                actionClickListener
            )
            lifecycle.addObserver(actionBinder!!)
            multiTypeAdapter!!.register(ActionListVo::class.java, actionBinder!!)
            var editListener: View.OnClickListener? = null
            // Special plans get the edit action, except plan 126 with adjust enabled, which uses
            // the adjust button instead.
            if (isSpecialWorkoutPlan()) {
                if (workoutData!!.id != 126L || !FeatureSwitch.isAdjustPlanEnabled(this)) {
                    editListener = View.OnClickListener {
                        openEditWorkout()
                    }
                }
            }
            val headerTextProvider = object : HeaderTextProvider {
                // With a description, infoTv shows it and the instruction gets a fixed label;
                // otherwise the instruction shows the duration text and infoTv is hidden.
                override fun onBindInstruction(instructionTv: TextView, infoTv: TextView) {
                    try {
                        if (!TextUtils.isEmpty(workoutData!!.description)) {
                            infoTv.text = workoutData!!.description
                            instructionTv.setText(2131820884)
                        } else {
                            instructionTv.text = getWorkoutInfoText(workoutData)
                            infoTv.visibility = View.GONE
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            val tagClickListener = object : OnItemClickListener<WorkoutListData> {
                override fun onItemClick(item: WorkoutListData, position: Int) {
                    if (isSpecialWorkoutPlan()) {
                        FbAnalytics.event(
                            this@LWActionIntroActivity,
                            "tag_workoutlistpg_show",
                            item.id.toString() + "_frwt_" + workoutData!!.id + "_" + workoutData!!.day
                        )
                    } else {
                        FbAnalytics.event(
                            this@LWActionIntroActivity,
                            "tag_workoutlistpg_show",
                            item.id.toString() + "_diswt_" + workoutData!!.id
                        )
                    }
                    FbAnalytics.event(
                        this@LWActionIntroActivity,
                        "dis_workout_click_tag",
                        workoutData!!.id.toString() + "_" + item.id
                    )
                    DisSearchResultActivity.start(this@LWActionIntroActivity, item)
                }

                override fun onItemViewClick(item: WorkoutListData, position: Int, source: View) {
                }
            }
            multiTypeAdapter!!.register(
                TagListItem::class.java,
                WorkoutHeaderBinder(workoutData!!.id, headerTextProvider, tagClickListener, editListener)
            )
            val suggestionClickListener = object : OnItemClickListener<WorkoutData> {
                override fun onItemClick(item: WorkoutData, position: Int) {
                    // The event and label depend on the plan type: special id 126 on day 2,
                    // clicking suggestion 7 at position 1, logs "126_2_7_1".
                    val event = if (isSpecialWorkoutPlan()) "def_workout_recommend" else "dis_workout_recommend"
                    val dayTag = if (isSpecialWorkoutPlan()) "_" + workoutData!!.day else ""
                    FbAnalytics.event(
                        this@LWActionIntroActivity,
                        event,
                        workoutData!!.id.toString() + dayTag + "_" + item.id + "_" + position
                    )
                    openSuggestionWorkout(item)
                }

                override fun onItemViewClick(item: WorkoutData, position: Int, source: View) {
                    if (!isSpecialWorkoutPlan()) {
                        FbAnalytics.event(
                            this@LWActionIntroActivity,
                            "search_page_show",
                            "2_diswt_" + workoutData!!.id
                        )
                    }
                    // Opens search with an empty query and empty maps.
                    DisSearchActivity.start(
                        this@LWActionIntroActivity,
                        "",
                        false,
                        HashMap(),
                        HashMap(),
                        DisSearchAdapter::class.java
                    )
                }
            }
            multiTypeAdapter!!.register(
                WorkoutListData::class.java,
                WorkoutSuggestionBinder(suggestionClickListener)
            )
            val viewAllListener = object : ItemClickCallback<String> {
                override fun onItemClick(item: String, position: Int) {
                    // Without exercise data, a locked and unpurchased workout shows the unlock
                    // prompt instead of expanding.
                    if (workoutVo == null || workoutVo!!.exerciseVoMap == null) {
                        if (!PurchaseHelper.isPurchased(this@LWActionIntroActivity) && needPay) {
                            showUnlockView()
                            return
                        }
                    }
                    showLimited = false
                    showActionList(
                        workoutVo!!.dataList,
                        workoutVo!!.actionFramesMap,
                        workoutVo!!.exerciseVoMap
                    )
                    LogHelper.tag("ActionIntro").d("View all clicked")
                    FbAnalytics.event(
                        this@LWActionIntroActivity,
                        "dis_workout_expand",
                        "" + workoutData!!.id
                    )
                }
            }
            multiTypeAdapter!!.register(String::class.java, ViewAllBinder(viewAllListener))
            // Item order is the tags header when a description or info text exists, then the
            // actions, then the suggestions. For example, 6 actions with showLimited, a header and
            // suggestions give [tags, 4 actions, "A", suggestions], 7 items.
            val items: MutableList<Any> = ArrayList()
            if (!TextUtils.isEmpty(workoutData!!.description) ||
                !TextUtils.isEmpty(getWorkoutInfoText(workoutData))
            ) {
                items.add(suggestionTagList)
            }
            if (showLimited) {
                items.addAll(list.subList(0, Math.min(4, list.size)))
                if (list.size > 4) {
                    items.add("A")
                }
            } else {
                items.addAll(list)
            }
            if (suggestionList != null) {
                if (suggestionList.workoutDataList.isNotEmpty()) {
                    items.add(suggestionList)
                }
            }
            multiTypeAdapter!!.setItems(items)
            recyclerView!!.adapter = multiTypeAdapter
            recyclerView!!.layoutManager = LinearLayoutManager(this)
        } else {
            // Later calls reuse the registered binders; the action binder gets the new plan,
            // exercise map and progress index.
            actionBinder!!.workout = workoutVo!!
            actionBinder!!.exerciseMap = actionMap
            actionBinder!!.completedIndex = progressIndex
            val items: MutableList<Any> = ArrayList()
            if (!TextUtils.isEmpty(workoutData!!.description) ||
                !TextUtils.isEmpty(getWorkoutInfoText(workoutData))
            ) {
                items.add(suggestionTagList)
            }
            if (showLimited) {
                items.addAll(list.subList(0, Math.min(4, list.size)))
                if (list.size > 4) {
                    items.add("A")
                }
            } else {
                items.addAll(list)
            }
            if (suggestionList != null) {
                if (suggestionList.workoutDataList.isNotEmpty()) {
                    items.add(suggestionList)
                }
            }
            multiTypeAdapter!!.setItems(items)
            multiTypeAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Creates the bottom button handler over list_layout with the current progress. Finish loads
     * missing actions with the downloading tip, and restart saves progress 0 and starts. onPause
     * logs a pay click and shows the unlock prompt, retry downloads again, and continue and start
     * go through onStartClick.
     */
    private fun initActionViewHandler() {
        if (workoutData == null) {
            return
        }
        val progress = getExerciseProgress()
        val layout = list_layout!!
        val callback = object : ActionViewHandler.ButtonListener {
            override fun onFinish() {
                actionViewHandler?.updateState(2)
                val tipTv = findViewById<TextView>(R.id.downloading_action_tip_tv)
                if (tipTv != null) {
                    tipTv.text = getString(2131821289)
                }
                loadMissingActions()
            }

            override fun onRestart() {
                FbAnalytics.event(this@LWActionIntroActivity, "ActionInstruction", "点击restart")
                // Resets the stored progress for this id and day to 0, with the same 1000 argument
                // that getExerciseProgress reads with.
                ProgressDao.saveProgress(
                    this@LWActionIntroActivity,
                    workoutData!!.id,
                    workoutData!!.day,
                    1000,
                    0
                )
                onStartClick()
            }

            override fun onPause() {
                if (workoutData != null) {
                    ExploreEvents.logPayClick(this@LWActionIntroActivity, workoutData!!.id)
                }
                showUnlockView()
            }

            override fun onRetry() {
                downloadWorkout()
            }

            override fun onContinue() {
                FbAnalytics.event(this@LWActionIntroActivity, "ActionInstruction", "点击Continue")
                onStartClick()
            }

            override fun start() {
                EventLog.log(this@LWActionIntroActivity, "exercise_start", "START")
                onStartClick()
            }
        }
        actionViewHandler = ActionViewHandler(this, progress, layout, callback)
    }

    /**
     * Expands the app bar without animation and crossfades on scroll with alpha = |offset| /
     * totalScrollRange. An offset of -150 in a 300 range gives toolbar 0.5 and header 0.5.
     */
    private fun showExpandedHeader() {
        appBarLayout!!.setExpanded(true, false)
        headerLayout!!.visibility = View.VISIBLE
        background_layout!!.setBackgroundColor(resources.getColor(2131100192))
        StatusBarHelper.setTranslucent(this)
        back_button!!.setOnClickListener {
            FbAnalytics.event(this, "action_intro_start", "点击返回左上角")
            if (workoutData != null) {
                ExploreEvents.logBack(this, workoutData!!.id, downloadState)
            }
            back()
        }
        appBarLayout!!.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
                val abs = Math.abs(verticalOffset.toFloat() / appBarLayout.totalScrollRange)
                toolbar.alpha = abs
                headerLayout!!.alpha = 1 - abs
            }
        )
    }

    /**
     * Collapses without animation, hides the header and sets the button ready; actionViewHandler
     * must already exist.
     */
    private fun showCollapsedHeader() {
        appBarLayout!!.setExpanded(false, false)
        headerLayout!!.visibility = View.GONE
        background_layout!!.setBackgroundColor(resources.getColor(2131099758))
        toolbar.setBackgroundResource(2131099758)
        toolbar.setTitleTextColor(resources.getColor(2131100192))
        back_button!!.setOnClickListener(null)
        actionViewHandler!!.updateState(0)
    }

    /**
     * Reads D<day+1>_origin.json from the external cache on Dispatchers.IO and parses it as a
     * list. A missing file throws, and loadOriginWorkout is reached only after showWorkout finds
     * the file.
     */
    private suspend fun loadOriginPlan(): List<ActionListVo> = withContext(Dispatchers.IO) {
        val gson = GsonBuilder().create()
        val file = File(externalCacheDir, "D" + (workoutData!!.day + 1) + "_origin.json")
        gson.fromJson<List<ActionListVo>>(
            file.readText(),
            object : TypeToken<List<ActionListVo>>() {}.type
        )
    }

    /**
     * Builds plan data for the given actions with the fixed id 126, on Dispatchers.IO.
     */
    private suspend fun loadDownloadActions(actions: List<ActionListVo>): WorkoutVo =
        withContext(Dispatchers.IO) {
            ActionLoader.buildWorkoutData(this@LWActionIntroActivity, 126L, actions)
        }

    /**
     * Turns the downloader callback into a suspend call that resumes with (downloaded, failed);
     * loadServerActions compares the downloaded count with the count it asked for.
     */
    private suspend fun downloadActions(
        needDownloadActions: List<Int>
    ): Pair<List<ActionResource>, List<ActionResource>> = suspendCoroutine { continuation ->
        ActionDownloader.download(this, needDownloadActions) { downloaded, failed ->
            continuation.resume(Pair(downloaded, failed))
        }
    }

    companion object {
        /**
         * Appends "&lang=" and the app language to url, so a url ending "?id=5" becomes
         * "?id=5&lang=en" for English; url2 is passed unchanged.
         */
        private fun startLink(context: Context, link: DetailLink) {
            val intent = Intent(context, WorkoutLinkActivity::class.java)
            intent.putExtra(
                "extra_url",
                link.url + "&lang=" + LanguageHelper.getInstance().getLanguage(context)
            )
            intent.putExtra("extra_url2", link.url2)
            context.startActivity(intent)
        }

        /** The launcher the callers go through (launcher.launch). */
        val launcher: Companion
            get() = this

        /**
         * Writes the extras that initViews reads and slides in from the right, the reverse of the
         * animation in back().
         */
        @JvmStatic
        fun launch(
            activity: Activity,
            startPos: Int,
            workoutList: WorkoutListData?,
            pageTag: Int,
            fromSource: String?
        ) {
            val intent = Intent(activity, LWActionIntroActivity::class.java)
            intent.putExtra("workout_data", workoutList)
            intent.putExtra("positionInWorkoutList", startPos)
            intent.putExtra("extra_page_tag", pageTag)
            intent.putExtra("extra_from", fromSource)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.slide_in_from_right, R.anim.slide_out_from_left)
        }
    }

    /** After a purchase: the unlock prompt goes and the list is drawn again without locks. */
    private fun refreshAfterPurchase() {
        removeUnlockViews()
        dismissUnlockDialog()
        multiTypeAdapter?.notifyDataSetChanged()
    }

    /**
     * Null until initData has run initActionViewHandler.
     */
    fun getActionViewHandler(): ActionViewHandler? = actionViewHandler
}
