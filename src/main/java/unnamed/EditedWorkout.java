package unnamed;

import com.cylalor.workouthelper.utils.EditedWorkoutPlanSp;

/**
 * One edited plan day (first version) as sync hands it over: its actions' JSON is written into
 * the plan's own preference file (EditedWorkoutPlanSp, "custom_workout_plan_<plan>_<day>").
 */
public class EditedWorkout {
    private final long workoutId;
    private final int day;

    public EditedWorkout(long workoutId, int day) {
        this.workoutId = workoutId;
        this.day = day;
    }

    public void setJson(String json) {
        new EditedWorkoutPlanSp(workoutId, day).setPlanActionsJson(json == null ? "" : json);
    }
}
