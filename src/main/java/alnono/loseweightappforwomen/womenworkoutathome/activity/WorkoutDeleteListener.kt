/*
 * Handles the delete action from a workout's popup: it looks up the workout's display name from
 * its type and day, then opens a confirmation dialog with a DeleteConfirmListener holding this
 * listener and that name. activity and context are both the history screen, used for the lookup
 * and the later refresh.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import com.cylalor.thirtydaylib.vo.TdWorkout
import alnono.loseweightappforwomen.womenworkoutathome.views.WorkoutPopupHelper
import unnamed.DialogHelper
import unnamed.WorkoutDataHelper

class WorkoutDeleteListener(
    val activity: LWHistoryActivityV2,
    val workout: TdWorkout,
    val context: LWHistoryActivityV2
) : WorkoutPopupHelper.WorkoutActionListener {
    override fun onDelete() {
        val day = workout.day
        val workoutName = WorkoutDataHelper.getWorkoutName(
            context,
            WorkoutDataHelper.getWorkoutType(workout.workoutId),
            day
        )

        // Show the confirmation dialog
        try {
            DialogHelper.showConfirm(context, DeleteConfirmListener(this, workoutName))
        } catch (e: Exception) {
        }
    }

}
