/*
 * Shows the quick-workout explore screen: the root is padded for the status bar, the search view
 * is restyled and the explore page's RecyclerView is added to the content layout. VIP users get
 * the title card and skip the reminder view. Other users may get an inflated reminder view, but
 * only if it was not closed, is enabled and no reminder is set yet. On both paths, notification
 * extras in the intent are logged as analytics events. goBack starts LWIndexActivity first when it
 * is not running.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.cylalor.explore.ExploreFactory
import com.cylalor.explore.ExplorePage
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.LanguageUtils
import com.cylalor.thirtydaylib.base.BaseActivity
import com.obrobex.firebase_analytics.EventTracker
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewUtils
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ReminderViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.NoTouchSearchView
import unnamed.AccessHelper
import unnamed.ExploreConfig
import unnamed.FeatureGate
import unnamed.RecyclerUtils

class FastWorkoutActivityV2 : BaseActivity() {

    private var rootView: View? = null
    /**
     * Stays 0 below Lollipop or when the platform dimension is missing; it is the value available
     * to the runnable posted in setupStatusBarPadding.
     */
    var statusBarHeight: Int = 0
        private set
    private var reminderViewHandler: ReminderViewHandler? = null

    override fun findViews() {
        rootView = findViewById(R.id.lw_activity_rootview)
    }

    override fun getLayout(): Int {
        return R.layout.lw_activity_fast_workout
    }

    override fun getTag(): String {
        return "FastWorkout"
    }

    override fun initViews() {
        // Must run after findViews, because setupStatusBarPadding dereferences rootView with !!.
        setupStatusBarPadding()
        styleSearchView()
        loadExplorePage()
        val backBtn = findViewById<ImageView>(R.id.back_btn)
        backBtn.setOnClickListener(FastWorkoutBackClickListener(this))
        // The VIP path shows the title card, logs the notification events and returns at once,
        // so it never sets up the reminder view.
        if (FeatureGate.isVip(this)) {
            showTitleCard()
            handleNotificationIntent()
            return
        } else {
            val titleCard = findViewById<View>(R.id.fast_workout_titlecard)
            titleCard.visibility = View.GONE
            // All three conditions must hold: the reminder view was not closed before, the feature
            // is enabled and no reminder is set.
            val openReminderView = !AccessHelper.hasClosedReminderView(this) && FeatureGate.isReminderViewEnabled(this) && !AccessHelper.hasSetReminder(this)
            if (openReminderView) {
                val reminderViewContainer = findViewById<FrameLayout>(R.id.reminder_fl)
                // With attachToRoot set to true, inflate returns the container itself, so the
                // handler receives reminderViewContainer with the layout already added.
                val contentViewReminder = LayoutInflater.from(this).inflate(R.layout.lw_reminder_view_layout, reminderViewContainer, true)
                reminderViewHandler = ReminderViewHandler(contentViewReminder, FastWorkoutReminderCallback(this, reminderViewContainer))
            }
        }
        handleNotificationIntent()
    }

    override fun setToolbar() {
        ViewUtils.initStatusBar(this, true)
    }

    override fun goBack() {
        // Starts the index screen only when it is not already running, so going back never leaves
        // the user without a home screen; super.goBack then runs in both cases.
        if (!LWIndexActivity.isRunning) {
            val intent = Intent(this, LWIndexActivity::class.java)
            intent.putExtra("tag_from_desktop", false)
            startActivity(intent)
        }
        super.goBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Home is routed to onBackPressed, and super is still called for every item.
            android.R.id.home -> onBackPressed()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resId)
            }
        }
        // The runnable is posted to rootView, so it runs after statusBarHeight has been stored
        // above.
        rootView!!.post(FastWorkoutStatusBarRunnable(this))
    }

    private fun handleNotificationIntent() {
        val receiver = intent ?: return
        // Events are logged only when from_notification is true and a userSetReminder extra is
        // present; its value picks the set or unset event, and a missing analyticsText logs an
        // empty label.
        if (receiver.getBooleanExtra("from_notification", false) && receiver.hasExtra("userSetReminder")) {
            if (receiver.getBooleanExtra("userSetReminder", false)) {
                EventTracker.log(this, "reminder_set_text_click", if (receiver.hasExtra("analyticsText")) receiver.getStringExtra("analyticsText") else "")
            } else {
                EventTracker.log(this, "reminder_unset_text_click", if (receiver.hasExtra("analyticsText")) receiver.getStringExtra("analyticsText") else "")
            }
        }
    }

    private fun loadExplorePage() {
        val config = ExploreConfig.Builder(this)
        config.setListener(FastWorkoutExploreListener(this))
        try {
            // If creating the page throws, the error is printed, nothing is added to the content
            // layout and the search area gets no click listener.
            val explore: ExplorePage = ExploreFactory.createPage(config.build())
            val root = explore.getRecyclerView()
            RecyclerUtils.setNestedScrollingEnabled(root, false)
            val contentLayout = findViewById<LinearLayout>(R.id.content_layout)
            contentLayout.addView(root)
            ExploreUtils.setEnabled(this, false)
            val searchCl = findViewById<ConstraintLayout>(R.id.search_cl)
            searchCl.setOnClickListener(FastWorkoutSearchClickListener(this, explore))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun showTitleCard() {
        val titleCard = findViewById<View>(R.id.fast_workout_titlecard)
        titleCard.visibility = View.VISIBLE
        val tvTitleName = titleCard.findViewById<TextView>(R.id.tv_badge_name)
        // Fills the lw_vip_s_card string with the name from FeatureGate.getVipName.
        tvTitleName.text = getString(R.string.lw_vip_s_card, FeatureGate.getVipName(this))
        titleCard.setOnClickListener(FastWorkoutCardClickListener(this))
    }

    private fun styleSearchView() {
        try {
            val mEditText = findViewById<NoTouchSearchView>(R.id.search_view).findViewById<EditText>(R.id.search_src_text)
            if (mEditText == null) {
                // This return leaves the whole method, so the iconified and hint settings at the
                // end are skipped as well.
                return
            }
            mEditText.setTextColor(resources.getColor(R.color.lw_text_dark))
            mEditText.setHintTextColor(resources.getColor(R.color.lw_text_gray))
            // French gets the 14sp dimension and every other language gets 16sp; getDimension
            // returns pixels, which matches COMPLEX_UNIT_PX.
            if (android.text.TextUtils.equals(LanguageUtils.getInstance().getLanguage(this), "fr")) {
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.lw_sp_14))
            } else {
                mEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.lw_sp_16))
            }
            mEditText.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            if (LanguageUtils.getInstance().isRtl(this)) {
                // The search view and its EditText are both mirrored for RTL; the second flip
                // undoes the first, so the typed text is not reversed.
                findViewById<NoTouchSearchView>(R.id.search_view).scaleX = -1F
                mEditText.scaleX = -1F
            }
            findViewById<NoTouchSearchView>(R.id.search_view).findViewById<ImageView>(R.id.search_close_btn).setImageResource(R.drawable
                    .lw_ic_explore_search)
            val magIcon = findViewById<NoTouchSearchView>(R.id.search_view).findViewById<ImageView>(R.id.search_mag_icon)
            val lp = magIcon.layoutParams as LinearLayout.LayoutParams
            lp.leftMargin = 0
            magIcon.layoutParams = lp
            findViewById<NoTouchSearchView>(R.id.search_view).findViewById<View>(R.id.search_plate).background = null
            findViewById<NoTouchSearchView>(R.id.search_view).findViewById<View>(R.id.submit_area).background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // These run after the try block, so they apply even when a styling step threw an
        // exception.
        findViewById<NoTouchSearchView>(R.id.search_view).isIconifiedByDefault = false
        findViewById<NoTouchSearchView>(R.id.search_view).queryHint = getString(R.string.lw_search)
    }
}
