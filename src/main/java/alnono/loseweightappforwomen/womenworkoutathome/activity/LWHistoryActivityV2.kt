/*
 * Shows the workout history screen: a calendar header followed by month titles, sections and
 * workout records read from DatabaseUtils, loaded ten at a time. initViews finds the list.
 * initData then registers one binder per item type and loads the first page. The scroll listener
 * adds more pages whenever the list reaches its bottom, starting each query from the last month
 * title of the previous page. lastHistoryItem and isLoading carry this paging state between scroll
 * events, and refresh() starts again from the first page after a workout is deleted.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout.topmessageview.TopMessageView
import com.cylalor.thirtydaylib.base.BaseActivity
import com.cylalor.thirtydaylib.vo.HistoryCalendarModel
import com.cylalor.thirtydaylib.vo.HistoryItem
import com.cylalor.thirtydaylib.vo.HistorySectionModel
import com.cylalor.thirtydaylib.vo.MonthTitleModel
import com.cylalor.thirtydaylib.vo.TdWorkout
import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.HistoryCalendarBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.HistorySectionBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.MonthTitleBinder
import alnono.loseweightappforwomen.womenworkoutathome.adapter.binders.WorkoutItemBinder
import alnono.loseweightappforwomen.womenworkoutathome.views.WorkoutPopupHelper
import me.drakeet.multitype.MultiTypeAdapter
import unnamed.CalendarSettings
import unnamed.DatabaseUtils
import unnamed.DateHelper
import unnamed.ItemClickListener
import unnamed.StatusBarUtils

class LWHistoryActivityV2 : BaseActivity() {
    private var recyclerView: RecyclerView? = null
    /**
     * Starting point for the next page query: the last MonthTitleModel seen so far, where null
     * means start from the beginning.
     */
    private var lastHistoryItem: MonthTitleModel? = null


    // 是否已加载全部数据
    private var isLoading = false

    /**
     * One adapter is shared by every page and picks a binder by the class of each element, so a
     * new item type needs a register call in setupRecyclerView before it can appear.
     */
    private val historyAdapter = MultiTypeAdapter()

    // 每页加载的数量
    private val pageSize = 10

    /**
     * Backing list handed to the adapter; after loadInitialHistory its first element is always the
     * calendar header, and later pages are appended to it in place.
     */
    private val historyItems = ArrayList<HistoryItem>()
    /**
     * Kept as a field so loadInitialHistory can pass the logged days to the same binder instance
     * the adapter uses; the first day of the week is read once, when the activity is created.
     */
    private val dateBinder = HistoryCalendarBinder(CalendarSettings.getFirstDayOfWeek())

    override fun getLayoutId(): Int {
        return 2131558741
    }


    override fun getPageName(): String {
        return "LWHistoryActivity"
    }

    override fun setupToolbar() {
        supportActionBar!!.title = resources.getString(2131820869)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        StatusBarUtils.setStatusBarLightMode(this, true)
        ThemeHelper.applyStyle(this, 2131886733)
        StatusBarUtils.setTranslucentStatusBar(this)

        // outlineProvider exists only from API 21, so the toolbar shadow outline is removed only
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val toolbarLayout = findViewById<View>(R.id.toolbar_layout)
            toolbarLayout.outlineProvider = null
        }
    }

    /**
     * Opens LWIndexActivity with TAG_TAB set to 2 and finishes this screen, so hardware Back and
     * the toolbar Up arrow both land on the same tab instead of popping the back stack.
     */
    private fun back() {
        val intent = Intent(this, LWIndexActivity::class.java)
        intent.putExtra("TAG_TAB", 2)
        startActivity(intent)
        finish()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val menuItemId = item.itemId
        if (menuItemId == android.R.id.home) {
            back()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent()


        // Pushes the toolbar below the translucent status bar set in setupToolbar; the cast
        // requires the toolbar's parent to be a RelativeLayout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val toolbarLayout = findViewById<View>(R.id.toolbar_layout)
            val layoutParams = toolbarLayout.layoutParams as RelativeLayout.LayoutParams
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this)
        }
    }

    /**
     * Acts only when extra_from is true: it counts the workouts logged from the start of today
     * until now and shows a banner in history_root. A count of 0 or 1 gives the nice-start text; a
     * count of 3 gives the formatted string with "" and "3".
     */
    private fun handleIntent() {
        val intent = intent
        if (intent != null && intent.hasExtra("extra_from")) {
            val fromEditWorkout = intent.getBooleanExtra("extra_from", false)
            if (fromEditWorkout) {
                val workoutItems =
                    DatabaseUtils.getWorkouts(this, DateHelper.getTodayStart(), System.currentTimeMillis())
                var message: String = getString(R.string.toast_nice_start)
                if (workoutItems.size > 1) {
                    message = getString(2131821248, "", workoutItems.size.toString())
                }
                val view =
                    findViewById<View>(R.id.history_root)
                TopMessageView.showMessage(
                    this,
                    view as ViewGroup,
                    message,
                    2131231354
                )
            }
        }
    }

    /**
     * True when the visible extent plus the scroll offset reaches the full content range: extent
     * 800 + offset 1200 >= range 2000 counts as bottom. A list shorter than the screen has offset
     * 0 and extent equal to range, so it also counts as bottom.
     */
    private fun isScrolledToBottom(recyclerView: RecyclerView?): Boolean {
        if (recyclerView == null)
            return false
        val extent = recyclerView.computeVerticalScrollExtent()

        return extent + recyclerView.computeVerticalScrollOffset() >= recyclerView.computeVerticalScrollRange()
    }

    private fun setupRecyclerView() {
        recyclerView!!.layoutManager = LinearLayoutManager(this)
        historyAdapter.register(
            HistoryCalendarModel::class.java,
            dateBinder
        )
        historyAdapter.register(
            MonthTitleModel::class.java,
            MonthTitleBinder()
        )
        historyAdapter.register(
            HistorySectionModel::class.java,
            HistorySectionBinder()
        )
        // Workout rows pass their click to onWorkoutAction, which opens the popup for that record
        // next to the tapped view.
        historyAdapter.register(
            TdWorkout::class.java, WorkoutItemBinder(object :
                ItemClickListener<TdWorkout> {
                override fun onItemClick(
                    item: TdWorkout,
                    position: Int,
                    view: View
                ) {
                    onWorkoutAction(view, position, item)
                }
            })
        )

        recyclerView!!.adapter = historyAdapter

        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

            }

            // Runs on every scroll callback, so while the list stays at its bottom each callback
            // fetches another page; paging stops only once a page comes back with no month title.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (isLoading) return  // 已加载全部数据时，不再加载新数据
                if (isScrolledToBottom(recyclerView)) {
                    // 加载更多数据
                    val moreItems = DatabaseUtils.getHistoryPage(
                        this@LWHistoryActivityV2,
                        lastHistoryItem,
                        pageSize
                    )
                    // Flags are set within this page only, so a run of workouts that continues
                    // into the next page is flagged at the page edge.
                    updateLastHistoryItem(moreItems)
                    // 以最后一个月份标题作为下一页的起点
                    lastHistoryItem =
                        moreItems.findLast { it is MonthTitleModel } as? MonthTitleModel

                    // 检查是否已加载所有数据
                    if (lastHistoryItem == null) {
                        isLoading =
                            true // 如果没有找到 MonthTitleModel 类型的项，则认为没有更多数据可加载
                    }
                    // An empty page adds nothing and skips the full redraw.
                    if (moreItems.size > 0) {
                        historyItems.addAll(moreItems)
                        historyAdapter.notifyDataSetChanged()
                    }
                }
            }
        })
    }

    /**
     * The popup's delete action goes through WorkoutDeleteListener, which holds this activity so
     * the confirmation can call refresh() later; any exception while showing the popup is
     * swallowed.
     */
    private fun onWorkoutAction(view: View, position: Int, workout: TdWorkout) {
        try {
            val activity = this
            WorkoutPopupHelper.show(
                activity,
                view,
                WorkoutDeleteListener(activity, workout, activity)
            )
        } catch (ex: Exception) {

        }
    }

    /**
     * Fetches the first page with a null starting point and resets paging to that page's last
     * month title. It rebuilds historyItems as the calendar header plus that page and reloads the
     * logged days for the calendar. It does not notify the adapter, so callers must set the items
     * and redraw.
     */
    private fun loadInitialHistory() {
        val initialItems = DatabaseUtils.getHistoryPage(
            this,
            null,
            pageSize
        )
        updateLastHistoryItem(initialItems)
        // 以最后一个月份标题作为下一页的起点
        lastHistoryItem = initialItems.findLast { it is MonthTitleModel } as? MonthTitleModel

        historyItems.clear()
        historyItems.add(HistoryCalendarModel())
        historyItems.addAll(initialItems)

        val loggedDates = DatabaseUtils.getWorkoutHistoryDays(this)
        dateBinder.setHistoryDays(loggedDates)
    }

    // 标记每组连续训练记录中的最后一项
    private fun updateLastHistoryItem(initialItems: List<HistoryItem>) {
        // A workout is marked last when the next element is not a TdWorkout or when it is the
        // final element: [Title, W, W, Section, W] flags indexes 2 and 4. Earlier workouts in a
        // run are left as they are, not set to false.
        val size = initialItems.size
        var i = 0
        for (item in initialItems) {
            if (item is TdWorkout) {
                if (i + 1 < size) {
                    if (initialItems[i + 1] is TdWorkout) {
                        //not last
                    } else {
                        //last
                        item.setLast(true)
                    }
                } else {
                    //last
                    item.setLast(true)
                }
            }
            i++
        }
    }

    override fun initViews() {
        recyclerView = findViewById(R.id.calendar_fragment_recycler)
    }

    override fun initData() {
        // Binders and the scroll listener are registered first; the list is then filled and handed
        // to the adapter.
        setupRecyclerView()

        loadInitialHistory()
        historyAdapter.setItems(historyItems)
    }

    //刷新list
    fun refresh() {
        // Reloads from the first page and drops any appended pages, then redraws the whole list.
        isLoading = false
        loadInitialHistory()
        // 更新 RecyclerView
        historyAdapter.setItems(historyItems)
        historyAdapter.notifyDataSetChanged()
    }
}
