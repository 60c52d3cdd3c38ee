/*
 * Shows a list of recent workouts in a RecyclerView, reading them from WorkoutDaoUtils on a
 * background thread and binding a RecentAdapter back on the UI thread. initViews sets the layout
 * manager and starts the first load, which creates mDataList and mAdapter together. A later
 * "daily_history_refresh" event reloads and refills that same list in place, and does nothing if
 * the adapter does not exist yet. A tap passes the item's workout id and day to the host
 * WorkoutDataDetailActivity, and a long press opens a popup whose confirm removes the row and
 * deletes the stored recent workout.
 */
package com.zaldadex.daily.detail.workouts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.adapter.RecentAdapter
import com.zaldadex.daily.view.ItemActionPopup
import com.zaldadex.workout.base.BaseWorkoutFragment
import com.zaldadex.workout.data.WorkoutDaoUtils
import com.zaldadex.workout.data.model.RecentWorkout
import com.obrobex.firebase_analytics.AppEvents
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

class WorkoutRecentFragment : BaseWorkoutFragment(), BaseQuickAdapter.OnItemLongClickListener,
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Created in loadRecentData and handed to the adapter by reference, so clear, addAll and
     * removeAt on it change what the adapter shows once it is notified.
     */
    private lateinit var mDataList: MutableList<RecentWorkout>
    private lateinit var mAdapter: RecentAdapter

    public override fun getLayoutId(): Int = R.layout.fragment_workout_recent

    public override fun getEventNames(): Array<String> = arrayOf("daily_history_refresh")
    public override fun onEventReceived(event: String, vararg args: Any?) {
        if (event == "daily_history_refresh") {
            doAsync {
                val workouts = WorkoutDaoUtils.loadRecentWorkouts()
                uiThread {
                    // mAdapter is assigned only after mDataList in loadRecentData, so an
                    // initialized adapter also means the list exists; an event that arrives before
                    // the first load finishes is dropped.
                    if (::mAdapter.isInitialized) {
                        mDataList.clear()
                        mDataList.addAll(workouts)
                        mAdapter.notifyDataSetChanged()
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

            loadRecentData(recyclerView)
        }
    }

    // Reads the recent workouts off the main thread, then binds the adapter on the UI thread.
    private fun loadRecentData(recyclerView: RecyclerView) {
        doAsync {
            mDataList = WorkoutDaoUtils.getRecentWorkouts()
            uiThread {
                mAdapter = RecentAdapter(mDataList)
                recyclerView.adapter = mAdapter
                // The empty view is attached after the adapter is set, and the adapter shows it
                // whenever the list has no items.
                showEmptyView()
                mAdapter.onItemLongClickListener = this@WorkoutRecentFragment
                mAdapter.setOnItemClickListener(this@WorkoutRecentFragment)
            }
        }
    }

    private fun showEmptyView() {
        val emptyView = LayoutInflater.from(getHostActivity())
            .inflate(R.layout.layout_workout_recent_empty_view, getRootView()
                .findViewById<RecyclerView>(R.id.recyclerView) as ViewGroup, false)
        mAdapter.setEmptyView(emptyView)

        val btnStartFirstWorkout: TextView = emptyView.findViewById(R.id.btnStartFirstWorkout)

        // The cast requires the host to be WorkoutDataDetailActivity; the button asks it to
        // refresh history.
        btnStartFirstWorkout.setOnClickListener {
            val activity = getHostActivity() as WorkoutDataDetailActivity
            activity.onHistoryRefresh()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A null item for the tapped position ends the click with no action.
        val item = mAdapter.getItem(position) ?: return
        val workoutDetailActivity = getHostActivity()
        if (workoutDetailActivity is WorkoutDataDetailActivity) {
            val workoutId = item.workoutId
            workoutDetailActivity.onWorkoutSelected(workoutId, item.day, true)
        }
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int): Boolean {
        val item = mAdapter.getItem(position) ?: return true

        // Dims the pressed row until the popup closes; both confirm and cancel restore alpha to 1.
        view.alpha = 0.5f   // 选中效果

        val popup = ItemActionPopup(activity!!)
        popup.show(view, object : ItemActionPopup.ItemActionListener {
            override fun onConfirm() {
                // Uses the position captured at long-press time to drop that index from mDataList,
                // then deletes the stored record by the item's workoutId.
                mDataList.removeAt(position)
                mAdapter.notifyDataSetChanged()
                WorkoutDaoUtils.deleteRecentWorkout(item.workoutId)
                view.alpha = 1f
                AppEvents.logEvent(activity, "count_workout_rec_delete", "")
            }

            override fun onCancel() {
                view.alpha = 1f
            }
        })

        return true   // 返回 true，表示长按事件已处理
    }

}
