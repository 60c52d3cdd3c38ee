/*
 * Shows one workout list passed in as an IntroParams extra. The screen has a header with image,
 * title, subtitle and an optional detail link, a collapsing app bar with two search bars, and a
 * RecyclerView of workouts. Launcher.open starts the screen with the list under the "data" key.
 * initViews reads it back and finishes if it is absent, then sets status bar margins, styles both
 * search views, binds the header, registers binders and fills the list. For lists that
 * WorkoutDataHelper marks special, a background thread may append recommended workouts as one
 * IntroParams row, and an unlock tip may be shown. As the app bar collapses, the light search bar
 * and toolbar fade in, the detail block fades out, and the status bar style flips past halfway.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.cylalor.explore.module.DetailLink
import com.cylalor.explore.ui.DisSearchActivity
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.ImageLoader
import com.cylalor.explore.util.LanguageHelper
import com.cylalor.thirtydaylib.base.BaseActivity
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.DisSearchAdapter
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutGroupBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutItemBinder2
import alnono.loseweightappforwomen.womenworkoutathome.iap.PurchaseUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.addTopMargin
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ActionCallback
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.UnlockTipViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.NoTouchSearchView
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.AbTestConfig
import unnamed.AdLogger
import unnamed.ItemClickListener
import unnamed.WorkoutDataHelper
import unnamed.WorkoutRecommender
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.ClickListener
import unnamed.ProUtils
import java.util.ArrayList
import kotlin.math.abs

class WorkoutListActivity : BaseActivity() {
    private var headerImage: ImageView? = null
    private var titleView: TextView? = null
    private var subtitleView: TextView? = null
    private var detailLinkView: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * The list being shown, read from the "data" extra in initViews; every later step dereferences
     * it with !!, so it must be set before any of them run.
     */
    private var workoutListData: IntroParams? = null
    private var topSpace: View? = null
    /**
     * Status bar height in pixels, read from the platform dimen in initStatusBarPadding; it stays
     * 0 if that resource is not found.
     */
    private var statusBarHeight = 0
    /**
     * Current status bar style. The app bar listener compares against it so
     * setTransparentStatusBar runs only when the style actually changes, not on every scroll
     * offset.
     */
    private var lightStatusBar = false
    /**
     * Set once in initViews; it gates both the recommended-workouts row and the unlock tip.
     */
    private var isSpecialList = false

    private var viewHandler: UnlockTipViewHandler? = null
    private var detailLayout: ConstraintLayout? = null


    /**
     * Holds a mixed list: ExploreWorkout rows for the list's own workouts and, for special lists,
     * one trailing IntroParams row for the recommended group.
     */
    private val adapter = MultiTypeAdapter()

    /**
     * Besides the public launch helpers, the private functions here only forward to the activity's
     * private members, for use from the lambdas and anonymous listeners below.
     */
    companion object Launcher {

        private fun getCategoryIdsOf(
            activity: WorkoutListActivity,
            workoutListId: Long,
        ): List<Int> {
            return activity.getCategoryIds(workoutListId)
        }

        private fun handleBackClick(activity: WorkoutListActivity) {
            activity.back()
        }

        @JvmStatic
        fun open(act: Activity?, intro: IntroParams?): Boolean {
            if (intro == null || act == null) return false

            if (intro.isValid()) {
                val intent = Intent(act, WorkoutListActivity::class.java).apply {
                    putExtra("data", intro)
                }
                act.startActivity(intent)
            } else {
                return false
            }
            return true
        }

        private fun getAdapter(activity: WorkoutListActivity): MultiTypeAdapter {
            return activity.adapter
        }

        private fun getDetailLayout(activity: WorkoutListActivity) : ConstraintLayout? {
            return activity.detailLayout
        }

        private fun getToolbar(activity: WorkoutListActivity) : Toolbar {
            return activity.findViewById<Toolbar>(R.id.toolbar)
        }

        private fun getWorkoutListData(activity: WorkoutListActivity) : IntroParams? {
            return activity.workoutListData
        }

        private fun isLightStatusBar(activity: WorkoutListActivity) : Boolean {
            return activity.lightStatusBar
        }

        private fun setLightStatusBar(activity: WorkoutListActivity, b: Boolean) {
            activity.lightStatusBar = b
        }

        private fun setViewHandler(activity: WorkoutListActivity, value: UnlockTipViewHandler?) {
            activity.viewHandler = value
        }

        // Opens WorkoutLinkActivity with the link's url plus "&lang=" and the saved language code,
        // so the url is expected to already carry a query part. For example, a url ending in
        // "?id=5" with saved language "fr" becomes "?id=5&lang=fr". url2 is passed through
        // unchanged.
        fun startLinkActivity(context: Context, detailLink: DetailLink) {
            val intent = Intent(context, WorkoutLinkActivity::class.java).apply {
                putExtra(
                    "extra_url",
                    detailLink.url + "&lang=" + LanguageHelper.getInstance()
                        .getSavedLanguage(context)
                )
                putExtra("extra_url2", detailLink.url2)
            }
            context.startActivity(intent)
        }


    }

    private fun back() {
        finish()
    }


    /**
     * Caches the views that later steps dereference with !!, so this must run before initViews'
     * binding steps.
     */
    override fun findViews() {
        headerImage = findViewById<ImageView>(R.id.img)
        val backBtn = findViewById<ImageView>(R.id.back_btn)
        titleView = findViewById<TextView>(R.id.title)
        subtitleView = findViewById<TextView>(R.id.subtitle)
        recyclerView = findViewById<RecyclerView>(R.id.recycler_view)

        detailLayout = findViewById(R.id.detail_cl)
        topSpace = findViewById<View>(R.id.top_space)

        detailLinkView = findViewById<TextView>(R.id.detail_link_tv)
    }

    override fun getLayout(): Int {
        return R.layout.activity_workout_list
    }

    override fun getTag(): String {
        return "WorkoutListActivity"
    }

    /**
     * The data check comes first because every init step below uses workoutListData!!. A missing
     * or wrongly typed extra is logged as an exception and the screen finishes before any of them
     * run.
     */
    override fun initViews() {
        workoutListData = intent.getSerializableExtra("data") as? IntroParams
        if (workoutListData == null) {
            AdLogger.getInstance().logException(this, NullPointerException("workout list data is null"))
            back()
            return
        }
        AdLogger.getInstance().log(this, "WorkoutList:" + workoutListData!!.id)
        ExploreUtils.trackWorkoutListShow(this, workoutListData!!.id.toInt())

        isSpecialList = WorkoutDataHelper.isSpecialList(workoutListData!!.id)

        // Margins are added before the search views are styled and before the app bar listener
        // starts animating those same views.
        initStatusBarPadding()

        initSearchView()
        initLightSearchView()
        bindHeader()
        // Binders are registered and the adapter attached before loadWorkoutList hands the adapter
        // items of both registered classes.
        initRecyclerView()
        loadWorkoutList()
        initAppBarListener()


        // Both the dark and the light back buttons share the same finish path.
        findViewById<ImageView>(R.id.back_btn).setOnClickListener {
            handleBackClick(this)
        }

        findViewById<ImageView>(R.id.back_btn_light).setOnClickListener {
            handleBackClick(this)
        }
        // Runs last so the tip view is inflated into a screen whose views are already bound.
        showPromoBanner()
    }

    override fun setToolbar() {
        // Clears the action bar title and applies the status bar style from lightStatusBar, which
        // is false until the app bar has collapsed past halfway.
        supportActionBar!!.setTitle("")
        setTransparentStatusBar(lightStatusBar)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The back key finishes the screen directly and consumes the event instead of passing it
        // to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The home button finishes the screen, but the item is still passed on to the
            // superclass afterwards.
            android.R.id.home -> back()
        }

        return super.onOptionsItemSelected(item)
    }


    /**
     * 获取推荐课程的id
     */
    private fun getCategoryIds(workoutListId: Long): List<Int> {
        // Maps the list id to the category ids used for recommendations. For example, 122 gives
        // [2, 3], and any id not listed here falls back to [0].
        return when (workoutListId) {
            121L -> listOf(0)
            122L -> listOf(2, 3)
            123L -> listOf(1)
            124L -> listOf(4)
            else -> listOf(0)
        }
    }

    /**
     * 顶部渐变颜色
     */
    private fun initAppBarListener() {
        // The light search bar starts visible but fully transparent, so it can fade in as the app
        // bar collapses.
        val group = findViewById<ConstraintLayout>(R.id.search_cl_light)
        group.visibility = View.VISIBLE
        group.alpha = 0f
        val appbarLayout = findViewById<AppBarLayout>(R.id.appbar)
        appbarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, offset ->
            //完全收起时为1
            val percent = abs(offset / appBarLayout.totalScrollRange.toFloat())
            findViewById<ConstraintLayout>(R.id.search_cl_light).alpha = percent
            getDetailLayout(this)!!.alpha = 1 - percent
            getToolbar(this).alpha = percent

            if (percent > 0.5) {
                // Only a change in state is applied, so repeated offsets on the same side of the
                // halfway point do not call setTransparentStatusBar again.
                if (!isLightStatusBar(this)) {
                    setLightStatusBar(this, true)
                    setTransparentStatusBar(isLightStatusBar(this))
                }
            } else {
                if (isLightStatusBar(this)) {
                    setLightStatusBar(this, false)
                    setTransparentStatusBar(isLightStatusBar(this))
                }
            }
        })
    }

    /**
     * 为状态栏留出顶部边距
     * toolbar : margin
     * search view : margin
     * top space : margin
     */
    private fun initStatusBarPadding() {
        // Below Lollipop no margins are added at all. Otherwise each of the four views gets the
        // same top margin, which is 0 if the platform dimen was not found.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId)
            }
            this.findViewById<ConstraintLayout>(R.id.search_cl_light)
                .addTopMargin(statusBarHeight)
            this.findViewById<ConstraintLayout>(R.id.search_cl).addTopMargin(statusBarHeight)
            findViewById<Toolbar>(R.id.toolbar).addTopMargin(statusBarHeight)
            findViewById<View>(R.id.top_space).addTopMargin(statusBarHeight)
        }
    }

    /**
     * An empty image url, title or subtitle leaves the layout's own content in place. An image
     * load failure is printed and does not stop the text binding.
     */
    private fun bindHeader() {
        if (workoutListData == null) return
        if (!TextUtils.isEmpty(workoutListData!!.imageUrl)) {
            try {
                ImageLoader.load(this, workoutListData!!.imageUrl).into(headerImage!!)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        if (!TextUtils.isEmpty(workoutListData!!.title)) {
            titleView!!.text = workoutListData!!.title
        }
        if (!TextUtils.isEmpty(workoutListData!!.subtitle)) {
            subtitleView!!.text = workoutListData!!.subtitle
        }

        // The detail link is read again at click time rather than captured here. When there is no
        // link, the label is hidden and the click listener is removed, so a reused layout does not
        // keep an old handler.
        if (workoutListData!!.getDetailLink(this) != null) {
            detailLinkView!!.visibility = View.VISIBLE
            detailLayout!!.setOnClickListener {
                startLinkActivity(this, getWorkoutListData(this)!!.getDetailLink(this)!!)
            }
        } else {
            detailLinkView!!.visibility = View.GONE
            detailLayout!!.setOnClickListener(null)
        }

    }

    /**
     * Styles the search bar that fades in when the app bar collapses. A failed cast or lookup
     * inside the try skips the rest of the styling, but the settings after the catch still apply.
     * The early null return, though, leaves the whole function, so the hint and click handler are
     * skipped as well.
     */
    private fun initLightSearchView() {
        try {
            val searchTextView = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            if (searchTextView == null) {
                return
            }

            searchTextView.setTextColor(ContextCompat.getColor(this, R.color.white3))
            searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.white50))

            //字体大小
            if (TextUtils.equals(LanguageHelper.getInstance().getSavedLanguage(this), "fr")
            ) {
                // French gets the smaller x13 text size, and every other language gets x15.
                searchTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.x13)
                )
            } else {
                searchTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.x15)
                )
            }

            //字体
            searchTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)


            //从右到左的语言时水平镜像
            if (LanguageHelper.getInstance().isRtlLanguage(this)) {
                // Both the search view and its text field are mirrored. Because the two flips
                // compose, the layout is reversed while the text inside still reads the right way
                // round.
                findViewById<NoTouchSearchView>(R.id.search_view_light).scaleX = -1F
                searchTextView.scaleX = -1F
            }

            val closeBtn =
                findViewById<NoTouchSearchView>(R.id.search_view_light)
                    .findViewById<View>(androidx.appcompat.R.id.search_close_btn)
            (closeBtn as ImageView).setImageResource(R.drawable.icon_close)


            val searchMagIcon = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(androidx.appcompat.R.id.search_mag_icon)
            val mag = searchMagIcon as ImageView
            val params = mag.layoutParams as LinearLayout.LayoutParams
            //去掉左边距
            params.leftMargin = 0
            mag.layoutParams = params

            //去除edit底部线条
            val searchPlate = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(androidx.appcompat.R.id.search_plate)
            searchPlate.background = null

            val submitAreaPlate = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(androidx.appcompat.R.id.submit_area)
            submitAreaPlate.background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 不自动收起
        findViewById<NoTouchSearchView>(R.id.search_view_light).isIconifiedByDefault = false

        // searchHint
        findViewById<NoTouchSearchView>(R.id.search_view_light)
            .queryHint = getString(R.string.disc_search_input_hint)

        // 点击事件
        findViewById<NoTouchSearchView>(R.id.search_view_light).setOnClickListener(object : ClickListener() {
            override fun onClicked(view: View) {
                DisSearchActivity.start(
                    this@WorkoutListActivity, "", true, emptyMap(),
                    emptyMap(), DisSearchAdapter::class.java
                )
            }
        })
    }

    private fun initRecyclerView() {
        // The item binder gets the list id and the special flag. Its click handler looks up the
        // workout by position in workoutDataList. That works because the extra group row is always
        // appended after the list's own workouts, so the positions of those workouts match the
        // list indices.
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        val workoutItemBinder = WorkoutItemBinder2(
            workoutListData!!.id,
            isSpecialList,
            object : ItemClickListener<ExploreWorkout> {
                override fun onItemClick(workout: ExploreWorkout, position: Int) {
                    // Tags the clicked workout with "<list sourceTag>_<workoutId>" and tracks the
                    // click. Any failure here, such as an out-of-range position, is printed and
                    // does not stop the launch below.
                    try {
                        val workoutDataNow =
                            getWorkoutListData(this@WorkoutListActivity)!!.workoutDataList.get(position)
                        workoutDataNow
                            .setSourceTag(getWorkoutListData(this@WorkoutListActivity)!!.sourceTag + "_" + workoutDataNow.getWorkoutId())
                        ExploreUtils.trackWorkoutListItemClick(
                            this@WorkoutListActivity,
                            getWorkoutListData(this@WorkoutListActivity)!!.id.toInt(),
                            workoutDataNow.getWorkoutId()
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The workout's own click action runs only when startActionIntroFromList
                    // returns true and the workout has an action.
                    if (CommonUtils.startActionIntroFromList(
                            this@WorkoutListActivity,
                            position,
                            getWorkoutListData(this@WorkoutListActivity)!!,
                            4,
                            "diswtlist_${getWorkoutListData(this@WorkoutListActivity)!!.id}"
                        ) && workout.getClickAction() != null
                    ) {
                        workout.getClickAction()!!.run(this@WorkoutListActivity)
                    }
                }

                override fun onItemViewClick(
                    workout: ExploreWorkout,
                    position: Int,
                    view: View
                ) {
                }
            })

        adapter.register(ExploreWorkout::class.java, workoutItemBinder)

        // Renders the IntroParams row added by loadExtraWorkouts. Tapping an item opens it alone,
        // as a one-element IntroParams at index 0. The group's view click logs search_page_show
        // with the "2_" prefix and opens search without the flag that the top bars pass as true.
        val group = WorkoutGroupBinder(object : ItemClickListener<ExploreWorkout> {
            override fun onItemClick(item: ExploreWorkout, position: Int) {
                LWActionIntroActivity.launch(
                    this@WorkoutListActivity,
                    0,
                    IntroParams().apply { workoutDataList = listOf(item) },
                    4,
                    "diswtlistbt_${getWorkoutListData(this@WorkoutListActivity)!!.id}"
                )
            }

            override fun onItemViewClick(
                item: ExploreWorkout,
                position: Int,
                view: View
            ) {
                AppEvents.logEvent(
                    this@WorkoutListActivity,
                    "search_page_show",
                    "2_diswtlist_${getWorkoutListData(this@WorkoutListActivity)!!.id}"
                )
                DisSearchActivity.start(
                    this@WorkoutListActivity,
                    "",
                    false,
                    emptyMap(),
                    emptyMap(),
                    DisSearchAdapter::class.java
                )
            }
        })
        adapter.register(IntroParams::class.java, group)

        recyclerView!!.adapter = adapter
    }

    /**
     * Same styling as initLightSearchView, but with white text and hint and a white-tinted search
     * icon for use over the header. The same try and early-return rules apply.
     */
    private fun initSearchView() {
        try {
            val searchTextView = findViewById<NoTouchSearchView>(R.id.search_view)
                .findViewById<EditText>(androidx.appcompat.R.id.search_src_text)
            if (searchTextView == null) {
                return
            }

            searchTextView.setTextColor(ContextCompat.getColor(this, R.color.white))
            searchTextView.setHintTextColor(ContextCompat.getColor(this, R.color.white))

            //字体大小
            if (TextUtils.equals(LanguageHelper.getInstance().getSavedLanguage(this), "fr")
            ) {
                searchTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.x13)
                )
            } else {
                searchTextView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(R.dimen.x15)
                )
            }

            //字体
            searchTextView.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)


            //从右到左的语言时水平镜像
            if (LanguageHelper.getInstance().isRtlLanguage(this)) {
                findViewById<NoTouchSearchView>(R.id.search_view).scaleX = -1F
                searchTextView.scaleX = -1F
            }

            val closeBtn =
                findViewById<NoTouchSearchView>(R.id.search_view)
                    .findViewById<View>(androidx.appcompat.R.id.search_close_btn)
            (closeBtn as ImageView).setImageResource(R.drawable.icon_close)


            val searchMagIcon = findViewById<NoTouchSearchView>(R.id.search_view)
                .findViewById<View>(androidx.appcompat.R.id.search_mag_icon)
            val mag = searchMagIcon as ImageView
            val params = mag.layoutParams as LinearLayout.LayoutParams
            //去掉左边距
            params.leftMargin = 0
            mag.layoutParams = params

            //去除edit底部线条
            val searchPlate = findViewById<NoTouchSearchView>(R.id.search_view)
                .findViewById<View>(androidx.appcompat.R.id.search_plate)
            searchPlate.background = null

            val submitAreaPlate = findViewById<NoTouchSearchView>(R.id.search_view)
                .findViewById<View>(androidx.appcompat.R.id.submit_area)
            submitAreaPlate.background = null

            val iconView =
                findViewById<NoTouchSearchView>(R.id.search_view).findViewById<ImageView>(
                    androidx.appcompat.R.id.search_mag_icon
                )
            iconView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // 不自动收起
        findViewById<NoTouchSearchView>(R.id.search_view).isIconifiedByDefault = false

        // searchHint
        findViewById<NoTouchSearchView>(R.id.search_view)
            .queryHint = getString(R.string.disc_search_input_hint)

        // 点击事件
        findViewById<ConstraintLayout>(R.id.search_cl).setOnClickListener(object : ClickListener() {
            override fun onClicked(view: View) {
                AppEvents.logEvent(
                    this@WorkoutListActivity,
                    "search_page_show",
                    "1_diswtlist_${getWorkoutListData(this@WorkoutListActivity)!!.id}"
                )
                DisSearchActivity.start(
                    this@WorkoutListActivity, "", true, emptyMap(),
                    emptyMap(), DisSearchAdapter::class.java
                )
            }
        })
    }

    /**
     * 展示数据
     */
    private fun loadWorkoutList() {
        // Copies the list's workouts into a fresh list, so the adapter does not hold the intro's
        // own list.
        val totalList = ArrayList<Any>()
        totalList.addAll(workoutListData!!.workoutDataList)
        adapter.setItems(totalList)

        //本地插入部分数据
        if (isSpecialList) {
            loadExtraWorkouts()
        }
    }

    /**
     * Returns at once unless the A/B flag enables extra workouts. Recommendations are fetched on a
     * plain background thread, and the adapter is only touched back on the UI thread.
     */
    private fun loadExtraWorkouts() {
        if (!AbTestConfig.isExtraWorkoutsEnabled(this)) return

        Thread(object : Runnable {
            override fun run() {
                val workouts = WorkoutRecommender.INSTANCE.getWorkoutsByParts(
                    this@WorkoutListActivity,
                    getCategoryIdsOf(this@WorkoutListActivity, getWorkoutListData(this@WorkoutListActivity)!!.id)
                )
                val extraIntro = IntroParams().apply { workoutDataList = workouts }
                // Rebuilds the whole item list: the original workouts first, then the extras
                // wrapped as a single IntroParams row. That row is added only when the extras are
                // non-empty, so an empty result leaves the list as it was.
                runOnUiThread(object :Runnable{
                    override fun run() {
                        val totalList = ArrayList<Any>()
                        if (getWorkoutListData(this@WorkoutListActivity)!!.workoutDataList.isNotEmpty()) {
                            totalList.addAll(getWorkoutListData(this@WorkoutListActivity)!!.workoutDataList)
                        }
                        if (extraIntro.workoutDataList.isNotEmpty()) {
                            totalList.add(extraIntro)
                        }
                        getAdapter(this@WorkoutListActivity).setItems(totalList)
                        getAdapter(this@WorkoutListActivity).notifyDataSetChanged()
                    }

                })
            }
        }).start()

    }

    /**
     * The tip is shown only for special lists, only when nothing has been purchased, and only when
     * the unlock-tip A/B flag is on and the user is not pro. Its view is attached straight into
     * guide_container. The callback empties that container and clears viewHandler, which removes
     * the tip.
     */
    private fun showPromoBanner() {
        if (!isSpecialList) return
        if (PurchaseUtils.isPurchased(this)) return
        if (AbTestConfig.isUnlockTipEnabled(this) &&
            !ProUtils.isPro(this)
        ) {
            val container = findViewById<FrameLayout>(R.id.guide_container)
            val inflater = LayoutInflater.from(this)
            val view = inflater.inflate(R.layout.guide_unlock_tip, container, true)
            UnlockTipViewHandler(view, object : ActionCallback {
                override fun run() {
                    container.removeAllViews()
                    setViewHandler(this@WorkoutListActivity, null)
                }
            })


        }
    }
}
