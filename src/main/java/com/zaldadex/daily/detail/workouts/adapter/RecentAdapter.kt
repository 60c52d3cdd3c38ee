/*
 * Binds each recently used workout to one list row, showing its name, a two-part status line and
 * its cover image. All binding happens only when the adapter's context is a
 * WorkoutDataDetailActivity, which supplies names and covers. In any other context nothing is set
 * on the row. The status line joins a progress or time label with a days-left or times-done label.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.text.TextUtils
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.workout.data.model.RecentWorkout
import com.zaldadex.workout.dateutils.DateUtils
import com.zj.lib.zoe.image.ImageRequestFactory as ImageLoader

class RecentAdapter(dataList: List<RecentWorkout>) :
    BaseQuickAdapter<RecentWorkout, BaseViewHolder>(R.layout.item_workouts_recent_list, dataList) {

    private var recentItems: List<RecentWorkout>

    init {
        recentItems = dataList
    }

    private fun loadWorkoutImage(path: String, ivWorkout: ImageView) {
        if (!TextUtils.isEmpty(path)) {
            var tempPath = path
            // drop the "encryption_" prefix and, outside the assets, the file:/// scheme
            if (tempPath.indexOf("encryption_") == 0) {
                tempPath = tempPath.substring(11)
            }
            if (tempPath.indexOf("file:///android_asset/") != 0) {
                val i = tempPath.indexOf("file:///")
                if (i >= 0) {
                    tempPath = tempPath.substring(8 + i)
                }
            }
            ImageLoader.load(mContext, tempPath).into(ivWorkout)
        }
    }

    override fun convert(helper: BaseViewHolder, item: RecentWorkout?) {
        if (item == null) return

        val context = mContext
        if (context is WorkoutDataDetailActivity) {
            val workoutName = context.getWorkoutName(item.workoutId, item.day, true)
            helper.setText(R.id.tvWorkoutName, workoutName)

            val currentTimestamp = System.currentTimeMillis()
            val lastTime: String?
            val progress = item.progress
            // Progress takes priority, and any non-negative value shows a completed percentage
            // truncated by toInt, so 42.7 shows "42%". A negative progress falls through to the
            // time labels.
            if (progress >= 0) {
                lastTime = context.getString(R.string.X_completed, progress.toInt().toString() + "%")
            } else if (item.lastTime >= DateUtils.getRecentStartTime(currentTimestamp)) {
                lastTime = context.getString(R.string.recent)
            } else if (item.lastTime >= DateUtils.getTodayStartTime(currentTimestamp)
                && item.lastTime < DateUtils.getRecentStartTime(currentTimestamp)
            ) {
                lastTime =
                    context.getString(R.string.hours_ago, DateUtils.getHoursAgo(item.lastTime).toString())
            } else if (item.lastTime < DateUtils.getTodayStartTime(currentTimestamp)
                && item.lastTime >= DateUtils.getDaysStartTime(
                    currentTimestamp,
                    2
                )
            ) {
                lastTime = context.getString(R.string.yesterday)
            } else {
                lastTime = DateUtils.formatMonthDay(item.lastTime)
            }

            // A non-negative leftDayCount wins over workedCount; 0 and 1 use the singular day
            // string and larger values use the plural.
            val tvRecentLabel2 = if (item.leftDayCount >= 0) {
                if (item.leftDayCount <= 1) {
                    context.getString(R.string.xx_day_left, item.leftDayCount.toString())
                } else {
                    context.getString(R.string.xx_days_left, item.leftDayCount.toString())
                }
            } else if (item.workedCount > 1) {
                context.getString(R.string.x_time, item.workedCount.toString())
            } else {
                context.getString(R.string.one_time, item.workedCount.toString())
            }

            // Both labels are joined into one line with a comma and a space.
            @Suppress("SetTextI18n") helper.setText(R.id.tvSubText, "$lastTime, $tvRecentLabel2")

            val ivWorkout = helper.getView<ImageView>(R.id.ivWorkout)
            val workoutCover = context.getWorkoutImage(item.workoutId)
            // Resource covers are set directly, while path covers go through loadWorkoutImage.
            if (workoutCover.isResource()) {
                ivWorkout.setImageResource(workoutCover.resourceId())
            } else {
                val path = workoutCover.path()
                loadWorkoutImage(path, ivWorkout)
            }
        }
    }
}
