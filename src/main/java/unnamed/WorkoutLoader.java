/*
 * Loads one workout day on its own HandlerThread and delivers the result, or an error message, on
 * the main thread. start runs the thread, builds a Handler on its looper and sends message 0,
 * which calls loadWorkout. loadWorkout uses a given action list, a built-in workout or a
 * downloaded file workout. Each path looks up exercise info and action animations, reports to
 * ReportHelper and calls notifyError on failure. Both notify methods post to the main handler,
 * call the listener if one is still set, then call release, which quits the thread, tells
 * finishCallback the id and clears the listener.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.zj.lib.guidetips.ExerciseFileLoader;
import com.zj.lib.guidetips.ExerciseInfoHelper;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.WorkoutHelper;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkoutLoader extends WorkoutTask {
    /**
     * Set by setListener and cleared by release or clearListener. The posted callbacks read it on
     * the main thread when they run, so clearing it earlier silences the result.
     */
    private WorkoutHelper.WorkoutLoadListener listener;
    /**
     * Receives the workout id each time release runs.
     */
    private FinishCallback finishCallback;
    /**
     * Created but not started in the constructor; release quits it and sets it to null.
     */
    private HandlerThread loadThread;
    /**
     * Bound to loadThread's looper, so handleMessage and all loading run off the main thread.
     */
    private Handler handler;

    /**
     * Only creates the thread, named after the workout id; nothing runs until start.
     */
    public WorkoutLoader(Context context, WorkoutParams params, FinishCallback finishCallback) {
        super(context, params);
        this.finishCallback = finishCallback;
        loadThread = new HandlerThread("load_thread:" + params.getId());
    }

    /**
     * Makes an exercise and its list item agree on a unit. The item's unit wins when it is set;
     * otherwise the item takes the exercise's unit. A resulting unit of "s" also turns alternation
     * off, so an item with unit "s" sets both units to "s" and alternation to false. Null on
     * either side does nothing.
     */
    private void syncUnit(ExerciseVo exerciseVo, ActionListVo item) {
        if (exerciseVo != null && item != null) {
            if (item.unit != null) {
                exerciseVo.unit = item.unit;
            } else {
                item.unit = exerciseVo.unit;
            }
            if (TextUtils.equals(exerciseVo.unit, "s")) {
                exerciseVo.alternation = false;
            }
        }
    }

    /**
     * getLooper returns null for a thread that has not been started, which is why start calls this
     * right after loadThread.start().
     */
    private void initHandler() {
        if(loadThread == null){
            return;
        }
        handler = new Handler(loadThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 0 triggers a load. A null result is not passed on, because the
                // failing path has already posted notifyError.
                if(msg.what == 0){
                    WorkoutData workoutData = loadWorkout();
                    if(workoutData != null){
                        notifySuccess(workoutData);
                    }
                }
            }
        };
    }

    /**
     * Takes the built-in groups for this id and picks the one at dayIndex. It rejects a null list
     * and any index below 0 or at or past the list size; with 3 groups, only indices 0 to 2 pass.
     */
    private WorkoutData loadWorkoutFromDay() {

        List<ActionGroup> groups = NativeWorkoutHelper.getActionGroups(context, getParams().getId(), getParams().hasRounds());
        if (groups == null || groups.size() <= getParams().getDayIndex() || getParams().getDayIndex() < 0) {
            String errorMsg = "Native: " + getParams().getId() + ":List<DayVo> error";
            ReportHelper.reportError(getParams().getId(), -1, errorMsg);
            notifyError(errorMsg);
            return null;
        }

        // A group can still be null inside a valid list, so that case is reported separately, with
        // the day index in the message.
        ActionGroup currentGroup = groups.get(getParams().getDayIndex());
        if (currentGroup == null) {
            String errorMsg = "Native: " + getParams().getId() + ": " + getParams().getDayIndex() + " : DayVo error";
            ReportHelper.reportError(getParams().getId(), -1, errorMsg);
            notifyError(errorMsg);
            return null;
        }

        // true makes the builder report both errors and success to ReportHelper.
        return buildDayFromActions(currentGroup.actions, true);

    }

    /**
     * Builds WorkoutData from an action list. It copies each known exercise from the full map for
     * the language, syncs its unit with the action, then loads animations for just those
     * exercises. Actions whose id is missing from the map, or maps to null, are left out of the
     * exercise map but stay in the returned action list. reportData controls only the ReportHelper
     * calls; errors always reach notifyError.
     */
    private WorkoutData buildDayFromActions(List<ActionListVo> actions, boolean reportData) {

        Map<Integer, ExerciseVo> allExerciseVoMap = ExerciseInfoHelper.INSTANCE.getExerciseMap(context, getParams().getLanguage());
        if (allExerciseVoMap == null) {
            String errorMsg = "Native: " + getParams().getId() + ":allExerciseMap error";
            if (reportData) {
                ReportHelper.reportError(getParams().getId(), -1, errorMsg);
            }
            notifyError(errorMsg);
            return null;
        }

        Map<Integer, ExerciseVo> exerciseVoMap = new HashMap<>();
        for (ActionListVo item : actions) {
            if (item == null) {
                continue;
            }
            int actionId = item.actionId;
            if (allExerciseVoMap.containsKey(actionId)) {
                ExerciseVo exerciseVo = allExerciseVoMap.get(actionId);
                if (exerciseVo == null) {
                    continue;
                }

                // syncUnit works on the clone, so this call never changes the entry in
                // allExerciseVoMap.
                ExerciseVo vo = exerciseVo.cloneExerciseVo();
                syncUnit(vo, item);
                // A repeated actionId replaces the earlier copy, so the last such action decides
                // that exercise's unit.
                exerciseVoMap.put(actionId, vo);
            }
        }

        Map<Integer, ActionAnimation> actionFrames = ActionImageHelper.getActionImages(context, getParams().isCustomized(), WorkoutHelper.getInstance().getLanguage(), WorkoutHelper.getInstance().getConfigKey(), exerciseVoMap, !getParams().isAlternateMode());
        // An empty animation map counts as a failure, just like null.
        if (actionFrames == null || actionFrames.size() <= 0) {
            if (reportData) {
                ReportHelper.reportError(getParams().getId(), -1, "Native: action image null");
            }
            notifyError("Native: action image null");
            return null;
        }

        if (reportData) {
            ReportHelper.reportSuccess(getParams().getId(), -1);
        }
        return new WorkoutData(getParams().getId(), actions, actionFrames, exerciseVoMap);
    }

    /**
     * Loads one day of a downloaded workout from its files at workoutIndex; each failed step
     * reports with that index and posts notifyError.
     */
    private WorkoutData loadFileWorkout(int workoutIndex) {

        // A negative day index is rejected before any file is read; the upper bound is checked
        // once the groups are loaded.
        if (getParams().getDayIndex() < 0) {
            String errorTip = "loadFileWorkout: id" + getParams().getId() + " indexDay error";
            ReportHelper.reportError(getParams().getId(), workoutIndex, errorTip);
            notifyError(errorTip);
            return null;
        }

        List<ActionGroup> groups = FileWorkoutHelper.loadWorkoutGroups(context, getParams().getId(), workoutIndex, getParams().hasRounds());

        // With 4 groups, a dayIndex of 4 fails and 0 to 3 pass.
        if (groups.size() <= getParams().getDayIndex()) {
            String errorTip = "loadFileWorkout: id" + getParams().getId() + " workoutDataList error";
            ReportHelper.reportError(getParams().getId(), workoutIndex, errorTip);
            notifyError(errorTip);
            return null;
        }

        ActionGroup currentDay = groups.get(getParams().getDayIndex());
        // A day with no actions is treated as an error as well.
        if (currentDay == null || currentDay.actions.size() <= 0) {
            String errorTip = "loadFileWorkout: id" + getParams().getId() + " DayVo error";
            ReportHelper.reportError(getParams().getId(), workoutIndex, errorTip);
            notifyError(errorTip);
            return null;
        }

        // The language folder sits under the workout dir. If the device language file is missing
        // or empty, the "en" file is read instead.
        String langPath = PathHelper.getWorkoutDirPath(context, getParams().getId(), workoutIndex) + "language";
        String languageFileName = ExerciseInfoHelper.INSTANCE.getLanguageFileName(context);
        File file = new File(langPath + File.separator + languageFileName);
        if (!file.exists() || file.length() == 0) {
            languageFileName = "en";
        }
        Map<Integer, ExerciseVo> exerciseVoMap = ExerciseFileLoader.loadExerciseMap(context, langPath, languageFileName);
        if (exerciseVoMap == null || exerciseVoMap.size() <= 0) {
            String errorTip = "loadFileWorkout: id" + getParams().getId() + " exerciseVoMap error";
            ReportHelper.reportError(getParams().getId(), workoutIndex, errorTip);
            notifyError(errorTip);
            return null;
        }

        String actionPath = PathHelper.getActionDirPath(context, getParams().getId(), workoutIndex);
        String defAnimPath = PathHelper.getFramePath(context, getParams().getId(), workoutIndex);
        Map<Integer, ActionAnimation> actionFrames = ActionImageHelper.getActionImagesFromDir(context, getParams().isCustomized(), actionPath, defAnimPath, exerciseVoMap, !getParams().isAlternateMode(), true);

        if (actionFrames == null || actionFrames.size() <= 0) {
            String errorTip = "loadFileWorkout: id" + getParams().getId() + " actionFrames error";
            ReportHelper.reportError(getParams().getId(), workoutIndex, errorTip);
            notifyError(errorTip);
            return null;
        }

        // Units are synced for the actions of every day, not only the chosen one, directly on the
        // loaded exerciseVoMap entries without cloning. A null exercise is skipped inside
        // syncUnit.
        for (ActionGroup dayVo : groups) {
            if (dayVo == null) {
                continue;
            }
            for (ActionListVo actionListVo : dayVo.actions) {
                if (actionListVo == null) {
                    continue;
                }
                ExerciseVo exerciseVo = exerciseVoMap.get(actionListVo.actionId);
                syncUnit(exerciseVo, actionListVo);
            }
        }

        // Only the chosen day's actions are returned, together with maps built from the whole
        // exercise file.
        return new WorkoutData(getParams().getId(), currentDay.actions, actionFrames, exerciseVoMap);

    }

    /**
     * Handles workouts that are not built in. It needs a context and a downloaded copy, loads the
     * index stored for this id, and may start a download when an update is needed.
     */
    private WorkoutData loadServiceWorkout() {
        if (context == null) {
            ReportHelper.reportError(getParams().getId(), -1, "context is null");
            notifyError("context is null");
            return null;
        }
        if (!FileWorkoutHelper.hasServiceWorkout(context, getParams().getId())) {
            ReportHelper.reportError(getParams().getId(), -1, "no service workout in phone. need download");
            notifyError("no service workout in phone. need download");
            return null;
        }
        // The hasServiceWorkout check just above is what guards this lookup in the stored index
        // map.
        int currentWorkoutIndex = FileWorkoutHelper.getServiceWorkoutIndexMap(context).get(getParams().getId());
        WorkoutData loadResult = loadFileWorkout(currentWorkoutIndex);
        if (loadResult != null) {
            // Success is reported here with the index, because loadFileWorkout reports only
            // failures.
            ReportHelper.reportSuccess(getParams().getId(), currentWorkoutIndex);
        }
        // The update check runs even when loading failed, so a failed local load can still lead to
        // a download if the network is up. The value returned is still this load's result.
        if (getParams().isAutoDownload() && FileWorkoutHelper.needsUpdate(getParams().getId(), currentWorkoutIndex)) {
            if (NetworkChecker.isNetworkAvailable(context)) {
                DownloadManager.getInstance().download(context, getParams().getId(), FileWorkoutHelper.getDownloadUrl(getParams().getId()), true, false);
            }
        }
        return loadResult;
    }

    /**
     * 错误回调
     */
    private void notifyError(String msg) {
        // Posting to the main handler makes the listener run on the main thread, and release then
        // quits the load thread from there.
        FileWorkoutHelper.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onError(msg);
                }
                release();
            }
        });
    }

    /**
     * Same flow as notifyError, so the loader is released after either outcome.
     */
    private void notifySuccess(final WorkoutData data) {
        FileWorkoutHelper.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoad(data);
                }
                release();
            }
        });
    }

    /**
     * 开始加载
     */
    @Override
    public void start(){
        // The handler can only be built once the thread has started, because it needs the thread's
        // looper; message 0 then starts the load on that thread.
        if(loadThread != null){
            loadThread.start();
            initHandler();
        }
        if(handler != null){
            handler.sendEmptyMessage(0);
        }
    }

    @Override
    public WorkoutParams getParams(){
        // The constructor passes a WorkoutParams to the superclass, and this cast relies on that.
        return (WorkoutParams)super.getParams();
    }

    public void clearListener(){
        listener = null;
    }

    /**
     * A non-null action list in the params bypasses both stored sources and skips ReportHelper;
     * otherwise the id decides between a built-in and a downloaded workout.
     */
    public WorkoutData loadWorkout() {
        if (getParams().getActions() == null) {
            return NativeWorkoutHelper.isNativeWorkout(getParams().getId()) ? loadWorkoutFromDay() : loadServiceWorkout();
        } else {
            return buildDayFromActions(getParams().getActions(), false);
        }
    }

    public void setListener(WorkoutHelper.WorkoutLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Can run more than once: the thread is quit only the first time, but finishCallback is called
     * on every call.
     */
    public void release(){
        if(loadThread != null){
            loadThread.quit();
            loadThread = null;
        }
        if(finishCallback != null){
            finishCallback.onFinish(getParams().getId());
        }
        clearListener();
    }


    public static class WorkoutParams extends TaskParams{
        private long workoutId;
        private boolean isCustom;
        private int dayIndex;
        private List<ActionListVo> actions;
        private boolean isAlternate = false;
        /**
         * Both constructors overwrite this default, so a null language argument stays null.
         */
        private String language = "en";
        /**
         * Only the seven-argument constructor can turn this off; the six-argument one keeps true.
         */
        private boolean autoDownload = true;
        private int rounds = 0;

        public WorkoutParams(long id, boolean isCustom, int dayIndex, boolean isAlternate, String language, List<ActionListVo> actions){
            this.isCustom = isCustom;
            this.dayIndex = dayIndex;
            this.workoutId = id;
            this.isAlternate = isAlternate;
            this.language = language;
            this.actions = actions;
        }

        public WorkoutParams(long id, boolean isCustom, int dayIndex, boolean isAlternate, String language, List<ActionListVo> actions, boolean autoDownload){
            this.isCustom = isCustom;
            this.dayIndex = dayIndex;
            this.workoutId = id;
            this.isAlternate = isAlternate;
            this.language = language;
            this.actions = actions;
            this.autoDownload = autoDownload;
        }


        @Override
        public long getId() {
            return workoutId;
        }

        public int getDayIndex(){
            return dayIndex;
        }

        public String getLanguage(){
            return language;
        }

        public List<ActionListVo> getActions() {
            return actions;
        }

        public boolean hasRounds() {
            return rounds > 0;
        }

        public boolean isCustomized(){
            return isCustom;
        }

        public boolean isAutoDownload(){
            return autoDownload;
        }

        public boolean isAlternateMode(){
            return isAlternate;
        }

    }

}
