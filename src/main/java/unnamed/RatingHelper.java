package unnamed;

import android.content.Context;

/**
 * Counts the workouts finished (key "rating_finished_workouts") for the rate prompt; the count
 * is read back with getFinishedCount.
 */
public class RatingHelper {
    private static final String KEY_FINISHED = "rating_finished_workouts";

    private final Context context;

    private RatingHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static RatingHelper get(Context context) {
        return new RatingHelper(context);
    }

    public void onWorkoutFinished() {
        ProUtils.putInt(context, KEY_FINISHED, getFinishedCount() + 1);
    }

    public int getFinishedCount() {
        return ProUtils.getInt(context, KEY_FINISHED, 0);
    }
}
