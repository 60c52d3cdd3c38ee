package workout;

import android.content.Context;
import android.widget.TextView;

import unnamed.WorkoutPrefs;

/**
 * Texts and type of the plan card: the plan the user is on (WorkoutPrefs level, 1 to 4, which
 * picks the card's icon) and the start button's text.
 */
public final class WorkoutTextUtils {
    private WorkoutTextUtils() {
    }

    public static int getWorkoutType(Context context) {
        return WorkoutPrefs.getLevel(context);
    }

    /** "Start" with the plan's name, or plain "Start" when there is no name. */
    public static String getButtonText(Context context, String planName) {
        if (planName == null || planName.isEmpty()) {
            return context.getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.start);
        }
        return context.getString(alnono.loseweightappforwomen.womenworkoutathome.R.string.start_plan_x, planName);
    }

    public static void setButtonText(TextView button, String text) {
        if (button != null) {
            button.setText(text);
        }
    }
}
