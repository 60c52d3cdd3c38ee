/*
 * Shows one workout list page. Launcher.launchIfAvailable puts a WorkoutListData into the intent
 * under "data", and initData reads it back and logs the visit. initData then asks WorkoutRules
 * whether the list is locked and builds the screen: status-bar padding, two search bars, header,
 * RecyclerView and app-bar listener. The isLocked flag is read early and used later by
 * setupRecyclerView, loadWorkoutList and showTipView, so it must be set before they run. Row,
 * search-bar and header clicks go to listener classes that each receive this activity. Every back
 * route ends in goBack, which calls finish().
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
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.cylalor.explore.module.DetailLink
import com.cylalor.explore.util.ExploreRecorder
import com.cylalor.explore.util.ImageLoader
import com.cylalor.explore.util.LanguageUtils
import com.cylalor.thirtydaylib.base.BaseActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutDataBinder
import alnono.loseweightappforwomen.womenworkoutathome.utils.ViewUtils
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.ReminderViewHandler
import alnono.loseweightappforwomen.womenworkoutathome.views.NoTouchSearchView
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.AccessHelper
import unnamed.Analytics
import unnamed.FeatureGate
import unnamed.Workout
import unnamed.WorkoutListData
import unnamed.WorkoutRules

class WorkoutListActivityV2 : BaseActivity() {
    private var ivCover: ImageView? = null
    private var ivBackground: ImageView? = null
    private var tvTitle: TextView? = null
    private var tvSubtitle: TextView? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Assigned only in initData from the intent extra. Later methods dereference it with !!, so
     * they must run after that assignment.
     */
    private var workoutListData: WorkoutListData? = null
    /**
     * Holds the two item types registered in setupRecyclerView: Workout rows and WorkoutListData
     * rows.
     */
    private val adapter = MultiTypeAdapter()        // 列表适配器
    /**
     * Looked up from search_cl_light, the same view that setupAppBarListener fades.
     * bindWorkoutData sets or clears its click listener.
     */
    private var searchContainer: ConstraintLayout? = null
    private var tvStart: TextView? = null

    private var topSpace: View? = null
    /**
     * Filled in applyStatusBarPadding from the platform dimen status_bar_height. It stays 0 below
     * Lollipop or when that resource is not found.
     */
    private var statusBarHeight: Int = 0

    // 传给 ViewUtils.setLightStatusBar 的状态栏标记，由外部监听器更新
    private var needsRefresh = false
    /**
     * WorkoutBinder receives this Boolean value when it is registered, so changing the field
     * afterwards does not reach the binder.
     */
    private var isLocked: Boolean = false           // 锁定状态（传给 WorkoutBinder，并决定是否显示提示视图）
    /**
     * Kept on the activity so the handler outlives showTipView. It stays null whenever the tip is
     * not inflated.
     */
    private var tipHandler: ReminderViewHandler? = null // 提示视图处理器

    // 按列表 id 返回对应的一组序号
    private fun getWorkoutIds(workoutDataId: Long): List<Int> {
        val list = ArrayList<Int>()
        // Builds a new list on each call. For example, 122L gives [2, 3] and 123L gives [1], while
        // any id not listed falls back to [0], the same as 121L.
        when (workoutDataId) {
            121L -> {
                list.add(0)
            }
            122L -> {
                list.add(2)
                list.add(3)
            }
            123L -> {
                list.add(1)
            }
            124L -> {
                list.add(4)
            }
            else -> {
                list.add(0)
            }
        }
        return list
    }

    override fun getPageName() = "WorkoutListActivity"
    override fun getLayoutId() = R.layout.activity_workout_list_v2

    /**
     * Only caches view references. initData later dereferences these fields with !!, so it depends
     * on this having run first.
     */
    override fun initViews() {
        ivCover = findViewById(R.id.iv_cover)
        ivBackground = findViewById(R.id.iv_background)
        tvTitle = findViewById(R.id.tv_title)
        tvSubtitle = findViewById(R.id.tv_subtitle)
        recyclerView = findViewById(R.id.recycler_view)
        searchContainer = findViewById(R.id.search_cl_light)
        topSpace = findViewById(R.id.top_space)
        tvStart = findViewById(R.id.tv_start)
    }

    override fun initActionBar() {
        // supportActionBar!! throws if the activity has no action bar. The title is set to an
        // empty string.
        supportActionBar!!.title = ""
        // needsRefresh is read at this moment, so later changes to the field do not reach this
        // call.
        ViewUtils.setLightStatusBar(this, needsRefresh)
    }

    override fun initData() {
        // Reads the key "data", the same key that Launcher.launchIfAvailable writes.
        workoutListData = intent.getSerializableExtra("data") as WorkoutListData
        if (workoutListData == null) {
            goBack()
            return
        }
        // The event name is "WorkoutList:" followed by the id, so id 122 logs "WorkoutList:122".
        // The recorder receives the id narrowed to Int.
        Analytics.getInstance().logEvent(this, "WorkoutList:" + workoutListData!!.id)
        ExploreRecorder.recordWorkoutList(this, workoutListData!!.id.toInt())
        val workoutRules: WorkoutRules = WorkoutRules
        // Must come before setupRecyclerView, loadWorkoutList and showTipView, which all read
        // isLocked.
        isLocked = workoutRules.isLocked(workoutListData!!.id)
        // 按状态栏高度给顶部各容器做补偿
        applyStatusBarPadding()
        setupSearchView()
        setupSearchViewLight()
        // Runs after both search bars are set up, so its listener choice on search_cl_light is the
        // one that stays.
        bindWorkoutData()
        // 装载列表：Binder/点击事件
        setupRecyclerView()
        // Runs after setupRecyclerView, so each Workout item already has its binder registered.
        loadWorkoutList()
        // 监听 AppBarLayout 偏移
        setupAppBarListener()
        // 左上角返回
        val backBtn: ImageView = findViewById(R.id.back_btn)
        backBtn.setOnClickListener { goBack() }
        val backBtnLight: ImageView = findViewById(R.id.back_btn_light)
        backBtnLight.setOnClickListener { goBack() }
        // When FeatureGate.isEnabled returns true the method ends here, after all setup is done,
        // and the tip view is never shown.
        if (FeatureGate.isEnabled(this)) {
            return
        }
        showTipView()
    }

    // 将 WorkoutListData 绑定到 UI（封面、标题、副标题）
    private fun bindWorkoutData() {
        // Returns quietly when there is no data. Each field is applied only when non-empty, so an
        // empty title or subtitle keeps the layout's own text.
        val data = workoutListData ?: return
        // 封面加载
        if (!TextUtils.isEmpty(data.coverUrl)) {
            // Loading errors are printed and ignored, so a bad cover URL does not stop the text
            // binding below.
            try {
                ImageLoader.load(this, data.coverUrl).into(ivCover)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // 文本
        if (!TextUtils.isEmpty(data.title)) {
            tvTitle!!.text = data.title
        }
        if (!TextUtils.isEmpty(data.subtitle)) {
            tvSubtitle!!.text = data.subtitle
        }
        // 有详情链接时显示按钮并响应整行点击
        val detailLinkData = data.getDetailLink(this)
        // The presence of a detail link decides both whether tvStart is visible and whether
        // search_cl_light reacts to taps.
        if (detailLinkData != null) {
            tvStart!!.visibility = android.view.View.VISIBLE
            searchContainer!!.setOnClickListener(DetailLinkClickListener(this))
        } else {
            tvStart!!.visibility = android.view.View.GONE
            searchContainer!!.setOnClickListener(null)
        }
    }

    // 设置 RecyclerView，注册 Binder，并绑定点击事件
    private fun setupRecyclerView() {
        // Dereferences workoutListData!!, so this must run after initData has assigned it.
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        adapter.register(Workout::class.java, WorkoutBinder(workoutListData!!.id, isLocked, ItemClickListener(this)))
        // WorkoutListData items get their own binder and their own click listener.
        adapter.register(WorkoutListData::class.java, WorkoutDataBinder(WorkoutDataClickListener(this)))
        recyclerView!!.adapter = adapter
    }

    // 从数据源装载列表
    private fun loadWorkoutList() {
        val items = ArrayList<Workout>()
        // 子项
        for (subItem in workoutListData!!.workoutDataList) {
            items.add(subItem)
        }
        adapter.setItems(items)
        // 锁定时在后台线程继续处理
        if (isLocked) {
            // The worker is started only for locked lists, and only after setItems has run.
            startWorker()
        }
    }

    // 在新线程中执行 StartWorkerRunnable
    private fun startWorker() {
        // StartWorkerRunnable receives this activity and runs off the main thread.
        val thread = Thread(StartWorkerRunnable(this))
        thread.start()
    }

    // 浅色搜索栏初始透明，并监听 AppBarLayout 的偏移
    private fun setupAppBarListener() {
        val searchContainerLight = findViewById<ConstraintLayout>(R.id.search_cl_light)
        searchContainerLight.visibility = View.VISIBLE
        // The light bar is made visible but fully transparent, at alpha 0. AppBarOffsetListener
        // receives the activity and is called on each app-bar offset change.
        searchContainerLight.alpha = 0f
        val appBarLayout = findViewById<AppBarLayout>(R.id.appbar)!!
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this))
    }

    private fun applyStatusBarPadding() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 读取系统状态栏高度
            var result = 0
            // getIdentifier returns 0 when the name is not found, and in that case result stays 0.
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId)
            }
            statusBarHeight = result

            // 把高度应用到各个容器和占位
            ViewUtils.setStatusBarOffset(findViewById(R.id.search_cl_light), statusBarHeight)
            ViewUtils.setStatusBarOffset(findViewById(R.id.search_cl), statusBarHeight)
            ViewUtils.setStatusBarOffset(toolbar, statusBarHeight)
            ViewUtils.setStatusBarOffset(findViewById(R.id.top_space), statusBarHeight)
        }
    }

    // ===== 返回 =====
    private fun goBack() {
        // Every back route here ends in finish(), and no result is set for the caller.
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack()
            // Returning true consumes the back key, so the default back handling does not also
            // run.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The home item finishes the activity but still falls through to super, which receives
            // the same item.
            goBack()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
    }

    // ===== 深色搜索框样式 =====
    private fun setupSearchView() {
        val searchView = findViewById<NoTouchSearchView>(R.id.search_view)
        // Reaches into the SearchView's internal child ids. A failed cast lands in the catch,
        // which skips the rest of the styling but still runs the setup after the try.
        try {
            // A missing text field returns from the whole method, skipping the lines after the try
            // as well, so no click listener is attached.
            val v = searchView.findViewById<View>(R.id.search_src_text) as EditText? ?: return
            v.setTextColor(ContextCompat.getColor(this, R.color.colorTextWhite))
            v.setHintTextColor(ContextCompat.getColor(this, R.color.colorTextWhite))
            val language: String = LanguageUtils.getInstance().getLanguage(this)
            // French uses sp_14 and every other language uses sp_12. Sizes are read in pixels and
            // set with COMPLEX_UNIT_PX, so no second scaling happens.
            if (TextUtils.equals(language, "fr")) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
            } else {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))
            }
            v.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            if (LanguageUtils.getInstance().isRtl(this)) {
                // Mirroring both the search view and its text field makes the text flip twice, so
                // it reads normally inside the mirrored bar.
                searchView.scaleX = -1f
                v.scaleX = -1f
            }
            (searchView.findViewById<View>(R.id.search_close_btn) as ImageView).setImageResource(R.drawable.ic_back)
            val ivMagIcon = searchView.findViewById<View>(R.id.search_mag_icon) as ImageView
            // This cast throws into the catch if the icon's parent does not use
            // LinearLayout.LayoutParams.
            val layoutParams = ivMagIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            ivMagIcon.layoutParams = layoutParams
            searchView.findViewById<View>(R.id.search_plate).background = null
            searchView.findViewById<View>(R.id.submit_area).background = null
            (searchView.findViewById<View>(R.id.search_mag_icon) as ImageView)
                .setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        searchView.setIconifiedByDefault(false)
        searchView.queryHint = getString(R.string.alivc_common_search_hint)
        // For the dark bar, the click goes to its container rather than to the search view.
        findViewById<ConstraintLayout>(R.id.search_cl).setOnClickListener(SearchContainerClickListener(this))
    }

    // ===== 浅色搜索框样式 =====
    private fun setupSearchViewLight() {
        val searchViewLight = findViewById<NoTouchSearchView>(R.id.search_view_light)
        try {
            // Same steps as setupSearchView, but with dark text, a grey hint and no icon tint.
            // search_view_light is looked up again at each step.
            val v = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(R.id.search_src_text) as EditText? ?: return
            v.setTextColor(ContextCompat.getColor(this, R.color.text_color_222222))
            v.setHintTextColor(ContextCompat.getColor(this, R.color.text_color_99))
            val language: String = LanguageUtils.getInstance().getLanguage(this)
            if (TextUtils.equals(language, "fr")) {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_14))
            } else {
                v.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.sp_12))
            }
            v.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
            if (LanguageUtils.getInstance().isRtl(this)) {
                findViewById<NoTouchSearchView>(R.id.search_view_light).scaleX = -1f
                v.scaleX = -1f
            }
            (findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(R.id.search_close_btn) as ImageView).setImageResource(R.drawable.ic_back)
            val ivMagIcon = findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(R.id.search_mag_icon) as ImageView
            val layoutParams = ivMagIcon.layoutParams as LinearLayout.LayoutParams
            layoutParams.leftMargin = 0
            ivMagIcon.layoutParams = layoutParams
            findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(R.id.search_plate).background = null
            findViewById<NoTouchSearchView>(R.id.search_view_light)
                .findViewById<View>(R.id.submit_area).background = null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        searchViewLight.setIconifiedByDefault(false)
        searchViewLight.queryHint = getString(R.string.alivc_common_search_hint)
        // For the light bar, the listener is attached to the search view itself.
        searchViewLight.setOnClickListener(SearchViewClickListener(this))
    }

    // ===== 提示视图 =====
    private fun showTipView() {
        if (isLocked) {
            // The tip appears only when the list is locked, AccessHelper.isUnlocked is false,
            // FeatureGate.canShowTipView is true and AccessHelper.isBlocked is false.
            if (!AccessHelper.isUnlocked(this) && FeatureGate.canShowTipView(this)) {
                if (!AccessHelper.isBlocked(this)) {
                    val layoutContainer = findViewById<FrameLayout>(R.id.layout_container)
                    // With attachToRoot set to true, inflate returns the root, layoutContainer, so
                    // ReminderViewHandler receives the container rather than the tip layout alone.
                    val tipContainer = LayoutInflater.from(this)
                        .inflate(R.layout.layout_workout_list_tip, layoutContainer, true)
                    tipHandler = ReminderViewHandler(
                        tipContainer,
                        TipViewListener(this, layoutContainer)
                    )
                }
            }
        }
    }

    companion object Launcher {
        // 数据可用时启动本页面
        @JvmStatic
        fun launchIfAvailable(activity: Activity?, data: WorkoutListData?): Boolean {
            // Launches only when both arguments are non-null and data.isAvailable is true. The
            // return value tells the caller whether the screen was started.
            if (data != null && activity != null && data.isAvailable) {
                val intent = Intent(activity, WorkoutListActivityV2::class.java)
                // The data is stored under "data", which is the key initData reads with
                // getSerializableExtra.
                intent.putExtra("data", data)
                activity.startActivity(intent)
                return true
            }
            return false
        }

        // 打开详情链接，附带当前语言
        fun openDetailLink(context: Context, detailLink: DetailLink) {
            // The language is appended as "&lang=" plus its code, so url "a?b=1" in French becomes
            // "a?b=1&lang=fr".
            val intent = Intent(context, WorkoutLinkActivity::class.java)
            intent.putExtra(
                "extra_url",
                detailLink.url + "&lang=" + LanguageUtils.getInstance().getLanguage(context)
            )
            // url2 is passed on unchanged, without the language suffix.
            intent.putExtra("extra_url2", detailLink.url2)
            context.startActivity(intent)
        }
    }
}
