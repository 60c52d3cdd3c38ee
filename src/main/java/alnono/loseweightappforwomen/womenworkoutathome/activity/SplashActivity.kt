/*
 * Runs the app's launch screen and decides where the user goes next. onCreate first screens out
 * low storage, re-launches that brought an existing task forward, and add-drink intents, then
 * initialises ads and billing, logs analytics and sets the new-user and ad flags. When the splash
 * is shown, initViews picks a wait time from the splash ad state, plays the title animation and
 * animates a progress bar to 100. The bar's end calls navigateNext, which opens the guide or the
 * main screen and finishes. onAdLoaded restarts the bar from its current value with a shorter
 * time, and onDestroy cancels every pending post and the animator.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.ContentLoadingProgressBar
import com.zaldadex.workout.waterplan.activity.WaterPlanActivity
import com.zaldadex.workout.waterplan.utils.ActionNames
import com.obrobex.config.AdListFactory
import com.obrobex.firebase_analytics.AnalyticsLogger
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.base.BaseApp
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.initIAB
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.SignatureUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.StorageUtil
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler
import alnono.loseweightappforwomen.womenworkoutathome.utils.reminder.ReminderScheduler2
import unnamed.AdLogger
import unnamed.AdUtils
import unnamed.AppConfig
import unnamed.AppScope
import unnamed.CountryUtils
import unnamed.DensityUtils
import unnamed.DeviceUtils
import unnamed.ExploreCallback
import com.google.gson.GsonBuilder as GsonHelper
import unnamed.Logger
import unnamed.NumberUtils
import unnamed.ProgressState
import unnamed.ProUtils
import unnamed.RegionUtils
import unnamed.SplashAdConfig
import unnamed.SplashAdLoader
import com.google.gson.reflect.TypeToken as t10

/**
 * Fields hold the progress bar value, the chosen wait time, the first start time and the running
 * animator. They are shared by initViews, animateProgress and onAdLoaded.
 */
