/*
 * Builds one workout's plan from two sources: the day list that WorkoutHelper returns for the
 * workout's level id, and the saved progress map. It caches the counts derived from them. The
 * constructor calls reload, and every getter returns the values cached by the last reload, so
 * progress saved later shows up only after reload is called again.
 */
package unnamed;

import android.content.Context;

import com.cylalor.thirtydaylib.vo.ExerciseProgressVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The plan of one workout id (1 to 4), read from the workout data and the saved day progress. A
 * day counts as done at progress 100. reload() reads both again.
 */
public class DefaultWorkoutPlan implements WorkoutPlan {
    private final int workoutId;
    private final Context context;
    private final long levelId;
    private List<ActionGroup> intervals = new ArrayList<>();
    private HashMap<String, ExerciseProgressVo> progressMap = new HashMap<>();
    private int completedCount;
    private int currentIndex;

    public DefaultWorkoutPlan(int workoutId, Context context) {
        this.workoutId = workoutId;
        this.context = context;
        // The level id, not workoutId, keys both the day list and the progress lookups in
        // getProgress(day).
        this.levelId = ExerciseLevelHelper.getLevelId(context, workoutId);
        reload();
    }

    @Override
    public void reload() {
        List<ActionGroup> days = WorkoutHelper.getInstance().getWorkoutActions(context, levelId);
        // A null day list or progress map becomes empty, so the getters and the loop below never
        // meet null.
        intervals = days != null ? days : new ArrayList<>();
        HashMap<String, ExerciseProgressVo> map = WorkoutPrefs.getProgressMap(context);
        progressMap = map != null ? map : new HashMap<>();
        completedCount = 0;
        for (ActionGroup day : intervals) {
            // Counts days at 100 or more; for example, 30 days with 12 of them at 100 gives
            // completedCount 12 and getDaysLeft 18.
            if (getProgress(day) >= 100) {
                completedCount++;
            }
        }
        // Minus one means every day is done; an empty day list still asks ExerciseLevelHelper for
        // its first incomplete index.
        currentIndex = completedCount >= intervals.size() && !intervals.isEmpty()
                ? -1 : ExerciseLevelHelper.findFirstIncompleteIndex(context, levelId);
    }

    @Override
    public List<ActionGroup> getIntervals() {
        return intervals;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public int getCompletedCount() {
        return completedCount;
    }

    @Override
    public int getProgress(ActionGroup day) {
        try {
            // A NumberFormatException from the stored progress counts as 0, so that day is treated
            // as not done.
            return ExerciseLevelHelper.getItemProgress(levelId, day, progressMap);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getCurrentDayIndex() {
        return currentIndex;
    }

    @Override
    public float getRate() {
        if (intervals.isEmpty()) {
            return 0f;
        }
        // For example, 12 of 30 days done gives 40.0; an empty plan gives 0 and not a division by
        // zero.
        return completedCount * 100f / intervals.size();
    }

    @Override
    public int getDaysLeft() {
        return intervals.size() - completedCount;
    }

    @Override
    public int getWorkoutId() {
        return workoutId;
    }

    @Override
    public int getProgress() {
        // Like getCurrentDayIndex, this returns the same cached index as getCurrentIndex, not a
        // percent.
        return currentIndex;
    }
}
