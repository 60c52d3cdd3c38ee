/*
 * Runs one workout session on top of CommonDoActionActivity, supplying the fragments, action
 * player and WorkoutProcessData that the base class drives, and reacting to its callbacks as
 * actions complete, change or the workout finishes. Launch data arrives as two serialized intent
 * extras that initView checks before anything else runs; after that, workout and backData are
 * treated as non-null everywhere through !!. Progress is saved after each completed action, a
 * TdWorkout row is written once when finish() runs, and quitting goes through a quit interstitial
 * whose listeners decide when to leave. A broadcast receiver lets an edited plan replace the
 * running action list and restart the current page.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import android.widget.Toast

import com.cytevex.widget.ActionPlayer2
import com.zj.lib.tts.TTSManager
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.thirtydaylib.vo.ExerciseProgressVo
import com.cylalor.thirtydaylib.vo.ExerciseRecord
import com.cylalor.thirtydaylib.vo.TdWorkout
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.cylalor.workoutprocesslib.WorkoutDataProvider
import com.cylalor.workoutprocesslib.ui.BaseFragment
import com.cylalor.workoutprocesslib.ui.CommonDoActionActivity
import com.cylalor.workoutprocesslib.ui.PauseFragment
import com.cylalor.workoutprocesslib.ui.ReadyFragment

import java.io.File

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ActionFragment as DoActionFragment
import alnono.loseweightappforwomen.womenworkoutathome.fragment.InfoFragment
import alnono.loseweightappforwomen.womenworkoutathome.fragment.ActionReadyFragment as ReadyFragmentV2
import alnono.loseweightappforwomen.womenworkoutathome.fragment.RestFragment
import alnono.loseweightappforwomen.womenworkoutathome.fragment.WorkoutPauseFragment
import alnono.loseweightappforwomen.womenworkoutathome.utils.ABTestPref
import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp as CustomPlanPref
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserStats
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.enableFullScreenModel
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils.setFullScreen
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.obrobex.firebase_analytics.AnalyticsEvents
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.obrobex.firebase_analytics.AppEvents

import unnamed.ActionReplacePlanner
import unnamed.AdCacheManager
import unnamed.AdLogger
import unnamed.DateHelper
import unnamed.DayDescriptionHelper
import unnamed.DebugUtils
import unnamed.DeviceUtils
import unnamed.FinishEvent
import unnamed.FragmentUtils
import unnamed.InterstitialAdHelper
import unnamed.PoolAction
import unnamed.ProUtils
import unnamed.ProgressState
import unnamed.QuitAdManager
import unnamed.QuitExerciseEvent
import unnamed.ResourceReleaser
import unnamed.SoreAreaPrefs
import unnamed.SoundPlayer
import unnamed.SwitchFragEvent
import unnamed.SyncDataMerger
import unnamed.ToastUtils
import unnamed.TtsErrorLogger
import unnamed.VoiceController
import unnamed.WorkoutDataHelper
import unnamed.WorkoutDatabase
import unnamed.WorkoutPrefs
import unnamed.WorkoutProcessData
import com.google.gson.GsonBuilder as sz
import com.google.gson.reflect.TypeToken as t10

/**
 * Implements CoroutineScope by delegating to a MainScope, so launch blocks start on the main
 * thread and all of them are cancelled in onDestroy.
 */
class ActionActivity : CommonDoActionActivity(), CoroutineScope {
    companion object ActionLauncher {
        /**
         * Stores both arguments under the keys initWorkoutData requires; if either is null, the
         * new activity finishes itself during initView.
         */
        fun start(activity: Activity, workout: WorkoutData?, backData: ExerciseRecord?) {
            val intent = Intent(activity, ActionActivity::class.java).apply {
                putExtra("extra_workout", workout)
                putExtra("extra_back_data", backData)
            }
            activity.startActivity(intent)

        }
    }

    /**
     * finish() runs first, so reportWorkoutResult records the session before the result screen
     * starts; the same backData is forwarded under the same extra key.
     */
    private fun goToResult() {
        finish()
        startActivity(
            Intent(this, ExerciseResultActivity::class.java).putExtra(
                "extra_back_data", backData
            )
        )
    }

    /**
     * Read lazily by the provider in createSharedData and replaced as a whole by refreshPlan, so
     * it must be set before the base class asks for workout data.
     */
    private var workout: WorkoutData? = null
    /**
     * Its timestamp serves as the finish id and its sets value as the workout id in prefs,
     * analytics, reminders and the database.
     */
    var backData: ExerciseRecord? = null
        private set
    private var updateReceiver: UpdateCurActionUIReceiver? = null

