/*
 * Sets up the app at process start. Analytics and logging run in every process; the rest runs only
 * in the main process, covering locale, TTS, ads, local A/B tests, workout libraries, remote
 * config and the water-reminder plugin. onCreate calls these steps in a fixed order because later
 * steps read state that earlier ones set, such as the in-app language from LanguageUtils. Many
 * steps install callbacks that route library events into EventLogger, AppLogger and CrashReporter.
 * Slower work, such as the seven-day check, TTS data detection, Google Fit weight sync and parsing
 * the remote drink config, runs in doAsync blocks after the synchronous setup.
 */
package alnono.loseweightappforwomen.womenworkoutathome.base

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.zaldadex.localablib.LocalAbHelper
import com.zaldadex.localablib.model.AbGroup
import com.zaldadex.localablib.model.AbTest
import com.zaldadex.workout.iap.data.SubscriptionSkus
import com.zaldadex.workout.waterplan.data.DrinkConfigData
import com.zaldadex.workout.waterplan.data.IntervalFactors
import com.zaldadex.workout.waterplan.data.WaterTargetPrefs
import com.zaldadex.workout.waterplan.utils.ProcessUtils
import com.zaldadex.workout.waterplan.utils.WaterPlanSetup
import com.zaldadex.workout.waterplan.utils.WorkoutAbFetcher
import com.github.lanvavia.foreground.ForegroundKeeper
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.zj.lib.tts.TtsEngineHelper
import com.zj.lib.tts.TtsPrefs
import com.cylalor.explore.ui.DisSearchActivity
import com.cylalor.workouthelper.utils.WorkoutHelperConfig
import kit.android.async.doAsync
import lib.base.core.tts.TtsEventReporter
import lib.base.core.tts.listener.TtsEventListener
import lib.base.core.util.language.LanguageUtils
import lib.base.core.util.language.LocaleManager
import lib.base.core.util.language.ResourcesLocaleUpdater
import lib.base.core.util.startup.AppInitializer
import lib.base.core.util.statusbar.StatusBarUtils
import lib.base.core.water.OnActionClickListener
import lib.base.core.water.OnAdHandler
import lib.base.core.water.WaterPlugin
import lib.common.app.AdConfig
import lib.common.app.config.RemoteConfigUtils
import lib.common.app.trace.ActivityTracker
import lib.common.env.build.BuildEnv
import lib.common.event.CrashReporter
import lib.common.event.EventConfig
import lib.common.event.EventLogger
import lib.google.fit.data.model.FitWorkout
import lib.google.fit.sync.GoogleFitSync
import lib.logger.core.AppLogger
import lib.logger.core.ConsoleLogAdapter
import lib.logger.core.FileLogAdapter
import lib.logger.core.LogFormat
import lib.speech.tts.engine.Tts2Downloader
import lib.speech.tts.engine.Tts2Manager
import lib.speech.tts.engine.log.Tts2Logger
import lib.speech.tts.engine.model.VoiceParams
import lib.workout.appconfig.AppConfigHolder
import lib.workout.core.WorkoutLib
import lib.workout.core.debug.DebugConfig
import lib.workout.core.user.UserState
import lib.workout.core.utils.DrinkSettings
import lib.workout.core.utils.LogFileUtils
import lib.workout.core.utils.SpUtil
import com.cylalor.explore.ExploreManager
import com.cylalor.workouthelper.WorkoutHelper
import lib.workout.helper.config.ResourceConfig
import lib.workout.history.ActionProvider
import lib.workout.history.ActionRecord
import lib.workout.history.ExerciseProviders
import com.cylalor.fit.GoogleFitHelper
import lib.workout.init.WorkoutDataInitializer
import lib.workout.speech.text.TextSpeaker
import lib.workout.weight.data.WeightDataManager
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.ReminderSettingActivity
import alnono.loseweightappforwomen.womenworkoutathome.ads.WaterAdManager
import alnono.loseweightappforwomen.womenworkoutathome.data.OldWorkoutVersionHelper
import alnono.loseweightappforwomen.womenworkoutathome.tts2.Tts2Sources
import alnono.loseweightappforwomen.womenworkoutathome.tts2.Tts2TextProvider
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppConfigFactory
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppLifecycleTracker
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppPrefs
import alnono.loseweightappforwomen.womenworkoutathome.utils.UserIdUtils
import ui.settings.kit.SettingsKit

