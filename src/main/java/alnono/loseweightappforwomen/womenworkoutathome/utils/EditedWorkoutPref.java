package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

/**
 * Which custom plans the user edited (first version): one entry per plan preference file
 * ("custom_workout_plan_<plan>_<day>", EditedWorkoutPlanSp) with the time it was last edited.
 * Sync exports the entries as "edited_workout_map" and takes the newer side of each.
 */
public final class EditedWorkoutPref extends PrefModel {
    public static final EditedWorkoutPref INSTANCE = new EditedWorkoutPref();

    private EditedWorkoutPref() {
        super(null, null, 3, null);
    }

    public static EditedWorkoutPref getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPrefName() {
        return "edited_workout_map";
    }

    /** Records that the plan stored under key was edited now. */
    public void markEditedKey(String key) {
        getPreferences().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public boolean isEdited(String key) {
        return getPreferences().contains(key);
    }

    /** Sets the edit time of plan workoutId's day to time (a merge keeps the newer side's time). */
    public void updateCustomPlanTime(long workoutId, int day, Long time) {
        if (time != null) {
            getPreferences().edit().putLong("custom_workout_plan_" + workoutId + "_" + day, time).apply();
        }
    }
}
