/*
 * Renders a workout history list in which each HistoryItem's itemType picks both the layout and
 * the binder: type 1 shows a month title, type 2 shows a week header with that week's workout
 * count, and types 0 and 3 show workout cards. On every bind, convert first styles the row as part
 * of a card group, with a top background for the week header, a middle one for type 0 and a bottom
 * one for type 3. On API 21 and above it also sets an outline provider. It then casts the item to
 * its subclass and fills the views. Workout names and covers come from the host activity when it
 * is a WorkoutDataDetailActivity.
 */
package com.zaldadex.daily.detail.workouts.adapter

import android.annotation.SuppressLint
import android.graphics.Outline
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.WorkoutDataDetailActivity
import com.zaldadex.workout.dateutils.DateUtils
import com.zj.lib.zoe.image.ImageRequestFactory as ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import unnamed.HistoryItem
import unnamed.HistoryMonthItem
import unnamed.HistoryWeekItem
import unnamed.HistoryWorkoutItem
import unnamed.NumberUtils
import unnamed.WorkoutCover

/**
 * The item types registered here must match the subclass each HistoryItem reports, because convert
 * casts by itemType alone.
 */
class HistoryMultiAdapter(dataList: List<HistoryItem>) :
    BaseMultiItemQuickAdapter<HistoryItem, HistoryMultiAdapter.HistoryMultiViewHolder>(dataList) {

    private var dataItems: List<HistoryItem>

    init {
        dataItems = dataList

        // item types: 1 month title, 2 week info, 0 and 3 workout cards
        addItemType(0, R.layout.item_workouts_history_list_card_normal)
        addItemType(3, R.layout.item_workouts_history_list_card_normal)
        addItemType(2, R.layout.item_workouts_history_list_week_info)
        addItemType(1, R.layout.item_workouts_history_list_year_info)
    }

    private fun loadWorkoutImage(path: String, ivWorkout: ImageView) {
        if (!TextUtils.isEmpty(path)) {
            var tempPath = path
            // drop the "encryption_" prefix and, outside the assets, the file:/// scheme
            if (tempPath.indexOf("encryption_") == 0) {
                // 11 is the length of "encryption_", so exactly that prefix is cut.
                tempPath = tempPath.substring(11)
            }
            if (tempPath.indexOf("file:///android_asset/") != 0) {
                val i = tempPath.indexOf("file:///")
                if (i >= 0) tempPath = tempPath.substring(8 + i)
            }
            ImageLoader.load(mContext, tempPath).into(ivWorkout)
        }
    }

    private fun setCardBackground(itemView: View, itemType: Int) {
        // Month titles (type 1) map to -1 and keep the background their layout gives them.
        val drawableResId = when (itemType) {
            2 -> R.drawable.card_item_top
            0 -> R.drawable.card_item_middle
            3 -> R.drawable.card_item_bottom
            else -> -1
        }

        if (drawableResId == -1) return

        itemView.background = ContextCompat.getDrawable(itemView.context, drawableResId)
    }

    private fun applyOutline(
        helper: HistoryMultiViewHolder,
        itemView: View,
        itemType: Int
    ) {
        if (!supportsOutline()) return

        // Type 3 gets no provider here and keeps whichever one its view already has.
        if (itemType == 2) {
            itemView.outlineProvider = helper.defaultOutline
        } else if (itemType == 0) {
            itemView.outlineProvider = helper.fixedOutline
        }
    }

    private fun bindWeekInfo(helper: HistoryMultiViewHolder, item: HistoryWeekItem) {
        helper.setText(R.id.tvWeekRange, DateUtils.formatWeekRange(item.week().startTime))
        helper.setText(R.id.tvYear, DateUtils.getYear(item.week().startTime).toString())

        // The workouts between the week's start and end times are counted with a repository query
        // that runs on every bind of the header.
        val result = com.zaldadex.workout.data.WorkoutRepository.queryWorkoutsInfoRange(item.week().startTime, item.week().endTime)
        helper.setText(R.id.tvWorkoutCount, result.count.toString())
        // Zero and one both use the singular string; only counts above one use the plural.
        if(result.count > 1){
            helper.setText(R.id.tvWorkoutText, R.string.workouts)
        } else {
            helper.setText(R.id.tvWorkoutText, R.string.workout)
        }
    }

    private fun bindWorkoutCard(helper: HistoryMultiViewHolder, item: HistoryWorkoutItem) {
        val dataItem = item.workout()
        val context = mContext
        var workoutName = ""
        // Outside a WorkoutDataDetailActivity the name stays empty and the cover is an empty-path
        // WorkoutCover, which loadWorkoutImage ignores.
        if (context is WorkoutDataDetailActivity) {
            workoutName = context.getWorkoutName(dataItem.workoutId, dataItem.day, false)
        }

        val ivWorkout = helper.getView<ImageView>(R.id.ivWorkout)
        val workoutCover = if (context is WorkoutDataDetailActivity) {
            context.getWorkoutImage(dataItem.workoutId)
        } else {
            WorkoutCover("")
        }

        if (workoutCover.isResource()) {
            ivWorkout.setImageResource(workoutCover.resourceId())
        } else {
            loadWorkoutImage(workoutCover.path(), ivWorkout)
        }
        helper.setText(R.id.tvWorkoutName, workoutName)

        // The end time is shown in 12-hour English form, so 14:05 becomes "02:05 PM".
        val sdf = SimpleDateFormat("hh:mm a", Locale.ENGLISH)
        val endTimeStr = sdf.format(dataItem.endTime)
        helper.setText(R.id.tvWorkoutEndTime, endTimeStr)

        val dateStr = DateUtils.formatDayTime(dataItem.date)
        helper.setText(R.id.tvWorkoutDayTime, dateStr)

        // The shown duration is exercise time plus rest time.
        helper.setText(
            R.id.tvWorkoutDuration,
            DateUtils.formatDuration(dataItem.exerciseTime + dataItem.restTime)
        )
        // Calories are shown with one decimal place.
        helper.setText(
            R.id.tvWorkoutCal,
            NumberUtils.formatDecimal(dataItem.calories, 1)
        )

        // Only type 0 (middle) cards show the divider; type 3, the bottom card of a group, hides
        // it.
        if (item.itemType == 0) {
            helper.setVisible(R.id.dividerView, true)
        } else {
            helper.setVisible(R.id.dividerView, false)
        }
    }

    private fun bindMonthTitle(helper: BaseViewHolder, item: HistoryMonthItem) {
        val tvMonthTitle = helper.getView<TextView>(R.id.tvMonthTitle)
        // An empty title sets the view to GONE so it takes no space.
        if (item.title().length > 0) {
            tvMonthTitle.visibility = View.VISIBLE
            tvMonthTitle.text = item.title()
        } else {
            tvMonthTitle.visibility = View.GONE
        }
    }

    /**
     * NewApi is suppressed because the outline providers need API 21. applyOutline reads them only
     * after supportsOutline passes, and the lazy delegates keep them from being built before that.
     */
    @SuppressLint("NewApi")
    class HistoryMultiViewHolder(itemView: View) : BaseViewHolder(itemView) {

        val defaultOutline: ViewOutlineProvider by lazy {
            ViewOutlineProvider.BACKGROUND
        }

        // outline starting below the card elevation
        val fixedOutline: ViewOutlineProvider by lazy {
            object : ViewOutlineProvider() {
                override fun getOutline(view: View, outline: Outline) {
                    val translationX = 0
                    // The outline's top edge sits card_elevation pixels down, so the top strip of
                    // that height is left out of the outline.
                    val translationY = view.resources.getDimensionPixelSize(R.dimen.card_elevation)
                    outline.setRect(
                        translationX,
                        translationY,
                        view.width,
                        view.height
                    )
                }
            }
        }
    }

    fun supportsOutline(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
    }

    /**
     * Null items are ignored. Each cast relies on the item's subclass matching its itemType, and a
     * mismatch throws ClassCastException. Types other than 0 to 3 get styling but no binding.
     */
    override fun convert(helper: HistoryMultiViewHolder, item: HistoryItem?) {
        if (item == null) return

        setCardBackground(helper.itemView, item.itemType)

        applyOutline(helper, helper.itemView, item.itemType)

        when {
            item.itemType == 1 -> bindMonthTitle(helper, item as HistoryMonthItem)
            item.itemType == 2 -> bindWeekInfo(helper, item as HistoryWeekItem)
            item.itemType == 0 || item.itemType == 3 ->
                bindWorkoutCard(helper, item as HistoryWorkoutItem)
        }
    }
}
