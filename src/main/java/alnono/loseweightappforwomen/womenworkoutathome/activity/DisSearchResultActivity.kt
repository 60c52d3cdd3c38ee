/*
 * Shows one workout list passed in as IntroParams: a header item followed by its workouts in a
 * RecyclerView, under a search bar prefilled with the list name. The companion start puts the
 * params in the "data" extra, and initView reads them back and leaves at once if they are missing.
 * initView then logs, sizes the status bar strip, styles the search bar, registers binders and
 * fills the list, all of which read workoutListData. Tapping a workout opens its intro through
 * CommonUtils, and tapping the search bar opens DisSearchActivity.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cylalor.explore.ui.DisSearchActivity
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.LanguageHelper
import com.cylalor.thirtydaylib.base.BaseActivity
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.HeaderItemBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutItemBinder2
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.views.NoTouchSearchView
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.AdLogger
import unnamed.ClickListener
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.ItemClickListener
import unnamed.JsonMapper
import unnamed.StatusBarUtils

class DisSearchResultActivity : BaseActivity() {
    /**
     * Stays 0 when the system dimension cannot be found, which leaves the strip zero-height.
     */
    private var statusBarHeight = 0
    /**
     * Set once in initView. The !! uses elsewhere rely on initView having returned early when this
     * is null.
     */
    private var workoutListData: IntroParams? = null
    override fun getLayoutId(): Int {
        return R.layout.lwt_activity_dis_search_result
    }

    override fun getPageName(): String {
        return "DisSearchResultActivity"
    }

    override fun initData() {
        StatusBarUtils.initStatusBar(this)
    }


    private fun back() {
        finish()
    }

    /**
     * Reads the platform's status_bar_height dimension and sizes the notification_bar view to it
     * on Lollipop and later; older versions hide the view. If the view has no layout params,
     * nothing changes and its visibility stays as the layout defines it.
     */
    private fun adjustStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val notification = findViewById<View>(R.id.notification_bar)
            val params = notification.layoutParams
            if (params != null) {
                params.height = statusBarHeight
                notification.layoutParams = params
                notification.visibility = View.VISIBLE
            }
        } else {
            findViewById<View>(R.id.notification_bar).visibility = View.GONE
        }
    }

    override fun initView() {
        val serializable = intent.getSerializableExtra("data")
        // A missing extra, or one of another type, leaves this null and finishes the activity
        // before any view setup.
        workoutListData = if (serializable is IntroParams) {
            serializable
        } else null
        if (workoutListData == null) {
            back()
            return
        }
        AdLogger.getInstance().log(this, "WorkoutList:" + workoutListData!!.id)
        ExploreUtils.trackWorkoutListShow(this, workoutListData!!.id.toInt())
        adjustStatusBar()
        styleSearchView()
        setupRecycler()
        refreshList()
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            back()
        }
    }

    /**
     * Created with the activity, before initView runs, so setupRecycler can register binders on
     * it.
     */
    private val adapter = MultiTypeAdapter()

    private fun setupRecycler() {
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter.register(IntroParams::class.java, HeaderItemBinder())
        adapter.register(ExploreWorkout::class.java,
            WorkoutItemBinder2(workoutListData!!.id,
                true,
                object : ItemClickListener<ExploreWorkout> {
                    override fun onItemClick(mda: ExploreWorkout, position: Int) {
                        // Position 0 is the IntroParams header that refreshList puts first, so
                        // taps on it are ignored and workout positions start at 1.
                        if (position < 1) {
                            return
                        }

                        // Work on a copy so the listed item stays unchanged
                        val ma1: ExploreWorkout = try {
                            // The copy is made by a JSON round trip. If serializing or parsing
                            // fails, the original item is used, and setSourceTag then changes that
                            // item.
                            JsonMapper().fromJson(JsonMapper().toJson(mda), ExploreWorkout::class.java)
                        } catch (e: Exception) {
                            mda
                        }

                        // Tagging and tracking failures are only printed, so they never stop the
                        // intro from opening below.
                        try {
                            val ma = ma1
                            ma.setSourceTag(
                                workoutListData!!.sourceTag
                                    .toString() + "_" + ma.getId())
                            ExploreUtils.trackWorkoutListItemClick(
                                this@DisSearchResultActivity,
                                workoutListData!!.id.toInt(),
                                ma.getId())
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        // Opens the intro for index position - 1 of workoutDataList; e.g. adapter
                        // position 3 maps to index 2. The item's click action runs only when this
                        // call returns true.
                        if (CommonUtils.startActionIntroFromList(
                                this@DisSearchResultActivity,
                                position - 1,
                                workoutListData!!,
                                4,
                                "tagwtlist_" + workoutListData!!.id
                            )) {
                            if (mda.getClickAction() != null) {
                                mda.getClickAction()!!.run(this@DisSearchResultActivity)
                            }
                        }


                    }

                    override fun onItemViewClick(item: ExploreWorkout, position: Int, view: View) {
                    }

                }))

        recyclerView.adapter = adapter
    }

    private fun styleSearchView() {

        // Styling of the SearchView's inner views is wrapped, so a failed cast is printed and
        // skipped. The ?: return, however, leaves the whole method and also skips the setup after
        // the catch.
        try {
            val searchView = findViewById<NoTouchSearchView>(R.id.search_view)
            //titleView
            val titleView = searchView
                .findViewById<EditText>(R.id.search_src_text) ?: return
            titleView.setTextColor(resources.getColor(R.color.lwt_search_input_text_color))
            titleView.setHintTextColor(resources.getColor(R.color.lwt_search_input_hit_text_color))
            // French has its own input text size
            if (TextUtils.equals(
                    LanguageHelper.getInstance().getSavedLanguage(this),
                    "fr")
            ) {
                titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.lwt_search_input_text_size_fr))
            } else {
                titleView.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.lwt_search_input_text_size))
            }


            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            // In right-to-left languages the whole search view is mirrored and the text field
            // mirrored again, so its text reads the right way round.
            if (LanguageHelper.getInstance().isRtlLanguage(this)) {
                searchView.scaleX = -1f
                titleView.scaleX = -1f
            }
            //clearbutton
            val closeButton = searchView.findViewById<View>(R.id.search_close_btn)
            val closeImage = closeButton as ImageView
            // Clearing the drawable hides the clear button's icon while the button itself stays in
            // place.
            closeImage.setImageDrawable(null)
            //searchbutton
            val searchButton = searchView.findViewById<ImageView>(R.id.search_mag_icon)
            val searchParam = searchButton.layoutParams as LinearLayout.LayoutParams
            searchParam.leftMargin = 0
            searchButton.layoutParams = searchParam
            //background
            searchView.findViewById<View>(R.id.search_plate).background = null
            searchView.findViewById<View>(R.id.submit_area).background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val searchView1 = findViewById<NoTouchSearchView>(R.id.search_view)
        // Keeps the field expanded, and setQuery with submit false shows the list name without
        // running a search.
        searchView1.setIconifiedByDefault(false)
        searchView1.queryHint = getString(R.string.lwt_search_plan_hint)

        searchView1.setQuery(workoutListData!!.name,false)
        // Tapping the bar logs search_page_show and then opens a separate search screen with an
        // empty query, instead of searching in place.
        findViewById<ConstraintLayout>(R.id.search_cl).setOnClickListener(object : ClickListener() {
            override fun onViewClick(view: View) {
                AppEvents.logEvent(this@DisSearchResultActivity,
                    "search_page_show",
                    "1_tagwtlist_" + workoutListData!!.id)
                DisSearchActivity.start(this@DisSearchResultActivity,
                    "",
                    true,
                    emptyMap(),
                    emptyMap(),
                    DisSearchAdapter::class.java)
            }

        })
    }

    /**
     * The header must stay first, because the click handler assumes workouts start at position 1.
     */
    private fun refreshList() {
        val workouts: MutableList<Any> = mutableListOf()
        workouts.add(workoutListData!!)
        workouts.addAll(workoutListData!!.workoutDataList)
        adapter.setItems(workouts)
        adapter.notifyDataSetChanged()
    }

    /**
     * Back is consumed here and finishes the activity, so the superclass never receives that key.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Home finishes the activity, but the superclass is still called and decides the return value.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> back()
        }
        return super.onOptionsItemSelected(item)
    }

    companion object {
        /**
         * Starts nothing and returns false when either argument is null or isValid fails.
         * Otherwise the params travel as the "data" extra that initView reads with
         * getSerializableExtra.
         */
        fun start(activity: Activity?, na: IntroParams?): Boolean {
            if (na != null && activity != null && na.isValid()) {
                val intent = Intent(activity, DisSearchResultActivity::class.java)
                intent.putExtra("data", na)
                activity.startActivity(intent)
                return true
            }
            return false
        }
    }

    /**
     * Left empty; initData applies StatusBarUtils.initStatusBar instead.
     */
    override fun setStatusBar() {
    }
}
