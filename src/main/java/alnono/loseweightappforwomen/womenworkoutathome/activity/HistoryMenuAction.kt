/*
 * Popup-menu action for one history workout: it builds the day title for the workout, then shows a
 * confirm dialog whose DeleteConfirmAction callback deletes that workout.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import com.cylalor.thirtydaylib.vo.TdWorkout

import alnono.loseweightappforwomen.womenworkoutathome.views.WorkoutPopupMenu

import unnamed.ConfirmDialogUtils
import unnamed.WorkoutUtils

internal class HistoryMenuAction(
    val activity: LWHistoryActivityV2,
    val workout: TdWorkout,
    val context: LWHistoryActivityV2
) :
    WorkoutPopupMenu.Action {
    override fun onSelected() {
        //Step1.获取Title
        val day = workout.day
        // The title comes from the workout definition looked up by workoutId plus the record's
        // day.
        val workoutVo = WorkoutUtils.getWorkoutById(workout.workoutId)
        val title = WorkoutUtils.getDayTitle(context, workoutVo, day)
        //Step2.确认提示
        try {
            // Any exception from showing the dialog is swallowed, so the selection then does
            // nothing.
            ConfirmDialogUtils.showConfirm(context, DeleteConfirmAction(this, title))
        } catch (ignore: Exception) {
        }
    }
}
