package unnamed;

import android.content.Context;

import com.cylalor.workouthelper.WorkoutHelper;

/**
 * Reads the plan the user is on from the saved choice (WorkoutPrefs level 1 to 4) and its days
 * from the workout data: the rate is the share of days done (0 to 100), the days left are the
 * days not yet at 100, and the progress is the first day not done, or -1 once all are done.
 */
public class WorkoutControllerImpl implements WorkoutController {
    private Context context;
    private int workoutId;
    private int totalDays;
    private int daysLeft;
    private int currentDay;

    public WorkoutControllerImpl(Context context) {
        this.context = context;
        reload();
    }

    @Override
    public void reload() {
        if (context == null) {
            return;
        }
        workoutId = WorkoutPrefs.getLevel(context);
        long levelId = ExerciseLevelHelper.getLevelId(context, workoutId);
        totalDays = WorkoutHelper.getInstance().getWorkoutActions(context, levelId).size();
        daysLeft = ExerciseLevelHelper.countRemainingItems(context, levelId);
        currentDay = daysLeft == 0 ? -1 : ExerciseLevelHelper.findFirstIncompleteIndex(context, levelId);
    }

    @Override
    public float getRate() {
        if (totalDays == 0) {
            return 0f;
        }
        return (totalDays - daysLeft) * 100f / totalDays;
    }

    @Override
    public int getDaysLeft() {
        return daysLeft;
    }

    @Override
    public int getWorkoutId() {
        return workoutId;
    }

    @Override
    public int getProgress() {
        return currentDay;
    }

    @Override
    public int getCurrentWorkout() {
        return workoutId;
    }

    @Override
    public void destroy() {
        context = null;
        totalDays = 0;
        daysLeft = 0;
    }
}
