package alnono.loseweightappforwomen.womenworkoutathome.activity

import alnono.loseweightappforwomen.womenworkoutathome.editplan.EditPlanState
import com.cylalor.kotpref.Kotpref
import com.cylalor.workouthelper.WorkoutHelper
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData

/**
 * The exercises offered in place of the one being edited (EditPlanState.actionList): every
 * exercise the helper knows, in id order, except that one. An exercise with the edited action's
 * unit keeps its time; another unit starts at 30 seconds or 10 repetitions.
 */
fun buildActionList(helper: WorkoutHelper, workoutId: Long): WorkoutData {
    val context = Kotpref.requireContext()
    val edited = EditPlanState.actionList
    val exerciseMap = LinkedHashMap(helper.getExerciseMap(context))
    val frameMap = LinkedHashMap(helper.getActionDataMap(context))
    val actions = exerciseMap.values
        .filter { it.id != edited?.actionId }
        .sortedBy { it.id }
        .map { exercise ->
            ActionListVo().also { action ->
                action.actionId = exercise.id
                action.srcActionId = exercise.id
                action.unit = exercise.unit
                action.time = when {
                    edited != null && edited.unit == exercise.unit -> edited.time
                    exercise.unit == "s" -> 30
                    else -> 10
                }
            }
        }
    return WorkoutData(workoutId, actions.toMutableList(), frameMap, exerciseMap)
}
