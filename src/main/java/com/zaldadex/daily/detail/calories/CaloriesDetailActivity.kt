/*
 * Lists weekly calorie summaries, loading five weeks at a time from the workout repository and
 * adding more pages as the list scrolls. The first page loads lazily the first time dataList is
 * read, in initListeners, and the adapter is built from it. Each later page starts from the last
 * week in dataList. Subclasses can change the chart options and the empty-state button through the
 * open hooks.
 */
package com.zaldadex.daily.detail.calories

import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R
import com.zaldadex.workout.base.BaseActivity
import com.zaldadex.workout.data.WorkoutRepository as WorkoutDataHelper
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import com.zaldadex.workout.dateutils.toMonthTitle
import com.obrobex.firebase_analytics.AppEvents as EventLogger
import lib.base.core.util.language.LanguageUtils as LocaleUtils
import unnamed.QueryToken

open class CaloriesDetailActivity : BaseActivity() {
    val dataList: List<WeekCaloriesInfo> by lazy { computeDataList() }

    val adapter by lazy {
        CaloriesAdapter(dataList, shouldShowChartBottomLayout())
    }

    private fun computeDataList(): List<WeekCaloriesInfo> {
        // A null anchor asks for the first page; 5 is the page size that initListeners checks.
        val allCaloriesInfos = WorkoutDataHelper.loadWeekCalories(null, 5, object : QueryToken() {})
        return allCaloriesInfos
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_calories_detail
    }

    override fun initViews() {
        super.initViews()
        setToolbarTitle(getString(R.string.tab_calorie).uppercase(LocaleUtils.getLocale()))
        enableLightStatusBar()
    }


    override fun initListeners() {
        super.initListeners()
        EventLogger.logEvent(this, "count_calories_show", "")
        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Paging turns on only when the first page came back full, so a first page shorter than 5
        // weeks leaves load-more off.
        if (dataList.size >= 5) {
            adapter.setEnableLoadMore(true)
            adapter.setOnLoadMoreListener({ loadNextPage() }, recyclerView)
        }
        recyclerView.adapter = adapter


        setupEmptyView()
    }

    open fun shouldShowChartBottomLayout(): Boolean = true

    open fun getChartBaseline(): Float = 0f

    private var loadCount = 0
    private fun loadNextPage() {
        loadCount++
        val moreList = WorkoutDataHelper.loadWeekCalories(dataList[dataList.size - 1], 5, object : QueryToken() {})
        // An empty page ends paging through loadMoreEnd. Otherwise the rows are appended and
        // load-more is reset for the next fetch.
        if (moreList.isEmpty()) {
            adapter.loadMoreEnd()
        } else {
            adapter.addData(moreList)
            adapter.loadMoreComplete()
        }
    }

    private fun setupEmptyView() {
        // Inflated against the RecyclerView for its layout parameters but not attached. The
        // adapter shows it while the list has no rows, titled with the current month.
        val emptyView = layoutInflater.inflate(
            R.layout.layout_calories_summary_empty_view,
            findViewById(R.id.recyclerView),
            false
        )
        emptyView.findViewById<TextView>(R.id.tvMonthTitle).text =
            System.currentTimeMillis().toMonthTitle()
        adapter.setEmptyView(emptyView)
        emptyView.findViewById<TextView>(R.id.btnStartFirstWorkout).setOnClickListener {
            startFirstWorkout()
        }
    }

    open fun startFirstWorkout() {}
}
