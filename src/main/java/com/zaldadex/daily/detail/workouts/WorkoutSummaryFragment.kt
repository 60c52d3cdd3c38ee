/*
 * Shows weekly workout summaries, paging through them five weeks at a time with BaseQuickAdapter's
 * load-more. mDataList is filled lazily by queryWeekWorkouts(null, 5) on first access, and
 * mAdapter wraps that same list, so the size check in initViews runs the first query on the
 * calling thread. Each load-more page is queried from the last week in the list and appended. A
 * "daily_summary_refresh" event re-queries the first page in the background, replaces the list
 * contents and re-arms load-more when a full page comes back.
 */
package com.zaldadex.daily.detail.workouts

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.adapter.SummaryAdapter
import com.zaldadex.workout.base.BaseWorkoutFragment
import com.zaldadex.workout.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.zaldadex.workout.dateutils.formatMonthTitle
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WorkoutSummaryFragment : BaseWorkoutFragment() {

    /**
     * A null cursor asks for the first page; the lazy block runs once, on whichever thread first
     * reads mDataList.
     */
    val mDataList: MutableList<WeekWorkoutsInfo> by lazy {
        WorkoutDaoUtils.queryWeekWorkouts(null, 5)
    }

    val mAdapter: SummaryAdapter by lazy {
        SummaryAdapter(mDataList)
    }

    public override fun getLayoutId(): Int = R.layout.fragment_workout_summary

    public override fun getEventNames(): Array<String> = arrayOf("daily_summary_refresh")
    public override fun onEventReceived(event: String, vararg args: Any?) {
        if (event == "daily_summary_refresh") {
            doAsync {
                val weeks = WorkoutDaoUtils.queryWeekWorkouts(null, 5)
                uiThread {
                    mDataList.clear()
                    mDataList.addAll(weeks)
                    mAdapter.notifyDataSetChanged()
                    val recyclerView = getRootView().findViewById<RecyclerView>(R.id.recyclerView)
                    // Load-more is re-armed only for a full page: a refresh that returns 3 weeks
                    // skips this block.
                    if (recyclerView != null && weeks.size >= 5) {
                        mAdapter.setOnLoadMoreListener({
                            loadWorkoutSummary()
                        }, recyclerView)
                        mAdapter.setEnableLoadMore(true)
                        // Resets the load-more state so the next scroll to the end can request
                        // another page.
                        mAdapter.loadMoreComplete()
                    }
                }
            }
        }
    }

    public override fun initViews() {
        super.initViews()
        val recyclerView = getRootView().findViewById<RecyclerView>(R.id.recyclerView)
        if (recyclerView != null) {
            recyclerView.layoutManager = LinearLayoutManager(getHostActivity())
            // A full first page means there may be older weeks to load.
            if (mDataList.size >= 5) {
                mAdapter.setEnableLoadMore(true)
                mAdapter.setOnLoadMoreListener({
                    loadWorkoutSummary()
                }, recyclerView)
            }
            recyclerView.adapter = mAdapter
            showEmptyView()
        }
    }

    // Loads the next page of weeks, starting after the last week shown.
    private fun loadWorkoutSummary() {
        // addData appends to the adapter's data, which is this same list, so after a page is added
        // the next cursor is the newly last week; with 5 weeks shown, this asks for up to 5 weeks
        // after mDataList[4].
        val moreWeeks = WorkoutDaoUtils.queryWeekWorkouts(mDataList[mDataList.size - 1], 5)
        if (moreWeeks.isEmpty()) {
            // An empty page ends load-more, so no further page requests are made.
            mAdapter.loadMoreEnd()
        } else {
            mAdapter.addData(moreWeeks)
            mAdapter.loadMoreComplete()
        }
    }

    private fun showEmptyView() {
        val emptyView = layoutInflater.inflate(
            R.layout.layout_workout_summary_empty_view,
            getRootView().findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false
        )

        val tvMonthTitle = emptyView.findViewById<TextView>(R.id.tvMonthTitle)

        val currentTime = System.currentTimeMillis()
        // Labels the empty view with the current month, taken from the current time.
        tvMonthTitle.text = currentTime.formatMonthTitle()

        mAdapter.setEmptyView(emptyView)

        val btnStartFirstWorkout: TextView = emptyView.findViewById(R.id.btnStartFirstWorkout)

        btnStartFirstWorkout.setOnClickListener {
            val activity = getHostActivity() as WorkoutDataDetailActivity
            activity.onHistoryRefresh()
        }
    }
}
