package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;
import com.zj.lib.guidetips.CoachTip;
import com.zj.lib.guidetips.ExerciseVo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The state of one running workout session, shared by the session activity and its pages: the
 * workout (actions, frames, exercises), the position in the action list, the seconds spent
 * exercising and resting, and the value recorded for each action. The pages read it as
 * workoutManager, the app's pages as sharedData.
 */
public class WorkoutManager {

    /** The workout's actions in order; the same list as getDataList(). */
    public List<ActionListVo> actionList = new ArrayList<>();

    protected WorkoutData workoutVo;

    /** Name of the workout, shown by the debug tip. */
    public String name = "";

    /** Seconds of the current action that have run. */
    public long elapsed;

    /** Seconds the challenge has run. */
    public int elapsedSeconds;

    /** Seconds counted for the current step; reset when the session moves on. */
    public int elapsedTime;

    /** True while the ready countdown or an action runs. */
    public boolean running;

    /** True while the rest page counts. */
    public boolean inRest;

    /** Coach tips of the current exercise, and the one spoken this time. */
    public List<String> guideTips = new ArrayList<>();
    public String currentTip;

    private int currentIndex;
    private int exerciseTime;
    private int restTime;
    private double calories;
    private int readySeconds;
    private int startIndex;
    private final Map<Integer, Double> records = new LinkedHashMap<>();
    private WeakReference<Activity> activityRef;
    private int committedIndex = -1;

    public WorkoutManager() {
    }

    public WorkoutManager(WorkoutData workout, int startIndex) {
        setWorkout(workout, startIndex);
    }

    /**
     * Takes the workout and starts at startIndex (clamped to the list).
     */
    public void setWorkout(WorkoutData workout, int startIndex) {
        this.workoutVo = workout;
        this.actionList = workout != null && workout.getActions() != null
                ? workout.getActions() : new ArrayList<ActionListVo>();
        this.name = workout != null ? String.valueOf(workout.getWorkoutId()) : "";
        this.startIndex = startIndex;
        reset();
    }

    /**
     * Back to the start index with no time or records counted.
     */
    public void reset() {
        int index = startIndex;
        if (index < 0 || index >= actionList.size()) {
            index = 0;
        }
        currentIndex = index;
        exerciseTime = 0;
        restTime = 0;
        calories = 0;
        readySeconds = 0;
        elapsed = 0;
        elapsedTime = 0;
        running = false;
        inRest = false;
        records.clear();
        committedIndex = -1;
        updateTips();
    }

    public boolean isReady() {
        return workoutVo != null && actionList != null && !actionList.isEmpty()
                && currentIndex >= 0 && currentIndex < actionList.size();
    }

    public WorkoutData getWorkoutVo() {
        return workoutVo;
    }

    public List<ActionListVo> getDataList() {
        return actionList;
    }

