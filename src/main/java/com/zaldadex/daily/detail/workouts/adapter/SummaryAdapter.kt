/*
 * Binds each WeekWorkoutsInfo row to the item_workouts_summary layout. Each row gets an optional
 * month heading above a weekly workout chart, which is drawn with the host activity's dim ratio.
 */
package com.zaldadex.daily.detail.workouts.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.workout.data.model.WeekWorkoutsInfo
import com.cytevex.widget.workoutchart.WeekWorkoutChartLayout

class SummaryAdapter(
    private var dataList: List<WeekWorkoutsInfo>
) : BaseQuickAdapter<WeekWorkoutsInfo, BaseViewHolder>(
    R.layout.item_workouts_summary, dataList
) {


    override fun convert(helper: BaseViewHolder, item: WeekWorkoutsInfo?) {
        // Null items return before any view is touched.
        item ?: return
        // An empty yearMonth hides the heading. Any other value shows the heading with that text.
        if (item.yearMonth.isEmpty()) {
            helper.setGone(R.id.tvMonthTitle, false)
        } else {
            helper.setGone(R.id.tvMonthTitle, true)
            helper.setText(R.id.tvMonthTitle, item.yearMonth)
        }

        val weekWorkoutChartLayout = helper.getView<WeekWorkoutChartLayout>(R.id.weekWorkoutChartLayout)
        // The cast requires the adapter's context to be WorkoutDataDetailActivity; any other host
        // throws ClassCastException here.
        weekWorkoutChartLayout.bindWeekInfo(item, (mContext as WorkoutDataDetailActivity).getDimRatio())
    }

}
