/*
 * Hosts the water tracker fragments and picks the root fragment from the module-enable preference:
 * the goal screen when the module is enabled, the turn-on screen when it is not. Back presses on
 * the goal screen first go to the adManager's requestAlarmPermission. Two flags steer the exit
 * that follows. destroyAd controls whether onDestroy calls showTutorial, and closeOnResume makes
 * the next onResume finish the activity. Both flags are saved and restored across recreation, so a
 * pending close survives.
 */
package com.zaldadex.workout.waterplan.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.StatusBarUtilsKt.transparentStatusBar
import com.zaldadex.workout.waterplan.data.WaterPlanPref.INSTANCE as WaterPlanPref
import com.obrobex.firebase_analytics.AnalyticsLogger
import me.yokeyword.fragmentation.SupportActivity
import unnamed.DeviceUtils
import unnamed.StatusBarUtils
import unnamed.WaterTrackerGoalFragment
import unnamed.WaterTrackerTurnOnFragment

// 该页面只是作为多碎片的容器存在
class WaterPlanActivity : SupportActivity() {

    companion object {



        fun start(context: Context, source: String) {
            val intent = Intent(context, WaterPlanActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            // SINGLE_TOP together with CLEAR_TOP sends a new start to a running instance through
            // onNewIntent, not to a new activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("extra_from", source)

            context.startActivity(intent)
        }
    }

    /**
     * Starts true, so onDestroy calls showTutorial unless the exit path below clears it.
     */
    private var destroyAd = true

    /**
     * When true, the next onResume finishes the activity; it is set before the back-press request.
     */
    private var closeOnResume = false

    private var adShowing = false

    fun isAdShowing() = adShowing

    fun setDestroyAd(b: Boolean){
        destroyAd = b
    }


    fun setAdShowing(b: Boolean){
        adShowing = b
    }

    /**
     * Passes false as the last argument. adShowing follows the success value, and the second
     * callback resets it to false.
     */
    fun showInterstitialAd(){
        val ad = DrinkModelCenter.getInstance(this).adManager

        ad?.requestAlarmPermission(this, { success: Boolean ->
            if(success){
                AnalyticsLogger.logContentSelect(this, "interstitial_end_drink_complete_show", "")
            }
            setAdShowing(success)
        }, { setAdShowing(false) }, false)

    }

    override fun attachBaseContext(newBase: Context) {
        val wrappedContext = DeviceUtils.wrapContext(newBase)
        super.attachBaseContext(wrappedContext)
    }

    override fun onBackPressedSupport() {
        // With no WaterTrackerGoalFragment or no ad manager, the notifier is shown and the
        // superclass handling runs at once. Otherwise the ad request decides.
        if (findFragment(WaterTrackerGoalFragment::class.java) == null) {
            DrinkModelCenter.getInstance(this).reminderNotifier?.show(this)
            super.onBackPressedSupport()
        }else{
            val ad = DrinkModelCenter.getInstance(this).adManager
            if (ad == null) {
                DrinkModelCenter.getInstance(this).reminderNotifier?.show(this)
                super.onBackPressedSupport()
                return
            }
            // Set before the request, so the activity finishes when it resumes after whatever the
            // request displays.
            closeOnResume = true
            ad?.requestAlarmPermission(this, { success: Boolean ->
                if(success){
                    // Clearing this keeps onDestroy from calling showTutorial after a successful
                    // exit request.
                    destroyAd = false
                    AnalyticsLogger.logContentSelect(this, "interstitial_end_drink_exit_show", "")
                }else{
                    // When the request fails, the exit goes on as in the branches above.
                    DrinkModelCenter.getInstance(this).reminderNotifier?.show(this)
                    super.onBackPressedSupport()
                }
            }, { finish() }, true)

        }


    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.wt_activity_water_plan)

        transparentStatusBar(this, true)
        StatusBarUtils.setupStatusBar(this)
        if (savedInstanceState != null) {// 只在首次创建时加载根 fragment
            return
        }

        // A missing "extra_from" extra is logged and passed on as an empty string. The two root
        // loads differ in the first boolean argument: false for the turn-on screen, true for the
        // goal screen.
        if (!WaterPlanPref.moduleEnable) {
            AnalyticsLogger.logContentSelect(this, "drink_turnon_show", intent.getStringExtra("extra_from") ?: "")
            loadRootFragment(R.id.content_watertracker_fl, WaterTrackerTurnOnFragment.newInstance(intent.getStringExtra("extra_from") ?: ""), false, false)
        } else {
            AnalyticsLogger.logContentSelect(this, "drink_home_show", "")
            loadRootFragment(R.id.content_watertracker_fl, WaterTrackerGoalFragment.newInstance(intent.getStringExtra("extra_from") ?: ""), true, false)
        }

    }

    override fun onDestroy() {
        if(destroyAd){
            val ad = DrinkModelCenter.getInstance(this).adManager
            ad?.showTutorial(this)
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
            if(intent == null) return
            // A root fragment is loaded only when neither tracker fragment exists yet; an existing
            // screen is left as it is.
            val waterTrackerGoalFragment = findFragment(WaterTrackerGoalFragment::class.java)
            val settingFragment = findFragment(WaterTrackerTurnOnFragment::class.java)
            if (waterTrackerGoalFragment == null && settingFragment == null) {
                if (WaterPlanPref.moduleEnable) {
                    loadRootFragment(R.id.content_watertracker_fl, WaterTrackerGoalFragment.newInstance(intent.getStringExtra("extra_from") ?: ""), false, false)
                } else {
                    // Unlike onCreate, the turn-on fragment here is built without the source
                    // extra.
                    loadRootFragment(R.id.content_watertracker_fl, WaterTrackerTurnOnFragment(), false, false)
                }
            }

    }



    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Both keys are always written in onSaveInstanceState, so the default of false for a
        // missing key does not apply after a normal save.
        destroyAd = savedInstanceState.getBoolean("destroyAd")
        closeOnResume = savedInstanceState.getBoolean("closeOnResume")
    }

    override fun onResume() {
        super.onResume()
        // This completes the back-press exit once control returns to this activity.
        if(closeOnResume){
            finish()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("destroyAd", destroyAd)
        outState.putBoolean("closeOnResume", closeOnResume)
        super.onSaveInstanceState(outState)
    }
}