    /**
     * Makes reportWorkoutResult write at most one row, even when finish() is called more than
     * once.
     */
    private var reported = false
    /**
     * True only while a quit interstitial is on screen; the close listener or the next onResume
     * then leaves the screen and clears it.
     */
    private var quitRequested = false
    private val scope: CoroutineScope = MainScope()
    /**
     * Set back to true on a forward FinishEvent.
     */
    var firstLoad = true
    /**
     * Optional start position from the "extra_progress" extra; -1 means none was given, so
     * getProgress falls back to saved progress.
     */
    private var progressIndex = -1

    /**
     * Calls finish() and returns false when the intent, either key or either deserialized value is
     * missing, so initView stops before the base class builds anything; on success, both fields
     * are non-null, which every later !! depends on.
     */
    private fun initWorkoutData(): Boolean {
        val intent = intent ?: run {
            finish()
            return false
        }
        if (!intent.hasExtra("extra_workout") || !intent.hasExtra("extra_back_data")) {
            finish()
            return false
        }
        workout = getIntent().getSerializableExtra("extra_workout") as? WorkoutData
        backData = getIntent().getSerializableExtra("extra_back_data") as? ExerciseRecord
        if (workout == null || backData == null) {
            finish()
            return false
        }
        progressIndex = getIntent().getIntExtra("extra_progress", -1)
        AdLogger.getInstance().log(this, "Workout:" + backData!!.timestamp + "_" + backData!!.sets)
        return true
    }

    /**
     * The origin plan and the sore-area pool actions are each read on the IO dispatcher in turn,
     * then added to the public list and map on the main thread; the delayed ad work is scheduled
     * only after both loads finish, and never if the scope is cancelled first.
     */
    private fun loadSoreReplace() {
        launch {
            actionList.addAll(
                loadOriginPlan(
                    backData!!.sets
                )
            )
            val map: Map<String, PoolAction> = withContext(Dispatchers.IO) {
                SoreAreaPrefs(
                    backData!!.timestamp,
                    backData!!.sets
                ).getPoolActions()
            }
            // Keys already present are overwritten; the LinkedHashMap keeps the order in which
            // keys were first inserted.
            soreReplaceMap.putAll(map)
            showDelayedAds()
        }

    }

    /**
     * Two main-handler posts: after 500 ms, the ad cache is preloaded and the SoundPlayer instance
     * is obtained; after 1000 ms, any quit ad already held is destroyed before load is called.
     * onDestroy drops both posts if they have not run.
     */
    private fun showDelayedAds() {
        mainHandler.postDelayed(
            object : Runnable {
                override fun run() {
                    AdCacheManager.getInstance().preLoad(this@ActionActivity)
                    SoundPlayer.getInstance(this@ActionActivity)
                }
            }, 500L
        )
        mainHandler.postDelayed(
            object : Runnable {
                override fun run() {
                    if (QuitAdManager.getInstance().hasAd()) {
                        QuitAdManager.getInstance().destroy(this@ActionActivity)
                    }
                    QuitAdManager.getInstance().load(this@ActionActivity)
                }
            }, 1000L
        )
    }

    val helper = ActionReplacePlanner(this)
    /**
     * Filled by loadSoreReplace; it stays empty when no origin file exists for the day.
     */
    val actionList: MutableList<ActionListVo> = ArrayList<ActionListVo>()
    val soreReplaceMap: MutableMap<String, PoolAction> = LinkedHashMap<String, PoolAction>()

    private val mainHandler = Handler(Looper.getMainLooper())


    /**
     * The null check means a repeated call registers nothing new; onDestroy unregisters the
     * receiver and sets the field back to null.
     */
    private fun registerUpdateReceiver() {
        if (updateReceiver == null) {
            updateReceiver = UpdateCurActionUIReceiver()
            updateReceiver!!.setActivity(this)
            val filter = IntentFilter("broadcast_action_update_ui")
            registerReceiver(updateReceiver, filter)
        }
    }

    /**
     * Starts the index screen only when it is not already running, so leaving a workout does not
     * stack a second copy.
     */
    private fun openIndexIfNeeded() {
        if (!LWIndexActivity.isRunning) {
            val indexIntent = Intent(
                this,
                LWIndexActivity::class.java
            )
            indexIntent.putExtra(
                "tag_from_desktop",
                false
            )
            startActivity(indexIntent)
        }
    }