    public List<ActionListVo> getActions() {
        return actionList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    public int getCurrActionIndex() {
        return currentIndex;
    }

    public int getRoundIndex() {
        return currentIndex;
    }

    public void setRoundIndex(int index) {
        if (index < 0) {
            index = 0;
        }
        if (index > actionList.size()) {
            index = actionList.size();
        }
        if (index != currentIndex) {
            elapsed = 0;
        }
        currentIndex = index;
        updateTips();
    }

    public void setCurrentIndex(int index) {
        setRoundIndex(index);
    }

    public boolean isLastAction() {
        return currentIndex >= actionList.size() - 1;
    }

    /** The current round's action, or null past the end. */
    public ActionListVo getRoundInfo() {
        return getCurrentAction();
    }

    public ActionListVo getCurrentAction() {
        if (actionList == null || currentIndex < 0 || currentIndex >= actionList.size()) {
            return null;
        }
        return actionList.get(currentIndex);
    }

    public ActionListVo getCurrentActionVo() {
        return getCurrentAction();
    }

    public ActionListVo getCurrActionListVo() {
        return getCurrentAction();
    }

    public ActionListVo getCurrentActionListVo() {
        return getCurrentAction();
    }

    public ExerciseVo getExercise(int actionId) {
        if (workoutVo == null || workoutVo.getExerciseMap() == null) {
            return null;
        }
        return workoutVo.getExerciseMap().get(actionId);
    }

    public ExerciseVo getCurrentExercise() {
        ActionListVo action = getCurrentAction();
        return action == null ? null : getExercise(action.actionId);
    }

    public ExerciseVo getCurrentExerciseVo() {
        return getCurrentExercise();
    }

    /** The exercise's name, introduction and alternation, as the pages show them. */
    public ExerciseVo getCurrentActionInfo() {
        return getCurrentExercise();
    }

    public ExerciseVo getActionInfo() {
        return getCurrentExercise();
    }

    public ActionAnimation getActionAnimation(int actionId) {
        if (workoutVo == null || workoutVo.getFrameMap() == null) {
            return null;
        }
        return workoutVo.getFrameMap().get(actionId);
    }

    public ActionAnimation getActionFrames(int actionId) {
        return getActionAnimation(actionId);
    }

    public String getVideoPath(Context context) {
        ExerciseVo exercise = getCurrentExercise();
        return exercise == null ? null : exercise.videoUrl;
    }

    /** Timed actions count seconds ("s"); the others count repetitions. */
    public boolean isTimeBased() {
        ActionListVo action = getCurrentAction();
        return action != null && TextUtils.equals(action.unit, "s");
    }

    public boolean isCurrentActionTimed() {
        return isTimeBased();
    }

    public boolean isRunning() {
        return running;
    }

    public void setRunning(boolean running) {
        this.running = running;
    }

    public boolean hasExtraTip() {
        return !TextUtils.isEmpty(currentTip);
    }

    /** Seconds of the ready countdown that ran before the first action. */
    public void setRemainingSeconds(int seconds) {
        readySeconds = Math.max(0, seconds);
    }

    public int getReadySeconds() {
        return readySeconds;
    }

    /** Adds the rest actually taken. */
    public void recordRestTime(int seconds) {
        if (seconds > 0) {
            restTime += seconds;
        }
    }

    public void setElapsed(int restSeconds) {
        recordRestTime(restSeconds);
    }

    /** Adds seconds spent on the current action, and the calories they burn. */
    public void recordExerciseTime(int seconds) {
        if (seconds > 0) {
            exerciseTime += seconds;
            ExerciseVo exercise = getCurrentExercise();
            if (exercise != null && exercise.hasCaloriesSecond) {
                calories += seconds * exercise.caloriesSecond;
            }
        }
    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public void setExerciseTime(int seconds) {
        exerciseTime = seconds;
    }

    public int getRestTime() {
        return restTime;
    }

    public void setRestTime(int seconds) {
        restTime = seconds;
    }

    /** Seconds spent resting (the session stores it as the workout's rest time). */
    public int getActiveSeconds() {
        return restTime;
    }

    /** Seconds spent on all the actions (the session stores it as the workout's exercise time). */
    public int getTotalSeconds() {
        return exerciseTime;
    }

    /** Calories of the session: each action's seconds times its exercise's calories per second. */
    public double getExerciseRatio() {
        return calories;
    }

    public void recordValue(int actionId, double value) {
        records.put(actionId, value);
    }

    public void clearRecord(int actionId) {
        records.remove(actionId);
    }

    public Double getRecord(int actionId) {
        return records.get(actionId);
    }

    public Map<Integer, Double> getRecords() {
        return records;
    }

    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    /**
     * The position reached is kept: getFurthestIndex() is the furthest action the session got to.
     */
    public void commit() {
        if (currentIndex > committedIndex) {
            committedIndex = currentIndex;
        }
    }

    public int getFurthestIndex() {
        return committedIndex;
    }

    private void updateTips() {
        guideTips = new ArrayList<>();
        currentTip = null;
        ExerciseVo exercise = getCurrentExercise();
        if (exercise != null && exercise.coachTips != null) {
            for (CoachTip tip : exercise.coachTips) {
                if (tip != null && !TextUtils.isEmpty(tip.getContent())) {
                    guideTips.add(tip.getContent());
                }
            }
            if (!guideTips.isEmpty()) {
                currentTip = guideTips.get(currentIndex % guideTips.size());
            }
        }
    }

    /** The current action's repetitions or seconds, as the app's info page shows them. */
    public ActionListVo getRepeatInfo() {
        return getCurrentAction();
    }

    /** Position of the current action in the workout (0 is the first). */
    public int getProgressIndex() {
        return currentIndex;
    }
}