/**
 * Application that also acts as an app-wide ViewModelStoreOwner; its store exists only after
 * onCreate has run in the main process.
 */
open class BaseApp : Application(), ViewModelStoreOwner {

    /**
     * Assigned in onCreate only after the process check, so it stays null in secondary processes
     * and before onCreate runs.
     */
    private var appViewModelStore: ViewModelStore? = null

    companion object {
        var sFlag = false

        /**
         * Returns its argument unchanged, and the call to identityBoolean has no effect on the
         * result.
         */
        @JvmStatic fun echoBoolean(b:Boolean) : Boolean{
            identityBoolean(b)
            return b
        }

        @JvmStatic private fun identityBoolean(b:Boolean) : Boolean{
            return b
        }

        // True when this launch came from the launcher icon (MAIN + LAUNCHER)
        @JvmField var isFromLauncher = false

        // Set by each launcher start; RateManager counts it once as a skipped prompt and clears it
        var skipLaunchFlag = false

        /**
         * Only a true value sets skipLaunchFlag; false clears isFromLauncher but leaves
         * skipLaunchFlag alone, so a true call followed by a false call still leaves
         * skipLaunchFlag true until RateManager clears it.
         */
        @JvmStatic fun setFromLauncher(fromLauncher: Boolean) {
            isFromLauncher = fromLauncher
            if (fromLauncher) {
                skipLaunchFlag = true
            }
        }
    }

    /**
     * FirebaseApp.getInstance throws IllegalStateException when no default app exists, and only in
     * that case is initializeApp tried; any failure there is swallowed so startup carries on
     * without Firebase.
     */
    private fun initFirebase() {
        try {
            FirebaseApp.getInstance()
        } catch (e: IllegalStateException) {
            try {
                FirebaseApp.initializeApp(applicationContext)
            } catch (e: Throwable) {
            }
        }
    }