    /**
     * Stamps last_exercise_time for every valid process, but writes day progress only for plan
     * workouts. Progress is the current index as a whole percentage of the list size, or 100 for
     * the last action: index 3 of 12 gives 300 / 12 = 25, and index 1 of 3 truncates to 33.
     */
    private fun saveExerciseProgress(isLastOne: Boolean) {
        if (!isProcessValid()) {
            return
        }
        ProUtils.putLong(this, "last_exercise_time", System.currentTimeMillis())
        if (!WorkoutDataHelper.isPlanWorkout(backData!!.timestamp)) {
            return
        }
        val lastWorkoutId = WorkoutPrefs.getLastDayKey(this)
        val workoutId = backData!!.sets
        ProUtils.putInt(this, lastWorkoutId, workoutId)
        val workoutFinishId = backData!!.timestamp
        if (sharedData.dataList != null && sharedData.dataList.size > 0) {
            val finishProgress =
                if (isLastOne) 100 else sharedData.currActionIndex * 100 / sharedData.dataList.size
            if (sharedData.currActionIndex <= sharedData.dataList.size) {
                WorkoutPrefs.saveProgress(
                    this,
                    workoutFinishId,
                    workoutId,
                    1000,
                    finishProgress
                )
            }
        }
    }

    /**
     * Called from finish(), so the result, quit and back paths all pass through it. Progress is
     * read back from DayDescriptionHelper, so it reflects what saveExerciseProgress stored, and
     * stays 0.0 when nothing was saved.
     */
    private fun reportWorkoutResult() {
        if (sharedData != null && sharedData.dataList != null) {
            if (reported) return
            reported = true
            val time = DateHelper.getDayStart(System.currentTimeMillis())
            val year = DateHelper.getYear()
            val calories = sharedData.totalSeconds * 1000L
            // Active seconds are converted to milliseconds.
            val duration = 1000L * sharedData.activeSeconds
            val exerciseRatio = sharedData.exerciseRatio
            var progress = 0.0
            val vo = DayDescriptionHelper.getExerciseProgress(this, backData!!.timestamp, backData!!.sets, 1000)
            if (vo != null) {
                progress = vo.progress.toDouble()
            }
            WorkoutDatabase.saveWorkout(
                this, TdWorkout(
                    time,
                    year,
                    calories,
                    duration,
                    backData!!.timestamp,
                    backData!!.duration,
                    backData!!.sets,
                    0,
                    0,
                    sharedData.currActionIndex,
                    sharedData.dataList.size,
                    pauseCount,
                    exerciseRatio,
                    progress,
                )
            )
            // The daily recent list: one row per workout, its count raised each time it is done.
            com.zaldadex.workout.data.WorkoutRepository.saveRecentWorkout(com.zaldadex.workout.data.model.RecentWorkout(backData!!.timestamp, backData!!.sets, year, -1f, -1))
        }

    }

    /**
     * The preference defaults to true. Otherwise only the keep-on bit is cleared, by a bitwise AND
     * with its inverse, which leaves other window flags intact; it runs on each onResume, so a
     * changed setting applies on return.
     */
    private fun applyKeepScreenOn() {
        if (ProUtils.getBoolean(this, "keep_screen_on", true)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            val winParams = window.attributes
            val bits = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
            winParams.flags = winParams.flags and bits.inv()
            window.attributes = winParams
        }
    }

    /**
     * The seven-day check wins over the new-user check, so at most one jump-out event is logged.
     * Labels use a one-based action number: timestamp 5, sets 2 and index 0 give "5-2_1". Each A/B
     * value is logged only when it is not the empty string.
     */
    private fun logExitAnalytics() {
        val workoutId = backData!!.sets
        val workoutFinishId = backData!!.timestamp
        if (ProgressState.getInstance().isSevenDayUser) {
            AnalyticsLogger.logEvent(
                this,
                "exercise_jump_out_7d",
                workoutFinishId.toString() + "-" + workoutId + "_" + (sharedData.currActionIndex + 1)
            )
        } else if (ProgressState.getInstance().isNewUser) {
            AnalyticsLogger.logEvent(
                this,
                "exercise_jump_out_new_user",
                workoutFinishId.toString() + "-" + workoutId + "_" + (sharedData.currActionIndex + 1)
            )
        }
        val abTestPref = ABTestPref.instance
        if ("" != abTestPref.homeBannerABGroup2) {
            AnalyticsLogger.logEvent(
                this,
                "exercise_jump_out_rest_page_ab",
                abTestPref.homeBannerABGroup2
            )
        }
        if ("" != abTestPref.showSuggestionCard2) {
            AnalyticsLogger.logEvent(
                this,
                "exercise_jump_out_rcmd",
                abTestPref.showSuggestionCard2
            )
        }
    }

