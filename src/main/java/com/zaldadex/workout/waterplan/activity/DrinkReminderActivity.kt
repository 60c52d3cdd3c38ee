/*
 * Shows a drink-water prompt as an activity window stretched to screen width. The subtitle comes
 * from the reminder utilities. Tapping the button logs the tap, sends an add-drink action intent
 * limited to this app and closes the prompt. The close icon only closes it. When DrinkModelCenter
 * has an adManager, it is attached to the layout on create and called again from onDestroy.
 */
package com.zaldadex.workout.waterplan.activity

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zaldadex.workout.waterplan.DrinkModelCenter
import com.zaldadex.workout.waterplan.R
import com.zaldadex.workout.waterplan.reminder.ReminderUtils
import com.zaldadex.workout.waterplan.utils.ActionNames
import com.obrobex.firebase_analytics.AnalyticsLogger
import unnamed.DeviceUtils
import unnamed.ScreenUtils

/**
 * 喝水提醒弹窗 Activity
 */
class DrinkReminderActivity : AppCompatActivity() {

    companion object {
        fun start(context: Context) {
            // When the OS release string starts with "8.", no activity is started.
            if(Build.VERSION.RELEASE.startsWith("8.")) return
            val intent = Intent(context, DrinkReminderActivity::class.java)
            // FLAG_ACTIVITY_NEW_TASK is set because the caller's context may not be an activity;
            // the addFlags call keeps it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            context.startActivity(intent)
        }
    }


    override fun attachBaseContext(newBase: Context) {
        val wrappedContext = DeviceUtils.wrapContext(newBase)
        super.attachBaseContext(wrappedContext)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.wt_activity_drink)
       // Touches outside the window do not dismiss it, so only the close icon or the button ends
       // it.
       setFinishOnTouchOutside(false)
        AnalyticsLogger.logContentSelect(this, "popup_drink_show", "")
        val subtitle = findViewById<TextView>(R.id.wt_alert_subtitle)
        subtitle.setText(getString(ReminderUtils.pickDrinkWaterResId()))
        findViewById<ImageView>(R.id.wt_alert_close_iv).setOnClickListener { finish() }
        findViewById<LinearLayout>(R.id.wt_alert_dialog_btn).setOnClickListener {
            AnalyticsLogger.logContentSelect(this, "popup_drink_click", "")
            val drinkBtn = findViewById<LinearLayout>(R.id.wt_alert_dialog_btn)
            // The button is disabled first so a second tap cannot send another intent before
            // finish takes effect.
            drinkBtn.isEnabled = false
            try {
                // Any failure to resolve or start the action is caught and printed, so finish
                // below still runs.
                val intent = Intent(ActionNames.getAction(this, "action_add_drink"))
                intent.putExtra("extra_from", "Alert")
                intent.setPackage(packageName)
                startActivity(intent)
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            finish()
        }

        val ad = DrinkModelCenter.getInstance(this).adManager

        if(ad != null){

            val adLayout = findViewById<FrameLayout>(R.id.wt_ad_layout)
            ad.attachToLayout(this, adLayout)
        }

    }

    override fun onDestroy() {
        val ad = DrinkModelCenter.getInstance(this).adManager
        // This runs on every destroy, whether the prompt ended by the close icon or by the drink
        // button.
        ad?.showGoalDialog(this)

        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // The width is set in onStart, after the window exists, so the window fills the screen
        // width.
        window.attributes.width = ScreenUtils.getScreenWidth(this)
    }
}
