package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Where a downloaded (service) workout lives: <files>/workouts/<id>/<index>/, with its action
 * animations under "actions/<actionId>", the default animation under "frames" and the exercise
 * texts under "language/<code>". Paths of folders end with the separator.
 */
public final class PathHelper {
    private PathHelper() {}

    public static String getWorkoutRootPath(Context context, long workoutId) {
        return new File(context.getFilesDir(), "workouts" + File.separator + workoutId).getAbsolutePath() + File.separator;
    }

    public static String getWorkoutDirPath(Context context, long workoutId, int workoutIndex) {
        return getWorkoutRootPath(context, workoutId) + workoutIndex + File.separator;
    }

    public static String getActionDirPath(Context context, long workoutId, int workoutIndex) {
        return getWorkoutDirPath(context, workoutId, workoutIndex) + "actions" + File.separator;
    }

    public static String getFramePath(Context context, long workoutId, int workoutIndex) {
        return getWorkoutDirPath(context, workoutId, workoutIndex) + "frames";
    }

    public static String getWorkoutFilePath(Context context, long workoutId, int workoutIndex) {
        return getWorkoutDirPath(context, workoutId, workoutIndex) + "workout.json";
    }
}