    /**
     * The close listener is set before show is called. If show reports no ad, the screen is left
     * at once; if an ad is shown, quitRequested becomes true and the exit waits for the close
     * callback or the next onResume, whichever runs first and clears the flag.
     */
    private fun setupAdListeners() {
        QuitAdManager.getInstance().setOnCloseListener(object : QuitAdManager.OnCloseListener {
            override fun onClose() {
                if (quitRequested) {
                    quitRequested = false
                    openIndexIfNeeded()
                    finish()
                }
            }
        })
        QuitAdManager.getInstance().show(
            this,
            object : InterstitialAdHelper.OnShowListener {
                override fun onShow(isShow: Boolean) {
                    quitRequested = isShow
                    if (isShow) {
                        AnalyticsLogger.logEvent(this@ActionActivity, "interstitial_end_exercise_quit_show", "")
                    } else {
                        openIndexIfNeeded()
                        finish()
                    }
                }
            })
    }

    /**
     * Reads the edited plan for this workout and day; an empty edit, or the same actionId and time
     * sequence, changes nothing. Example: original [A,B,C] and edited [A,B,D,D] differ in size,
     * the merged list is [D,D], and deduplication leaves [D], so only D's frames and exercise data
     * are built and merged into the existing maps.
     */
    private fun refreshPlan() {
        val workoutId = backData!!.sets
        val mWorkoutId = workout!!.workoutId
        val newActions = CustomPlanPref(mWorkoutId, workoutId).getPlanActions()
        if (newActions.isEmpty()) return
        val originalPlan = workout!!.actions
        var planChanged = false
        if (newActions.size != originalPlan.size) {
            planChanged = true
        } else {
            for (i in originalPlan.indices) {
                val oldAction = originalPlan[i]
                val newAction = newActions[i]
                if (newAction.actionId != oldAction.actionId || newAction.time != oldAction.time) {
                    planChanged = true
                    break
                }
            }
        }
        if (!planChanged) return
        // Only actions missing from the original plan need their resources loaded
        val mergedActions = ArrayList<ActionListVo>()
        for (action in newActions) {
            val exists = originalPlan.any { it.actionId == action.actionId }
            if (!exists) {
                mergedActions.add(action)
            }
        }
        // add returns false for an id already seen, so each new action is loaded once.
        val seen = HashSet<Int>()
        val loadActionList = ArrayList<ActionListVo>()
        for (action in mergedActions) {
            if (seen.add(action.actionId)) {
                loadActionList.add(action)
            }
        }
        if (loadActionList.isNotEmpty()) {
            val newActionWorkout = WorkoutHelper.getInstance().buildWorkoutDataFromActions(
                this,
                mWorkoutId, loadActionList
            )
            workout!!.actionFramesMap.putAll(newActionWorkout.actionFramesMap)
            workout!!.exerciseVoMap.putAll(newActionWorkout.exerciseVoMap)
        }
        // Rebuilt before refreshProcessUi, because the provider from createSharedData returns this
        // field when the new shared data asks for it.
        workout = WorkoutData(
            workout!!.workoutId,
            newActions,
            workout!!.actionFramesMap,
            workout!!.exerciseVoMap
        )
        refreshProcessUi()
    }

