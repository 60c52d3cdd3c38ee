package plan;

import android.content.Context;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Names of the four plans by workout id: 1 lose weight, 2 butt lift, 3 lose belly, 4 build
 * muscle (the same ids the plan screen logs). Any other id gives the first plan's name.
 */
public final class ProgressUtils {
    private ProgressUtils() {
    }

    public static String getPlanName(Context context, int workoutId) {
        switch (workoutId) {
            case 2:
                return context.getString(R.string.plan_butt_lift);
            case 3:
                return context.getString(R.string.plan_lose_belly);
            case 4:
                return context.getString(R.string.plan_build_muscle);
            default:
                return context.getString(R.string.plan_lose_weight);
        }
    }
}
