package alnono.loseweightappforwomen.womenworkoutathome.utils;

/**
 * One edited plan day (second version) as sync hands it over: its actions' JSON is saved into the
 * plan's own preference file (EditedWorkoutPlanSpV2).
 */
public class EditedWorkout {
    private final long workoutId;
    private final int day;

    public EditedWorkout(long workoutId, int day) {
        this.workoutId = workoutId;
        this.day = day;
    }

    public long getWorkoutId() {
        return workoutId;
    }

    public int getDay() {
        return day;
    }

    /** Stores the plan day's actions (JSON list of ActionListVo). */
    public void save(String json) {
        new EditedWorkoutPlanSpV2(workoutId, day).setPlanActionsJson(json == null ? "" : json);
    }
}
