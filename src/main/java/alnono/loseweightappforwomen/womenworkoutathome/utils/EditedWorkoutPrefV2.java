package alnono.loseweightappforwomen.womenworkoutathome.utils;

import com.cylalor.kotpref.PrefModel;

/**
 * Which custom plans the user edited (second version, EditedWorkoutPlanSpV2): one entry per plan
 * preference file with the time it was last edited. Sync exports the entries as
 * "edited_workout_map_v2" and takes the newer side of each.
 */
public final class EditedWorkoutPrefV2 extends PrefModel {
    public static final EditedWorkoutPrefV2 INSTANCE = new EditedWorkoutPrefV2();

    private EditedWorkoutPrefV2() {
        super(null, null, 3, null);
    }

    public static EditedWorkoutPrefV2 getInstance() {
        return INSTANCE;
    }

    @Override
    public String getPrefName() {
        return "edited_workout_map_v2";
    }

    /** Records that the plan stored under key was edited now. */
    public void markEditedKey(String key) {
        getPreferences().edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public boolean isEdited(String key) {
        return getPreferences().contains(key);
    }

    /** Sets the edit time of plan workoutId's day (second version) to time. */
    public void updateCustomPlanTimeV2(long workoutId, int day, Long time) {
        if (time != null) {
            getPreferences().edit().putLong("v2_custom_workout_plan_" + workoutId + "_" + day, time).apply();
        }
    }
}
