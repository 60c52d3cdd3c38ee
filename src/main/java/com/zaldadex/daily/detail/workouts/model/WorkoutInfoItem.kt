package com.zaldadex.daily.detail.workouts.model

import com.zaldadex.workout.data.model.Workout
import unnamed.HistoryWorkoutItem

/** A stored workout in the history list; the last one of its week is drawn as the card's bottom (type 3). */
class WorkoutInfoItem(val workout: Workout, val isLast: Boolean) : HistoryWorkoutItem {
    override fun workout(): Workout = workout

    override fun getItemType(): Int = if (isLast) 3 else 0
}