    /**
     * New shared data is created and reset; only an action page or a ready page is told to
     * restart, and any other current fragment, or none, gets no call.
     */
    private fun refreshProcessUi() {
        sharedData = createSharedData()
        sharedData.reset()
        val currentFragment = currFragment ?: return
        if (currentFragment is DoActionFragment) {
            (currentFragment as DoActionFragment).restartExercise()
        } else if (currentFragment is ReadyFragmentV2) {
            (currentFragment as ReadyFragmentV2).refreshAndReset()
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

     /**
      * The file name comes from a zero-based index, so index 0 reads D1_origin.json from the
      * external cache directory; a missing file yields an empty list. The read and the Gson parse
      * both run on the IO dispatcher.
      */
     internal suspend fun loadOriginPlan(index: Int): List<ActionListVo> = withContext(
        Dispatchers.IO
    ) {
        val name = "D" + (index + 1) + "_origin.json"
        val file = File(externalCacheDir, name)
        if (!file.exists()) return@withContext emptyList()
        val json = file.readText()
        val gson = sz().create()
        gson.fromJson<List<ActionListVo>>(json, object : t10<List<ActionListVo>>() {}.type)
    }


    override fun useFullScreen(): Boolean {
        return true
    }

    /**
     * The switch sound plays only when TTS is muted.
     */
    override fun onActionChanged(currHasActionDone: Boolean, isNext: Boolean) {
        super.onActionChanged(currHasActionDone, isNext)
        if (TTSManager.getInstance().isMute(this)) {
            SoundPlayer.getInstance(this).play(SoundPlayer.SOUND_SWITCH)
        }

    }

    override fun onWorkoutFinished() {
        goToResult()
    }

    /**
     * getProgress checks in order: an explicit start index, then 0 for non-plan workouts, then
     * saved progress below 100. Saved 40 returns 40, while saved 100 returns 0, so a completed day
     * starts over from the beginning.
     */
    override fun createSharedData(): WorkoutProcessData {
        return WorkoutProcessData.getInstance(this, object : WorkoutDataProvider {
            override fun getProgress(): Int {
                if (progressIndex != -1) {
                    return progressIndex
                }
                if (!WorkoutDataHelper.isPlanWorkout(backData!!.timestamp)) {
                    return 0
                }
                val vo: ExerciseProgressVo? =
                    DayDescriptionHelper.getExerciseProgress(this@ActionActivity, backData!!.timestamp, backData!!.sets, 1000)
                return if (vo != null && vo.progress < 100) vo.progress else 0
            }

            // The field is read at call time, so a plan replaced by refreshPlan is seen by the
            // next shared data.
            override fun getWorkoutData() = workout!!

        })
    }

    override fun createActionPlayer(): ActionPlayer2 {
        return WidgetFactory.instance.createWidget(this)
    }

    override fun createDoActionFragment(): BaseFragment {
        return DoActionFragment()
    }

    /**
     * The base context is wrapped before the framework attaches it.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(DeviceUtils.wrapContext(newBase))
    }

    override fun createInfoFragment(): com.cylalor.workoutprocesslib.ui.InfoFragment {
        return InfoFragment()
    }



    override fun createPauseFragment(): PauseFragment {
        return WorkoutPauseFragment()
    }

    override fun createReadyFragment(): ReadyFragment {
        return ReadyFragmentV2()
    }

    /**
     * The result is reported first, while sharedData is still intact; clearing the close listener
     * keeps a later ad close from calling finish again on this instance.
     */
    override fun finish() {
        reportWorkoutResult()
        AdCacheManager.getInstance().release(this)
        QuitAdManager.getInstance().setOnCloseListener(null)
        super.finish()
    }

    override fun createRestFragment(): com.cylalor.workoutprocesslib.ui.RestFragment {
        return RestFragment()
    }

    /**
     * initWorkoutData runs before super, so base initialization never sees a null workout; on
     * failure, the method returns early while the activity is finishing.
     */
    override fun initView(savedInstanceState: Bundle?) {
        if (!initWorkoutData()) return
        super.initView(savedInstanceState)
        if (!DebugUtils.isDebug()) {
            ResourceReleaser.setErrorLogger(TtsErrorLogger())
        }
        loadSoreReplace()
        registerUpdateReceiver()
    }

    override fun isTestMode(): Boolean {
        return false
    }

    override fun isSoundOn(): Boolean {
        return ProUtils.isSoundOn(this)
    }

    /**
     * The ad cache reloads after every third action, at indices 2, 5, 8 and so on.
     */
    override fun onActionCompleted(isLastOne: Boolean) {
        saveExerciseProgress(isLastOne)
        if (sharedData.currActionIndex % 3 == 2) {
            AdCacheManager.getInstance().reload(this)
        }
    }

    /**
     * Full-screen mode is set before super.onCreate builds the window; the restart flag is cleared
     * so no earlier session's state carries over.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setFullScreen(this, true)
        enableFullScreenModel(this)
        super.onCreate(savedInstanceState)
        ProgressState.getInstance().isRestartingAction = false
    }

    /**
     * Cancelling the scope stops a pending loadSoreReplace; removing all callbacks also drops the
     * delayed ad and voice posts.
     */
    override fun onDestroy() {
        scope.cancel()
        mainHandler.removeCallbacksAndMessages(null)
        if (updateReceiver != null) {
            unregisterReceiver(updateReceiver)
            updateReceiver = null
        }
        super.onDestroy()
    }

    /**
     * setIntent makes later getIntent calls see the new extras.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        ProgressState.getInstance().isActionPageResumed = false
    }

    /**
     * Snooze logs an event, schedules a reminder at the current percentage, shows a toast and
     * backs out; quit wraps the analytics in try so a logging failure cannot block leaving, then
     * starts a sync. Both paths then go through the quit ad. If at least one action was passed and
     * the last exercise was less than a day ago, missed days are reset and reminders rescheduled.
     */
    override fun onQuitExerciseEvent(event: QuitExerciseEvent) {
        val workoutId = backData!!.sets
        val workoutFinishId = backData!!.timestamp
        if (event.isSnooze) {
            try {
                AppEvents.logSnooze(this, workoutFinishId.toString() + "-" + workoutId)
            } catch (e1: Exception) {
                e1.printStackTrace()
            }
            ReminderScheduler(this).scheduleExerciseSnooze(
                workoutFinishId,
                backData!!.sets,
                sharedData.currActionIndex * 100 / sharedData.dataList.size
            )
            ToastUtils.show(
                Toast.makeText(
                    this,
                    getString(R.string.lws_snooze_done),
                    Toast.LENGTH_LONG
                )
            )
            onBackPressed()
        } else {
            try {
                AppEvents.logQuit(this, workoutFinishId.toString() + "-" + workoutId)
                if (!WorkoutDataHelper.isPlanWorkout(workoutFinishId)) {
                    ExploreUtils.recordQuit(this, backData!!.timestamp, sharedData.currActionIndex + 1)
                }
                AnalyticsEvents.logQuitProgress(
                    this,
                    workoutFinishId.toString() + "-" + workoutId,
                    sharedData.currActionIndex
                )
                logExitAnalytics()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            SyncDataMerger.startSync(this)
        }
        setupAdListeners()
        if (sharedData.currActionIndex > 0) {
            // last_exercise_time is written by saveExerciseProgress.
            val lastExerciseTime = ProUtils.getLong(this, "last_exercise_time", 0L)
            val dayNum = DateHelper.daysBetween(
                lastExerciseTime, System.currentTimeMillis()
            )
            if (dayNum < 1) {
                UserStats.setMissedDays(0)
                ReminderScheduler2.getInstance().rescheduleAllWithFlag(this, true)
            }
        }
    }

    /**
     * Voice control starts 2 seconds after each resume, and the screen flag is applied again. If a
     * quit ad was shown and the user came back here, the screen is left now.
     */
    override fun onResume() {
        mainHandler.postDelayed(object : Runnable {
            override fun run() {
                VoiceController.INSTANCE.start(this@ActionActivity)
            }
        }, 2000L)
        applyKeepScreenOn()
        super.onResume()
        ProgressState.getInstance().isActionPageResumed = true
        if (quitRequested) {
            openIndexIfNeeded()
            finish()
            quitRequested = false
        }
    }


    /**
     * A backward FinishEvent restarts the current action by swapping in a new action fragment and
     * skips the base handling; a forward one clears the restart flag and passes the event to the
     * base class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    override fun onSwitchFragEvent(event: SwitchFragEvent) {
        if (event is FinishEvent) {
            if (!event.isNext) {
                onActionChanged(false, false)
                ProgressState.getInstance().isRestartingAction = true
                val tempFragment = createDoActionFragment()
                FragmentUtils.replaceFragment(
                    supportFragmentManager,
                    currFragment,
                    tempFragment,
                    true
                )
                currFragment = tempFragment
                return
            } else {
                firstLoad = true
                ProgressState.getInstance().isRestartingAction = false
            }
        }
        super.onSwitchFragEvent(event)
    }

    /**
     * The four page-show hooks take no action here.
     */
    override fun onReadyPageShow() {
    }

    override fun onActionPageShow() {
    }

    override fun onRestPageShow() {
    }

    override fun onPausePageShow() {
    }


    /**
     * Holds a reference to the activity; setActivity must run before the receiver is registered,
     * as registerUpdateReceiver does, because onReceive reads the lateinit field.
     */
    class UpdateCurActionUIReceiver : BroadcastReceiver() {
        lateinit var a: ActionActivity

        fun setActivity(a: ActionActivity) {
            this.a = a
        }

        /**
         * Each broadcast matching the filter reloads the edited plan on the main thread.
         */
        override fun onReceive(context: Context, intent: Intent) {
            a.refreshPlan()
        }
    }

}
