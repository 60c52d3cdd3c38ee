package unnamed;

import android.content.Context;

/** The plan level the user chose (WorkoutPrefs), under the names the second flow's plan card reads. */
public final class PlanPrefs {
    private PlanPrefs() {
    }

    public static int getLevel(Context context) {
        return WorkoutPrefs.getLevel(context);
    }

    /** The level whose plan the card opens: the chosen level. */
    public static int getPlanLevel(Context context) {
        return WorkoutPrefs.getLevel(context);
    }
}
