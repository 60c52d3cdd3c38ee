/*
 * Binds each weekly calorie row. The month title shows only when the item has a yearMonth, and the
 * chart is filled from the item plus a baseline from the hosting screen.
 */
package com.zaldadex.daily.detail.calories

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.R
import com.zaldadex.workout.data.model.WeekCaloriesInfo
import com.cytevex.widget.workoutchart.WeekCaloriesChartLayout

class CaloriesAdapter(private var dataList: List<WeekCaloriesInfo>, private val showChartBottomLayout: Boolean) :
    BaseQuickAdapter<WeekCaloriesInfo, BaseViewHolder>(R.layout.item_calories_summary, dataList) {

    /**
     * Null items are skipped. The context must be a CaloriesDetailActivity or a subclass, because
     * every bind reads the baseline through a cast.
     */
    override fun convert(helper: BaseViewHolder, item: WeekCaloriesInfo?) {
        if (item == null) return

        if (item.yearMonth.isEmpty()) {
            helper.setGone(R.id.tvMonthTitle, false)
        } else {
            helper.setGone(R.id.tvMonthTitle, true)
            helper.setText(R.id.tvMonthTitle, item.yearMonth)
        }
        val chartLayout = helper.getView<WeekCaloriesChartLayout>(R.id.weekCaloriesChartLayout)
        chartLayout.loadWeekCalories(
            item,
            (mContext as CaloriesDetailActivity).getChartBaseline(),
            showChartBottomLayout
        )
    }
}
