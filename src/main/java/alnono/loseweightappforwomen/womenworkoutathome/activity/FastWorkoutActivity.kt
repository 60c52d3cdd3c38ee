/*
 * Screen that shows a quick-workout explore list under a custom status-bar spacer and a styled
 * search bar. Setup sizes the spacer, styles the search view, then builds an explore page through
 * ExploreManager and adds its RecyclerView to the content layout. Explore callbacks open a workout
 * list or the action intro. An unlock-tip banner may be inflated, and launches from a notification
 * are logged. Views are found through a lazily filled id cache. Going back restarts the index
 * screen when it is not running.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.cylalor.explore.ExploreManager
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.LanguageHelper
import com.cylalor.thirtydaylib.base.BaseActivity
import com.obrobex.firebase_analytics.AppEvents

import java.util.HashMap

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.HeaderItemDecoration
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ActionCallback
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.UnlockTipViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.NoTouchSearchView

import unnamed.AbTestConfig
import unnamed.IntroParams
import unnamed.ExploreWorkout
import unnamed.ExploreConfig
import unnamed.ExploreItemListener
import unnamed.ProUtils
import unnamed.RecyclerViewUtils

class FastWorkoutActivity : BaseActivity() {

    /**
     * Cleared by the banner's callback once it has removed the banner's views.
     */
    private var adViewHandler: UnlockTipViewHandler? = null
    private var statusBarView: View? = null
    /**
     * Pixel height from the system status_bar_height dimen. It stays 0 if that resource is not
     * found or the device is below Lollipop.
     */
    private var statusBarHeight = 0

    override fun getLayoutId(): Int {
        return 2131558447
    }

    override fun getScreenName(): String {
        return "FastWorkout"
    }

    override fun findViews() {
        statusBarView = findViewById<View>(R.id.statusBarView)
    }


    private fun adjustStatusBarHeight() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The platform dimen is looked up by name, and an id of 0 means it was not found.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        // Posted to the view's queue so it runs once the view is attached and has layoutParams.
        // Below Lollipop the spacer is hidden instead of sized.
        statusBarView!!.post(object : Runnable {
            override fun run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    val lp = statusBarView!!.layoutParams
                    if (lp != null) {
                        lp.height = getStatusBarHeight()
                        statusBarView!!.layoutParams = lp
                        statusBarView!!.visibility = View.VISIBLE
                    }
                } else {
                    statusBarView!!.visibility = View.GONE
                }
            }
        })
    }


    override fun initViewsAndListeners() {
        adjustStatusBarHeight()
        styleSearchView()
        initExplorePage()
        (findCachedView(R.id.back_btn) as ImageView).setOnClickListener { onBackPressed() }

        // The banner is added only when pay is not shown, the intro A/B flag is on and the user is
        // not pro. Its callback empties the container to hide the banner again.
        if (!shouldShowPay(this)) {
            if (AbTestConfig.isDisIntroEnabled(this) && !ProUtils.isPro(this)) {
                val adContainer = findViewById<FrameLayout>(R.id.rl_ad_view)
                val adView = LayoutInflater.from(this).inflate(2131558640, adContainer, true)
                UnlockTipViewHandler(adView, ActionCallback {
                    adContainer.removeAllViews()
                    adViewHandler = null
                })
            }
        }
        trackNotificationReminder()
    }

    private fun trackNotificationReminder() {
        val intent = intent
        // Logs only for notification launches that carry userSetReminder. The event name follows
        // that flag, and the analytics text falls back to an empty string when it is absent.
        if (intent != null && intent.getBooleanExtra("from_notification", false)) {
            if (intent.hasExtra("userSetReminder")) {
                AppEvents.logEvent(this, if (intent.getBooleanExtra("userSetReminder", false)) "reminder_set_text_click" else "reminder_unset_text_click", if (intent.hasExtra("analyticsText")) intent.getStringExtra("analyticsText") else "")
            }
        }
    }

    /**
     * Read by the posted spacer runnable, so it returns whatever adjustStatusBarHeight stored, or
     * 0.
     */
    fun getStatusBarHeight(): Int {
        return statusBarHeight
    }

    /**
     * Only list clicks and workout start and click react in this listener; every other callback is
     * empty.
     */
    private fun initExplorePage() {
        val exploreWorkout = ExploreConfig.Builder(this)
        exploreWorkout.setListener(object : ExploreItemListener {
            override fun onWorkoutListShow(workoutListData: IntroParams) {

            }

            override fun onItemShow(position: Int) {
            }

            override fun onWorkoutListClick(workoutListData: IntroParams) {
                WorkoutListActivity.open(this@FastWorkoutActivity, workoutListData)
            }

            override fun onItemClick(position: Int) {
            }

            override fun onModuleShow(position: Int) {
            }

            override fun onWorkoutStart(workoutData: ExploreWorkout) {
                // Start and click both open the action intro with the same value 2. Start passes
                // the tag fast, while click passes an empty tag.
                CommonUtils.startActionIntroFromItem(this@FastWorkoutActivity, workoutData, 2, "fast")
            }

            override fun onWorkoutListMoreClick(workoutListData: IntroParams) {
            }

            override fun onWorkoutShow(workoutData: ExploreWorkout) {
            }

            override fun onWorkoutClick(workoutData: ExploreWorkout) {
                CommonUtils.startActionIntroFromItem(this@FastWorkoutActivity, workoutData, 2, "")
            }

            override fun onModuleClick(position: Int) {
            }
        })
        // Any exception while building or attaching the page is printed, and the screen is left
        // without the list or the search click handler.
        try {
            val explorePage = ExploreManager.createExplorePage(exploreWorkout.build())
            val view = explorePage.getRecyclerView()
            RecyclerViewUtils.setNestedScrollingEnabled(view, false)
            (findCachedView(R.id.content_layout) as LinearLayout).addView(view)
            ExploreUtils.setExploreFlag(this, false)
            (findCachedView(R.id.search_cl) as ConstraintLayout).setOnClickListener {
                AppEvents.logEvent(this, "search_page_show", "1_fast")
                if (null != explorePage) {
                    explorePage.showSearch(DisSearchAdapter::class.java)
                }
            }
            // The header decoration is built after a post, so its bitmap comes from an attached
            // RecyclerView.
            view.post {
                val headerItemDecoration = HeaderItemDecoration(this@FastWorkoutActivity)
                headerItemDecoration.createHeaderBitmap(view)
                view.addItemDecoration(headerItemDecoration)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun styleSearchView() {
        try {
            // Returns early when the SearchView has no inner EditText. Any failure in the
            // appcompat inner-view lookups is caught, so the iconify and hint settings after the
            // try still apply.
            val editText = (findCachedView(R.id.search_view) as NoTouchSearchView).findViewById<EditText>(androidx.appcompat.R.id.search_src_text) ?: return
            editText?.setTextColor(resources.getColor(2131099879))
            editText?.setHintTextColor(resources.getColor(2131099877))
            // 输入文本的字体大小与提醒文本的大小保持一致
            if (TextUtils.equals(LanguageHelper.getInstance().getSavedLanguage(this@FastWorkoutActivity), "fr")) {
                // French gets its own text size dimen; all other languages share one.
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166126))
            } else {
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(2131166138))
            }
            editText.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            // For RTL languages both the SearchView and its EditText are mirrored. The second flip
            // cancels the first, so typed text reads normally.
            if (LanguageHelper.getInstance().isRtlLanguage(this@FastWorkoutActivity)) {
                val group = findCachedView(R.id.search_view) as NoTouchSearchView
                group.scaleX = -1f
                editText.scaleX = -1f
            }
            ((findCachedView(R.id.search_view) as NoTouchSearchView).findViewById<View>(androidx.appcompat.R.id.search_close_btn) as ImageView).setImageResource(2131231036)
            val iconView = (findCachedView(R.id.search_view) as NoTouchSearchView).findViewById<ImageView>(androidx.appcompat.R.id.search_mag_icon)
            // The cast assumes the magnifier icon sits in a LinearLayout. Zeroing its left margin
            // pulls it flush to the edge.
            val params = iconView.layoutParams as LinearLayout.LayoutParams
            params.leftMargin = 0
            iconView.layoutParams = params
            (findCachedView(R.id.search_view) as NoTouchSearchView).findViewById<View>(androidx.appcompat.R.id.search_plate).background = null
            (findCachedView(R.id.search_view) as NoTouchSearchView).findViewById<View>(androidx.appcompat.R.id.submit_area).background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        (findCachedView(R.id.search_view) as NoTouchSearchView).setIconifiedByDefault(false) // 设置搜索图标是否显示在搜索框内
        (findCachedView(R.id.search_view) as NoTouchSearchView).queryHint = getString(2131820806)
    }


    override fun applyWindowStyle() {
        setTransparentStatusBar(true)
    }

    /**
     * Lazily created map from view id to view, so repeated lookups skip findViewById.
     */
    private var viewCache: HashMap<Int, View>? = null

    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        // A null result is stored too, but a stored null reads as a miss, so an id that is not
        // found is searched again on every call.
        var view = viewCache!![id]
        if (view == null) {
            view = findViewById<View>(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun goBack() {
        if (!LWIndexActivity.isRunning) {
            // Starts the index screen with tag_from_desktop set to false before finishing, so back
            // does not leave the user with no main screen.
            startActivity(Intent(this@FastWorkoutActivity, LWIndexActivity::class.java).putExtra("tag_from_desktop", false))
        }
        super.goBack()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is handled as a back press, and the call still falls through to super, whose result
        // is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

}
