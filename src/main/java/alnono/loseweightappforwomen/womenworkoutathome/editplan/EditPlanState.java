/*
 * Process-wide holder for the workout and the action list being edited. Both values sit in static
 * fields, so every access, through INSTANCE or statically, sees the same data.
 */
package alnono.loseweightappforwomen.womenworkoutathome.editplan;

import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

public final class EditPlanState {
    public static final EditPlanState INSTANCE = new EditPlanState();

    private EditPlanState() {}

    /** The workout currently being edited. */
    public static WorkoutData curWorkoutVo;
    public static ActionListVo actionList;

    public WorkoutData getCurWorkoutVo() {
        // Acts like a late-initialized property: reading before setCurWorkoutVo throws, so code
        // that may run first should check hasCurWorkoutVo.
        if (curWorkoutVo == null) {
            throw new IllegalStateException("lateinit property curWorkoutVo has not been initialized");
        }
        return curWorkoutVo;
    }

    public void setCurWorkoutVo(WorkoutData w) {
        curWorkoutVo = w;
    }

    public ActionListVo getActionList() {
        return actionList;
    }

    public void setActionList(ActionListVo a) {
        actionList = a;
    }

    public static boolean hasCurWorkoutVo() {
        return curWorkoutVo != null;
    }
}
