package unnamed;

import android.util.Log;

import com.cylalor.workouthelper.WorkoutHelper;

/**
 * Reports workout loads, successes and errors to the logger given in WorkoutConfig (when it is
 * enabled), and to the log when logging is on. Before init there is no logger: errors then go to
 * the log only.
 */
public final class ReportHelper {
    private static final String TAG = "WorkoutHelper";

    private ReportHelper() {}

    private static void send(String eventName, String paramStr) {
        if (!WorkoutHelper.isConfigured()) {
            Log.w(TAG, eventName + ": " + paramStr);
            return;
        }
        WorkoutHelper helper = WorkoutHelper.getInstance();
        if (helper.isLogEnabled()) {
            Log.d(TAG, eventName + ": " + paramStr);
        }
        if (helper.isCallbackEnabled()) {
            helper.getCallback().log(eventName, paramStr);
        }
    }

    public static void reportError(String message) {
        send("workout_error", String.valueOf(message));
    }

    public static void reportError(long workoutId, int workoutIndex, String message) {
        send("workout_load_error", workoutId + "_" + workoutIndex + "_" + message);
    }

    public static void reportSuccess(long workoutId, int workoutIndex) {
        send("workout_load_success", workoutId + "_" + workoutIndex);
    }

    public static void reportWorkoutLoad(long workoutId) {
        send("workout_load", String.valueOf(workoutId));
    }
}
