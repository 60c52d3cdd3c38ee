package unnamed

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zaldadex.workout.data.model.Workout
import com.zaldadex.workout.data.model.WorkoutsInfo

/**
 * A row of the daily workout history list: 1 month title, 2 week header, 0 a workout card and 3
 * the last workout card of a week.
 */
interface HistoryItem : MultiItemEntity

/** The month title above a week (empty when the week before it is in the same month). */
class HistoryMonthItem(private val title: String) : HistoryItem {
    fun title(): String = title

    override fun getItemType(): Int = 1
}

/** The header of a week: its range and totals. */
class HistoryWeekItem(private val week: WorkoutsInfo) : HistoryItem {
    fun week(): WorkoutsInfo = week

    override fun getItemType(): Int = 2
}

/** A workout card. */
interface HistoryWorkoutItem : HistoryItem {
    fun workout(): Workout
}