    /**
     * Every resource lookup through the Application re-applies the LocaleManager locale first, so
     * strings resolve in the in-app language even after the system configuration changes.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        ResourcesLocaleUpdater.update(resources, LocaleManager.getLocale())
        return resources
    }

    /**
     * Reading this before onCreate creates the store, or in a secondary process where it is never
     * created, throws NullPointerException.
     */
    override val viewModelStore: ViewModelStore
        get() = appViewModelStore!!

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppLogger.log("App onConfigurationChanged")
        // Secondary processes skip the app-wide setup
        val processName: String? = ProcessUtils.getProcessName(this)
        // A null process name counts as the main process, so the full refresh below still runs.
        if (processName != null && processName != packageName) {
            AppLogger.withTag("App").log(processName)
            return
        }
        // In the main process a configuration change ensures Firebase exists, re-applies the app
        // language, notifies TTS, and then runs initRemoteConfig again, which sets up
        // ExploreManager a second time.
        initFirebase()
        LanguageUtils.onConfigurationChanged(this, newConfig)
        Tts2Manager.onConfigChanged()
        initRemoteConfig()
    }

    override fun onCreate() {
        super.onCreate()
        // These three calls come before the process check, so every process gets preInit,
        // analytics and logging.
        AppInitializer.preInit(this)
        initAnalytics()
        initLogger()
        // Secondary processes skip the app-wide setup
        val processName: String? = ProcessUtils.getProcessName(this)
        if (processName != null && processName != packageName) {
            AppLogger.withTag("App").log(processName)
            return
        }
        appViewModelStore = ViewModelStore()
        initFirebase()
        // Locale setup has to come before the TTS, reminder and water-tracker steps, which read
        // LanguageUtils' current language or its wrapped context.
        initAppSettings()
        initTts()
        initAdsSdk()
        initLocalAb()
        setLogHandler()
        registerActivityCallbacks()
        WorkoutDataInitializer.init(this)
        applyWaterSettings()
        initSubscriptions()
        initRemoteConfig()
        initWaterDataProvider()
        initReminderConfig()
        initWorkoutHelper()
        initExerciseProvider()
        initSettingsHelper()
        initWaterTracker()
        AppConfigHolder.setConfig(AppConfigFactory.create(this))
        // Runs off the main thread after the synchronous setup; the ExploreManager event callback
        // reads overSevenDays, so events logged before this block finishes see its earlier value.
        doAsync {
            UserState.getInstance().overSevenDays = isDrinkTimeExpired()
            checkTtsEngine()
            updateWaterWidget()
        }
    }

    /**
     * Copies the configured cup count into AppPrefs only when it is 8, 9 or 10; for example, 9 is
     * copied, while 7 or 12 leave the stored AppPrefs value as it was.
     */
    private fun applyWaterSettings() {
        when (DrinkConfigData.cupCount) {
            8, 9, 10 -> {
                AppPrefs.waterCupCount = DrinkConfigData.cupCount
            }
        }
    }

    /**
     * A missing key returns the default, so only a previously saved, non-empty engine name
     * switches TtsPrefs to the old data.
     */
    private fun checkTtsEngine() {
        val preTtsEngine = getSharedPreferences("SevenMins-TTS", Context.MODE_PRIVATE).getString("tts_engine_name", "")
        if ("" != preTtsEngine) {
            //旧版本数据
            Log.d("TTS", "use old data")
            TtsPrefs.setUseOldData(true)
        } else {
            //新版本数据
            Log.d("TTS", "use new data")
        }
    }

    // True once more than seven days have passed since the stored first-open time
    private fun isDrinkTimeExpired(): kotlin.Boolean {
        // Seven days is 1000*60*60*24*7 = 604,800,000 ms, which fits in an Int; a first-open time
        // eight days ago gives 691,200,000 ms and returns true, while six days ago returns false.
        val now = System.currentTimeMillis()
        val drinkTime = DrinkConfigData.firstOpenTime
        return (now - drinkTime) > 1000 * 60 * 60 * 24 * 7
    }

    /**
     * Runs only when Google Fit is linked; it sends the weight of the last record in the list plus
     * the stored height, and sends 0.0 as the weight when there are no records.
     */
    private fun updateWaterWidget() {
        if (GoogleFitHelper.isLinked(this)) {
            val list = WeightDataManager.getWeightRecords(this)
            GoogleFitSync.insertWeight(
                this,
                (if (list.isNotEmpty()) list[list.size - 1].weight else 0.0).toFloat(),
                SpUtil.getHeight(this)
            )
        }
    }

    /**
     * WeightDataManager and the body profile manager each get their own WaterPreferenceStore; the
     * store keeps no fields, so both read and write the same underlying preferences.
     */
    private fun initWaterDataProvider() {
        WeightDataManager.setDataProvider(WaterPreferenceStore())
        com.cylalor.workout.userprofile.BodyProfileManager.INSTANCE.setDataSource(WaterProfileStorage(WaterPreferenceStore()))
    }

    /**
     * Registers two local A/B tests, each with named groups, and calls init only after both keys
     * are registered.
     */
    private fun initLocalAb() {
        LocalAbHelper.apply {
            registerKey(
                AbTest(
                    "enable_tts2", "是否启用TTS2(只对韩语有效)",
                    listOf(
                        AbGroup("TTS1", "否"),
                        AbGroup("TTS2", "是")
                    )
                )
            )
            registerKey(
                AbTest(
                    "ar_splash_bg_new", "是否使用新的开屏图片（仅对ar,fa有效）",
                    listOf(
                        AbGroup("false", "否", 6),
                        AbGroup("true", "是", 4)
                    )
                )
            )
            init(this@BaseApp)
        }
    }

    /**
     * Release builds return at once and get no log adapters; other builds send messages to the
     * console through logPrintln and to a disk file built by LogFileUtils.
     */
    private fun initLogger() {
        if (BuildEnv.isRelease()) {
            return
        }
        val loggerConfig = LogFormat.newBuilder()
            .showThread(false)
            .methodCount(0)
            .methodOffset(0)
            .tag("")
            .logStrategy { priority, tag, msg ->
                logPrintln(priority, tag, msg)
            }
            .build()
        AppLogger.addAdapter(ConsoleLogAdapter(loggerConfig))
        AppLogger.addAdapter(FileLogAdapter(LogFileUtils.createDiskStrategy(this)))
    }

    /**
     * Repeats the release check, so console output stays off even if this strategy is ever reached
     * in a release build.
     */
    private fun logPrintln(priority: Int, tag: String?, msg: String){
        if (!BuildEnv.isRelease()) {
            Log.println(priority, tag, msg)
        }
    }

    private fun initAppSettings() {
        LocaleManager.init()
        LocaleManager.setEnabled(true)
        LanguageUtils.init(this)
    }

    /**
     * Only outside release builds, every analytics event is echoed to AppLogger as event,
     * parameter and value separated by tabs.
     */
    private fun setLogHandler() {
        if (!BuildEnv.isRelease()) {
            EventLogger.onEventListener = { event, param, value ->
                AppLogger.withTag("埋点").info(event + "\t" + param + "\t" + value)
            }
        }
    }

    private fun initAdsSdk() {
        AdConfig.init(this)
    }

    /**
     * Uses the current in-app language, so initAppSettings must run first; it also registers
     * ReminderSettingActivity and LWIndexActivity as the reminder activities and sets alarmIcon to
     * 0.
     */
    private fun initReminderConfig() {
        WorkoutLib.getInstance(this).setup(this, LanguageUtils.getCurrentLanguage(), true)
        WorkoutLib.getInstance(this).reminderSettingActivity = ReminderSettingActivity::class.java
        WorkoutLib.getInstance(this).reminderBridgingActivity = LWIndexActivity::class.java
        WorkoutLib.getInstance(this).alarmIcon = 0
    }

    /**
     * Workout assets are read under the "action_pl/" prefix with downloads turned off, and each
     * listed workout id is registered with its own key string.
     */
    private fun initWorkoutHelper() {
        val builder = WorkoutHelperConfig.Builder().apply {
            setWorkoutPrefix("action_pl/")
            setDownloadRes(false)

            addCustomWorkout(126L, "lw")
            addCustomWorkout(127L, "bl")
            addCustomWorkout(128L, "lb")
            addCustomWorkout(129L, "bm")
            addCustomWorkout(1168L, "1168")
            addCustomWorkout(1169L, "1169")
            addCustomWorkout(1170L, "1170")
            addCustomWorkout(1171L, "1171")
            addCustomWorkout(55L, "55")
            addCustomWorkout(42L, "42")
            addCustomWorkout(26L, "26")
            addCustomWorkout(45L, "45")
            addCustomWorkout(135L, "135")
            addCustomWorkout(132L, "132")
            addCustomWorkout(65L, "65")
            addCustomWorkout(66L, "66")


            // Workout events go to EventLogger, and the helper's debug mode follows
            // DebugConfig.isDebug.
            setListener(object : WorkoutHelper.Listener {
                override fun onEvent(eventName: String, value: String) {
                    EventLogger.logEvent(
                        this@BaseApp,
                        eventName,
                        value
                    )
                }

                override fun isDebug(): kotlin.Boolean {
                    return DebugConfig.isDebug
                }
            })
        }

        ResourceConfig.setVersion(1)
        WorkoutHelper.init(
                this,
                builder.create()
        )
    }

    private fun initExerciseProvider() {
        // History is built fresh on each getActions call: every exercise from WorkoutLib becomes
        // an ActionRecord carrying its id, times, calories and a display name.
        ExerciseProviders.setupActionProvider(object : ActionProvider {
            override fun getActions(): MutableList<ActionRecord> {
                val list = WorkoutLib.getInstance(this@BaseApp).getAllExercise(true)
                return list.map {
                    ActionRecord(
                        it.workoutId, it.startTime, it.endTime, it.calories,
                        if (OldWorkoutVersionHelper.isPlanWorkout(it.workoutId)) {
                            OldWorkoutVersionHelper.getPlanDayName(this@BaseApp, OldWorkoutVersionHelper.getPlanId(it.workoutId), it.day)
                        } else {
                            OldWorkoutVersionHelper.getWorkoutName(this@BaseApp, it.workoutId)
                        }
                    )
                }.toMutableList()
            }

            // No Google Fit workout is supplied here; the fit data itself comes through the
            // HistoryFitDataFetcher set below.
            override fun getFitWorkout(): FitWorkout? {
                return null
            }
        })
        com.cylalor.fit.GoogleFitManager.setDataFetcher(HistoryFitDataFetcher())
    }

    /**
     * Registers two monthly and yearly product-id pairs, the second pair marked with a .v2 suffix.
     */
    private fun initSubscriptions() {
        SubscriptionSkus.add(
            "alnono.loseweightappforwomen.womenworkoutathome.sub.month",
            "alnono.loseweightappforwomen.womenworkoutathome.sub.year"
        )
        SubscriptionSkus.add(
            "alnono.loseweightappforwomen.womenworkoutathome.sub.month.v2",
            "alnono.loseweightappforwomen.womenworkoutathome.sub.year.v2"
        )
    }

    /**
     * The animation and fullscreen options are set on the shared config before init() is called on
     * it.
     */
    private fun initSettingsHelper() {
        SettingsKit.getConfig().apply {
            setAnimEnable(2)
            setFullScreen(false)
            init()
        }
    }

    /**
     * Starts AppLifecycleTracker, then records the created, resumed, paused and stopped events to
     * ActivityTracker in all builds and logs them only outside release; save-state and destroy
     * events are ignored.
     */
    private fun registerActivityCallbacks() {
        AppLifecycleTracker.init(this)
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!BuildEnv.isRelease()) {
                    AppLogger.withTag("Activity").log(activity.javaClass.simpleName + " created")
                }
                ActivityTracker.getInstance().record(this@BaseApp, activity.javaClass.simpleName + " created")
            }

            override fun onActivityStarted(activity: Activity) {
                // Only DisSearchActivity is restyled on start, with light status-bar flags and a
                // white status bar.
                if (activity is DisSearchActivity) {
                    hideSystemUi(activity)
                    StatusBarUtils.setStatusBarColor(activity, Color.WHITE, 0)
                }
            }

            override fun onActivityResumed(activity: Activity) {
                if (!BuildEnv.isRelease()) {
                    AppLogger.withTag("Activity").log(activity.javaClass.simpleName + " resumed")
                }
                ActivityTracker.getInstance().record(this@BaseApp, activity.javaClass.simpleName + " resumed")
            }

            override fun onActivityPaused(activity: Activity) {
                if (!BuildEnv.isRelease()) {
                    AppLogger.withTag("Activity").log(activity.javaClass.simpleName + " paused")
                }
                ActivityTracker.getInstance().record(this@BaseApp, activity.javaClass.simpleName + " paused")
            }

            override fun onActivityStopped(activity: Activity) {
                if (!BuildEnv.isRelease()) {
                    AppLogger.withTag("Activity").log(activity.javaClass.simpleName + " stopped")
                }
                ActivityTracker.getInstance().record(this@BaseApp, activity.javaClass.simpleName + " stopped")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    /**
     * TTS debug flags follow non-release builds; TTS events go to both analytics and the log,
     * errors go to CrashReporter, and TextSpeaker gets its text from Tts2TextProvider.
     */
    private fun initTts() {
        val context = applicationContext
        TtsEngineHelper.init(context)
        TextSpeaker.setTtsProvider(Tts2TextProvider())
        Tts2Manager.setDebug(
            !BuildEnv.isRelease()
        )
        // This anonymous logger overrides nothing and relies only on Tts2Logger's default members.
        Tts2Manager.setLogger(object : Tts2Logger {})

        TtsEventReporter.setDebug(
            !BuildEnv.isRelease()
        )
        TtsEventReporter.setListener(object : TtsEventListener {
            override fun onEvent(title: String, detail: String) {
                EventLogger.logEvent(this@BaseApp, title, detail)
                AppLogger.log("tts $title | $detail")
            }

            override fun onError(throwable: Throwable) {
                CrashReporter.report(this@BaseApp, throwable)
                AppLogger.log("tts ${throwable.message}")
            }
        })
        Tts2Downloader.setSource(Tts2Sources.create())

        // Korean is the only language given custom voice parameters.
        Tts2Manager.setVoiceParams(mapOf("ko" to VoiceParams(90)))
    }

    private fun initRemoteConfig() {
        // Outside release builds, remote config may be fetched as often as every 60 seconds.
        if (!BuildEnv.isRelease()) {
            val remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
            configSettings.setMinimumFetchIntervalInSeconds(60L)
            remoteConfig.setConfigSettingsAsync(configSettings.build())
        }
        ExploreManager.init(this, "explore_default", object : ExploreManager.Callback {
            override fun getLocalizedContext(context: Context?): Context {
                // Throws NullPointerException if the library passes a null context.
                return LanguageUtils.wrapContext(context!!)
            }

            override fun isDebug(): kotlin.Boolean {
                return false
            }

            // Each event is logged once as given, and at most once more with a suffix; for
            // example, "open" also becomes "open_7d" for users past seven days, otherwise
            // "open_new_user" for new users, and gets no second event for anyone else.
            override fun logEvent(eventName: String, value: String) {
                EventLogger.logEvent(
                    this@BaseApp,
                    eventName,
                    value
                )

                if (UserState.getInstance().overSevenDays) {
                    EventLogger.logEvent(
                        this@BaseApp, "${eventName}_7d",
                        value
                    )
                } else if (UserState.getInstance().isNewUser) {
                    EventLogger.logEvent(
                        this@BaseApp,
                        "${eventName}_new_user",
                        value
                    )
                }
            }
        })
    }


    /**
     * Runs before the process check, so every process sets up analytics; any exception is printed
     * and swallowed.
     */
    private fun initAnalytics() {
        try {
            var isEnableCrashlytics = !AdConfig.isTestDevice(this)
            // On a background thread, collection is turned on only for devices that are not test
            // devices and whose "enable_fabric" preference is true or absent.
            doAsync {
                if (isEnableCrashlytics && SpUtil.getBoolean(this@BaseApp, "enable_fabric", true)) {
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
                } else {
                    FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(false)
                }
            }
            // The crash switch reflects only the test-device check, not the "enable_fabric"
            // preference.
            EventConfig.setCrashSwitch { isEnableCrashlytics }
            FirebaseAnalytics.getInstance(this)
                .setUserId(UserIdUtils.getUserId())
            FirebaseCrashlytics.getInstance()
                .setUserId(UserIdUtils.getUserId())
        } catch (throwable: Throwable) {
            throwable.printStackTrace()
        }
    }

    /**
     * On API 23 and above this replaces all of the decor view's UI flags with only the
     * light-status-bar flag; a null activity or an older version is ignored.
     */
    fun hideSystemUi(activity: Activity?) {
        if (activity == null) {
            return
        }
        val version = Build.VERSION.SDK_INT
        if (version >= Build.VERSION_CODES.M) {
            activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }

    /**
     * Wires up the water plugin: taps on its action open the index activity when it is not
     * running, its ad requests go through WaterAdManager, and its base factors are tuned from
     * remote config in the background.
     */
    private fun initWaterTracker() {
        WorkoutAbFetcher.init(this)

        val contentProvider = WaterPlugin.getInstance(LanguageUtils.wrapContext(this))
        contentProvider.setOnActionClick(object : OnActionClickListener {
            override fun onActionClick(context: Context) {
                if (!LWIndexActivity.isRunning) {
                    openIndexActivity(context)
                }
            }
        })
        contentProvider.setOnAdImpl(object : OnAdHandler {
            override fun loadParticularAd(context: Context) {
                // Ads need an Activity, so any other context is ignored here and reported as not
                // shown in showBottomParticularAd.
                if (context !is Activity) {
                    return
                }
                WaterAdManager.getInstance().loadAd(context)
            }

            override fun showBottomParticularAd(
                context: Context,
                callback: (Boolean) -> Unit,
                closeCallback: () -> Unit,
                isAction: kotlin.Boolean
            ) {

                if (context !is Activity) {
                    callback(false)
                    return
                }
                if (!WaterAdManager.getInstance()
                        .canShow(context)
                ) {
                    callback(false)
                    return
                }

                // The close listener clears itself after one run, so later ad closes do not repeat
                // it; it reopens the index only when the ad came from an action and the index is
                // not already running.
                WaterAdManager.getInstance()
                    .setCloseListener {
                        closeCallback()
                        if (isAction && !LWIndexActivity.isRunning) {
                            openIndexActivity(context)
                        }
                        WaterAdManager.getInstance().setCloseListener(null)
                    }

                WaterAdManager.getInstance().showAd(context) {
                    callback(it)
                }
            }

            // Shows only an ad that is already loaded and never starts a load itself.
            override fun showLoadedAd(context: Context) {
                if (context !is Activity) {
                    return
                }
                if (WaterAdManager.getInstance().isLoaded()) {
                    WaterAdManager.getInstance().show(context)
                }
            }

            // releaseAd and showBottomExitAd do nothing.
            override fun releaseAd(context: Context) {
            }

            override fun showBottomExitAd(context: Context, container: FrameLayout) {
            }
        })

        // WaterPlanSetup.prepare runs first on the background thread, and only then are the remote
        // factors applied.
        doAsync {
            WaterPlanSetup.prepare(this@BaseApp)

            val factorStr = RemoteConfigUtils.getString(
                this@BaseApp, "drink_config",
                ""
            )
            if (!factorStr.isNullOrEmpty()) {
                // Gson returns null for a JSON literal null, and the null check below skips that
                // case; malformed JSON throws inside this background block.
                val factors = GsonBuilder().create().fromJson<IntervalFactors>(
                    factorStr,
                    object : TypeToken<IntervalFactors>() {}.type
                )

                val baseFactors = contentProvider.getBaseFactors()
                if (factors != null) {
                    baseFactors.apply {
                        drinkAlertMaxCount = factors.drinkAlertMaxCount
                        drinkAfterRate = factors.drinkAfterRate
                        drinkBeforeRate = factors.drinkBeforeRate
                        drinkProtectRate = factors.drinkProtectRate

                        // A saved target is kept only when it is non-zero and customized; for
                        // example, a saved customized 10 with a remote 8 stays 10, but without
                        // customization the remote 8 is used and saved.
                        if (WaterTargetPrefs.drinkTargetCount != 0 && DrinkSettings.isTargetCustomized()) {
                            drinkTargetCount = WaterTargetPrefs.drinkTargetCount
                        } else {
                            drinkTargetCount = factors.drinkTargetCount
                            WaterTargetPrefs.drinkTargetCount = factors.drinkTargetCount
                        }
                    }
                }
            } else {
                // Without remote config the remote target is 8 cups; a target the user picked
                // still wins (WaterTargetPrefs reads it).
                WaterTargetPrefs.drinkTargetCount = 8
                contentProvider.getBaseFactors().drinkTargetCount = WaterTargetPrefs.drinkTargetCount
            }
            // Runs after either branch has updated the base factors.
            contentProvider.getDefaultIntervalFactory().invalidate()
        }

        // Runs synchronously, so it does not wait for the background factor update above.
        ForegroundKeeper.init(this@BaseApp)
    }

    /**
     * Shared by the action-tap and ad-close paths; it opens LWIndexActivity with TAG_TAB set to 9
     * and tag_from_desktop set to false.
     */
    private fun openIndexActivity(context: Context) {
        var intent = Intent(context, LWIndexActivity::class.java)
        intent.putExtra("TAG_TAB", 9)
        intent.putExtra("tag_from_desktop", false)
        context.startActivity(intent)
    }
}