class SplashActivity : AppCompatActivity(), SplashAdLoader.Listener {
    private var progress = 0
    private var loadDuration = 0
    private var startTime = 0L
    private var progressAnimator: ObjectAnimator? = null
    /**
     * Runs on the main looper, so posted blocks and message 0 touch views on the UI thread.
     * onDestroy clears all of its callbacks and messages.
     */
    private val handler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == 0) {
                Log.e("splash ads", "is new user" + ProgressState.get().isNewUser)
                navigateNext()
            }
        }
    }

    private fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    /**
     * Both extras are always set to true for the main screen launched by navigateNext.
     */
    private fun createMainIntent(): Intent {
        val toMain = Intent(this, LWIndexActivity::class.java)
        toMain.putExtra("EXTRA_FROM_SPLASH", true)
        toMain.putExtra("EXTRA_FROM_MAIN_ACTIVITY", true)
        return toMain
    }

    /**
     * Ad SDK setup runs on every launch that gets past the early checks in onCreate. It is
     * switched off when RegionUtils reports a restricted region.
     */
    private fun loadAds() {
        val config = com.obrobex.baseadlib.AdSdk.Config()
        config.serverUrl = "https://ads.example/women_lose_weight"
        val versionCode = 44
        config.versionCode = versionCode
        config.publisherId = AdListFactory.getPublisherId(this)
        config.enabled = RegionUtils.isRestrictedRegion().not()
        com.obrobex.baseadlib.AdSdk.init(this, config)
    }

    /**
     * The title images start fully transparent so animateTitles can fade them in later.
     */
    private fun initViews() {
        // 更换背景图
        applySplashTheme()
        val tvTitleFirst = findViewById<ImageView>(R.id.image_splash_title_first)
        tvTitleFirst.alpha = 0F
        val tvTitleSecond = findViewById<ImageView>(R.id.image_splash_title_second)
        tvTitleSecond.alpha = 0F
        // Posting delays this work until after onCreate returns. The extra 100 ms delay gives the
        // layout time to run, because animateTitles reads view heights and positions, which are
        // zero before layout.
        handler.post {
            // Wait time is picked by case. If no ad is wanted, the bar runs 3500 ms. If an ad is
            // already cached, it runs 1000 ms. Otherwise it runs the stop time from
            // SplashAdConfig.
            if (!SplashAdConfig.getInstance().shouldShowAd(this)) {
                loadDuration = 3500
            } else {
                if (SplashAdLoader.getInstance().hasAd(this)) {
                    loadDuration = 1000
                } else {
                    loadDuration = SplashAdConfig.getInstance().getStopTime(this)
                }
            }
            AdLogger.get().log(this, "splash停留最大 = $loadDuration")
            handler.postDelayed({
                animateTitles()
                // Once the guide has been seen, the user stops counting as new, whatever onCreate
                // decided.
                if (ProUtils.getBoolean(this, "has_show_guide", false)) {
                    ProgressState.get().isNewUser = false
                }
                animateProgress(loadDuration)
            }, 100)
        }
        // The extra defaults to true, so a reminder click is logged only when a caller sets it to
        // false.
        val fromDesktop = intent.getBooleanExtra("tag_from_desktop", true);
        if (!fromDesktop){
            AppEvents.logReminderClick(this)
        }
    }

    /**
     * requestWindowFeature must run before setContentView, or Android throws. Both Exception and
     * Error are caught, so a failed full-screen request still lets the layout load and the
     * animation start.
     */
    private fun showSplash() {
        try {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (er: Error) {
            er.printStackTrace()
        }
        setContentView(getLayoutId())
        initViews()
    }

    /**
     * When no cached ad exists, preload and load are posted 100 ms later instead of being called
     * inside onCreate. A cached ad only gets a log line.
     */
    private fun loadSplashAd() {
        if (SplashAdConfig.getInstance().shouldShowAd(this)) {
            if (SplashAdLoader.getInstance().hasAd(this)) {
                Logger.tag("splash ads").log("check has ad")
            } else {
                Logger.tag("splash ads").log("check no ad - load")
                handler.postDelayed({
                    SplashAdLoader.getInstance().preload(this)
                    SplashAdLoader.getInstance().load(this)
                }, 100)
            }
        }
    }

    /**
     * Returns true when the dialog took over the screen, and onCreate then stops. The StorageUtil
     * value is divided by 1024, so 8192 gives 8.0, which is at most 10 and shows the dialog. A
     * result of 12288 gives 12.0, and the splash carries on. The only button finishes the
     * activity, and the dialog cannot be cancelled. Any exception while building it returns false,
     * so the normal flow continues.
     */
    private fun showLowStorageDialog(): Boolean {
        val availableGb = StorageUtil.INSTANCE.getAvailableStorageMb() / 1024.0
        if (availableGb > 10) {
            return false
        }
        try {
            setContentView(getLayoutId())
            CommonUtils.setFullScreen(this, false)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setMessage(getString(R.string.storage_low_tip, NumberUtils.roundTo(availableGb, 2)))
            builder.setCancelable(false)
            builder.setPositiveButton(R.string.text_yes) { dialog, _ ->
                dialog.dismiss()
                finish()
            }
            builder.show()
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Each title is shifted by its own height and then slid back to its laid-out place over 1500
     * ms. The first starts below its place and the second starts above it. The bar is moved above
     * the top by its height.
     */
    private fun animateTitles() {
        val tvTitleFirst = findViewById<ImageView>(R.id.image_splash_title_first)
        val tvTitleFirstY = tvTitleFirst.y
        val tvTitleSecond = findViewById<ImageView>(R.id.image_splash_title_second)
        val tvTitleSecondY = tvTitleSecond.y

        val ivBar = findViewById<ImageView>(R.id.splash_vertical_bar)
        ivBar.y = (-ivBar.height).toFloat()
        val firstHeight = tvTitleFirst.height
        val secondHeight = tvTitleSecond.height
        tvTitleFirst.y = tvTitleFirstY + firstHeight
        tvTitleFirst.visibility = View.VISIBLE
        tvTitleFirst.animate().translationYBy((-firstHeight).toFloat()).setDuration(1500).start()
        tvTitleSecond.y = tvTitleSecondY - secondHeight
        tvTitleSecond.visibility = View.VISIBLE
        tvTitleSecond.animate().translationYBy(secondHeight.toFloat()).setDuration(1500).start()
        // At 800 ms the bar slides to translationY 0, which is its layout position, and both
        // titles fade in over 1500 ms.
        handler.postDelayed({
            val vBar = findViewById<ImageView>(R.id.splash_vertical_bar)
            vBar.visibility = View.VISIBLE
            vBar.animate().translationY(0f).setDuration(500).start()
            findViewById<ImageView>(R.id.image_splash_title_first)
                .animate()
                .alpha(1F)
                .setDuration(1500)
                .start()
            findViewById<ImageView>(R.id.image_splash_title_second)
                .animate()
                .alpha(1F)
                .setDuration(1500)
                .start()
        }, 800)
        // At 1200 ms the whole root grows to 105% over 3000 ms.
        handler.postDelayed({
            val lyRoot = findViewById<ConstraintLayout>(R.id.ly_root)
            lyRoot.animate().scaleX(1.05f).scaleY(1.05f).setDuration(3000).start()
        }, 1200)
    }

    /**
     * Synchronized on the activity. Finishing here is what closes the splash in both branches.
     */
    @Synchronized
    private fun navigateNext() {
        if (!ProUtils.getBoolean(this, "has_show_guide", false)) {
            // First run, or guide not yet shown: the guide opens with no transition animation.
            GuideActivity.start(this)
            overridePendingTransition(0, 0)
        } else {
            startActivity(createMainIntent())
            com.cylalor.explore.ExploreLoader.load(this, ExploreListener())
        }
        finish()
    }


    /**
     * startTime is recorded only on the first call. Later calls from onAdLoaded leave it alone.
     */
    private fun animateProgress(duration: Int) {
        if (startTime == 0L) {
            startTime = System.currentTimeMillis()
        }

        // Listeners are removed before cancel because cancelling an ObjectAnimator reports an end
        // to its listeners. Without this, the old animator's onAnimationEnd would call
        // navigateNext while a new animator is starting.
        progressAnimator?.let {
            it.removeAllListeners()
            it.cancel()
            progressAnimator = null
        }

        // The bar animates from the current progress to 100. So a restart from onAdLoaded
        // continues where the bar stands instead of restarting from zero.
        progressAnimator = ObjectAnimator.ofInt(
            findViewById<ContentLoadingProgressBar>(R.id.cl_pb), "progress", progress, 100
        ).apply {
            setDuration(duration.toLong())
            repeatCount = 0
            // Each frame stores the value in progress, which onAdLoaded uses to work out the
            // remaining time.
            addUpdateListener { animator ->
                progress = animator.getAnimatedValue() as Int
                findViewById<ContentLoadingProgressBar>(R.id.cl_pb)?.let {
                    it.progress = progress
                }
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationCancel(animation: Animator) {

                }

                // A normal finish of the bar is the point where the splash leaves for the next
                // screen.
                override fun onAnimationEnd(animation: Animator) {
                    navigateNext()
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            start()
        }
    }

    /**
     * "new_splash_langs" is read as a JSON list of language codes, with "[]" when unset. If the
     * current locale's language is in the list, the background image is swapped and the bar is
     * tinted. A parse or lookup failure is caught and keeps the default look.
     */
    private fun applySplashTheme() {
        try {
            val langConfig = AdUtils.getString(this, "new_splash_langs", "[]")
            if (!TextUtils.isEmpty(langConfig)) {
                val langList = GsonHelper().create().fromJson<List<String>>(
                    langConfig,
                    object : t10<List<String>>() {}.type
                )
                if (langList.contains(AppConfig.getLocale().language)) {
                    // 更换背景图
                    val ivBg = findViewById<ImageView>(R.id.image_splash_bg)
                    ivBg.setImageResource(R.drawable.bg_splash_plus)
                    val ivBar = findViewById<ImageView>(R.id.splash_vertical_bar)
                    ivBar.setColorFilter(
                        PorterDuffColorFilter(Color.parseColor("#FF2E7F"), PorterDuff.Mode.SRC_IN)
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Every resource and string lookup in this activity goes through the context returned by
     * DeviceUtils.wrapContext.
     */
    override fun attachBaseContext(newBase: Context) {
        val context = DeviceUtils.wrapContext(newBase)
        super.attachBaseContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the storage dialog is shown, none of the setup below runs.
        if (showLowStorageDialog()) {
            return
        }
        intent?.let {
            // A launch that only brought an existing task to the front closes this splash at once.
            // The exception is the add-drink action, which still has to route onward below.
            if ((it.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                val action = ActionNames.getAction(this, "action_add_drink")
                if (action != it.action) {
                    finish()
                    return
                }
            }
        }
        loadAds()
        initIAB()
        DensityUtils.init(this)
        val countryUtil = CountryUtils.getCountry(this)
        if (!RegionUtils.isRestrictedRegion()) {
            val countryConfig = AdUtils.getString(this, "ad_country_code", "")
            AdLogger.get().log(this, "splash_ad__: getRemoteConfigCountry = $countryConfig,CountryUtil = $countryUtil")
        }
        AppEvents.logEvent(this, "Splash", "进入-$countryUtil")
        AppEvents.logEvent(this, "signature_info", SignatureUtils.getSignatureChecksum(this).toString())
        AppEvents.logPageView(this, SplashActivity::class.java.simpleName)

        // Both branches set adEnabled to false. A returning user still counts as new until the
        // guide has been shown.
        if (ProUtils.isNewUser(this)) {
            ProgressState.get().isNewUser = true
            ProgressState.get().adEnabled = false
            AnalyticsLogger.logEvent(this, "NewUser", arrayOf(), arrayOf());
        } else {
            ProgressState.get().isNewUser = !ProUtils.getBoolean(this, "has_show_guide", false)
            if (ProgressState.get().isNewUser) {
                AnalyticsLogger.logEvent(this, "NewUser", arrayOf(), arrayOf());
            }
            ProgressState.get().adEnabled = false
        }

        // Old reminders are cancelled here, on the UI thread. Rescheduling through
        // ReminderScheduler2 runs off the UI thread via AppScope.
        ReminderScheduler(this).cancelReminders()
        AppScope.runAsync(this) {
            ReminderScheduler2.getInstance().rescheduleAll(this@SplashActivity)
        }
        if (intent != null) {
            val intentAction = intent.action
            // True only for ACTION_MAIN intents whose categories include CATEGORY_LAUNCHER. Any
            // other action, or a null or empty category set, gives false.
            BaseApp.setFromLauncher(
                if (Intent.ACTION_MAIN == intentAction) {
                    val categories = getIntent().categories
                    categories != null && categories.size > 0 && categories.contains(Intent.CATEGORY_LAUNCHER)
                } else {
                    false
                }
            )
            val action = ActionNames.getAction(this, "action_add_drink")
            // The add-drink action skips the splash entirely. It opens WaterPlanActivity with the
            // "extra_from" value, or an empty string if missing, and finishes. A value of
            // "Notification", in any letter case, is also logged as a notification click.
            if (action == intentAction) {
                Logger.tag("DrinkReceiver").log("open add drink activity")
                val from = getIntent().getStringExtra("extra_from")
                if ("Notification".equals(from, true)) {
                    AnalyticsLogger.logContentSelect(this, "notification_drink_click", "")
                }
                WaterPlanActivity.start(this, from ?: "")
                finish()
                return
            } else if (intent.getBooleanExtra("from_notification", false)) {
                // Reminder-text clicks are logged only when "userSetReminder" is present. A
                // missing or null "analyticsText" is logged as an empty string.
                if (intent.hasExtra("userSetReminder")){
                    val userSetReminder = intent.getBooleanExtra("userSetReminder", false)
                    var analyticText = ""
                    if (intent.hasExtra("analyticsText")){
                        val text = intent.getStringExtra("analyticsText")
                        if(text != null){
                            analyticText = text
                        }
                    }
                    if (userSetReminder){
                        AppEvents.logEvent(this,"reminder_set_text_click",analyticText)
                    }else{
                        AppEvents.logEvent(this,"reminder_unset_text_click",analyticText)
                    }
                }
            }
        }

        // If no splash should be shown, navigation happens at once, with no animation and no wait.
        if (SplashAdConfig.getInstance().shouldShowSplash(this)) {
            showSplash()
            loadSplashAd()
        } else {
            navigateNext()
        }
    }

    /**
     * Removing all handler callbacks stops any pending title animation, ad load or progress start
     * from running after the activity is gone. The animator is cancelled with its listeners
     * removed so it cannot call navigateNext.
     */
    override fun onDestroy() {
        SplashAdLoader.getInstance().release()
        handler.removeCallbacksAndMessages(null)
        if (!SplashAdLoader.getInstance().isLoaded) {
            setContentView(LinearLayout(this))
        }
        if (progressAnimator != null) {
            progressAnimator?.removeAllListeners()
            progressAnimator?.cancel()
            progressAnimator = null
        }
        super.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back sets adEnabled to false, then the default back handling runs.
            ProgressState.get().adEnabled = false
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * The remaining bar time is scaled from loadDuration and capped at 1000 ms. With loadDuration
     * 3500 and progress 40, 35 × 60 = 2100 is cut to 1000. With progress 80, 35 × 20 = 700 is
     * kept.
     */
    override fun onAdLoaded(isAdShowing: Boolean) {
        if (isFinishing) return
        var timeRemaining: Int =
            (loadDuration.toFloat() / 100f * (100f - progress)).toInt()

        if (timeRemaining > 1000) timeRemaining = 1000
        animateProgress(timeRemaining)
    }

    /**
     * Both callbacks are empty. An instance is passed to ExploreLoader.load when the main screen
     * is opened.
     */
    class ExploreListener : ExploreCallback {
        override fun onExploreStart() {
        }

        override fun onExploreResult(success: Boolean) {
        }
    }
}
