/*
 * Acts as the central entry point of the workout library. A static init stores the WorkoutConfig,
 * sets Firebase Storage retry limits, and sets up guide tips, the native workout store with its
 * shipped workouts, and the file workout store; after that, getInstance hands out a lazily built
 * singleton. Instance methods read the shared static config to pass the resource root, language,
 * tips locale and session options into DownloadManager, WorkoutLoader, ActionImageHelper and
 * GuideTipsHelper. Init must run first, from the Application on the main thread, and getInstance
 * throws until it has. The class also builds download tasks that fetch a workout zip and unpack it
 * into a per-workout folder.
 */
package com.cylalor.workouthelper;

import android.app.Application;
import android.content.Context;

import com.google.firebase.storage.FirebaseStorage;
import com.zj.lib.guidetips.CoachTip;
import com.zj.lib.guidetips.ExerciseVo;
import com.zj.lib.guidetips.GuideTipsHelper;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.ActionGroup;
import com.cylalor.workouthelper.vo.ActionListVo;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ActionImageHelper;
import unnamed.FileWorkoutHelper;
import unnamed.NativeWorkoutHelper;
import unnamed.WorkoutConfig;
import unnamed.DownloadManager;
import unnamed.ReplaceConfig;
import unnamed.WorkoutTask;
import unnamed.WorkoutSession;
import unnamed.ReportHelper;
import unnamed.WorkoutLoader;

/**
 * Main entry point for the library.
 * Singleton, use {@link #init(Context, WorkoutConfig)} to init.
 */
@SuppressWarnings("unused")
public class WorkoutHelper {

    // Singleton
    private static WorkoutHelper instance;

    private String sourceTag;

    /**
     * Shared by every instance method and set only by init; other methods read it without null
     * checks, so they rely on getInstance having verified it.
     */
    private static WorkoutConfig config;

    public static boolean isConfigured() {
        return config != null;
    }

    /**
     * Creates the singleton lazily, then throws RuntimeException("must init") if init has not
     * stored a config; the instance may already exist even when that check fails.
     */
    public static WorkoutHelper getInstance() {
        if (instance == null) {
            instance = new WorkoutHelper();
        }
        instance.checkInit();
        return instance;
    }

    private WorkoutHelper() {

    }

    private boolean isWorkoutSaved(long workoutId) {
        // 判断训练计划是否已经保存
        return NativeWorkoutHelper.hasWorkout(workoutId);
    }

    /**
     * 是否有训练记录
     */
    private boolean hasWorkoutRecord(Context context, long workoutId)  {
        return FileWorkoutHelper.hasWorkout(context, workoutId);
    }

    /**
     * Call in {@link Application} onCreate (main thread)
     */
    public static void init(Context context, WorkoutConfig config) {
        // Both guards throw before config is touched.
        if (!(context instanceof Application)) {
            throw new RuntimeException("Init must in Application");
        }
        if (!ActionImageHelper.isMainThread()) {
            throw new RuntimeException("Must in UiThread");
        }

        WorkoutHelper.config = config;
        try {
            // Retry limits come from ReplaceConfig; a failure here is printed and reported but
            // does not stop initialization.
            FirebaseStorage.getInstance().setMaxDownloadRetryTimeMillis(ReplaceConfig.getDownloadRetryTime());
            FirebaseStorage.getInstance().setMaxUploadRetryTimeMillis(ReplaceConfig.getUploadRetryTime());
            FirebaseStorage.getInstance().setMaxOperationRetryTimeMillis(ReplaceConfig.getOperationRetryTime());
        } catch (Exception e) {
            e.printStackTrace();
            ReportHelper.reportError(e.getMessage());
        }
        if (WorkoutHelper.config == null) {
            throw new RuntimeException("WorkoutConfig in null");
        }

        // Guide tips are set up here, and getTipsMap, getExerciseMap and getActionDataMap later
        // query them.
        GuideTipsHelper.Companion.init(context, config.getGuideTipsConfig());

        NativeWorkoutHelper.init(WorkoutHelper.config.getNativeWorkoutConfig());
        // Registers the bundled workouts for the config currently held by WorkoutHelperConfig; the
        // file store is then initialised and refreshed.
        NativeWorkoutHelper.addShippedWorkouts(context, com.cylalor.workouthelper.utils.WorkoutHelperConfig.getCurrent());
        FileWorkoutHelper.init(context);
        FileWorkoutHelper.refresh(context);
    }

    private static void checkInit() {
        if (config == null) {
            throw new RuntimeException("must init");
        }
    }

    public WorkoutTask getWorkout(Context context, long workoutId){
        return DownloadManager.getInstance().getWorkout(context,workoutId,-1,false, false);
    }

    public Map<Integer,ActionAnimation> getActionDataMap(Context context){
        // Builds the animation map from the config's resource root, language and config key, using
        // the guide-tips exercise map for the tips locale.
        return ActionImageHelper.getActionAnimations(context,config.getResourceRoot(),config.getLanguage(),config.getConfigKey(),GuideTipsHelper.Companion.getExerciseMap(context,config.getTipsLocale()),false);
    }

    public Map<Integer,List<CoachTip>> getTipsMap(Context context){
        return GuideTipsHelper.Companion.getTipsMap(context,config.getTipsLocale());
    }

    public Map<Integer, ExerciseVo> getExerciseMap(Context context) {
        return GuideTipsHelper.Companion.getExerciseMap(context, config.getTipsLocale());
    }

    public InputStream openStream(Context context, String path) throws IOException {
        // Paths recognised as asset paths are opened from the app's assets under their asset name.
        // Any other path is opened as a file-system path, and FileInputStream throws
        // FileNotFoundException if that file is missing.
        if (ActionImageHelper.isAssetPath(path)) {
            return context.getAssets().open(ActionImageHelper.getAssetName(path));
        }
        return new FileInputStream(path);
    }

    public String getLanguage() {
        return config.getLanguage();
    }

    public ArrayList<ActionGroup> getWorkoutActions(Context context, long workoutId){
        return NativeWorkoutHelper.getActions(context,workoutId,false);
    }

    public String getSourceTag() {
        return sourceTag;
    }

    public String getConfigKey() {
        return config.getConfigKey();
    }
    public WorkoutLogger getCallback() {
        return config.getLogger();
    }
    /**
     * True when the native store already holds the workout; otherwise falls back to whether the
     * file store has a record of it.
     */
    public boolean isWorkoutCompleted(Context context, long workoutId) {
        // 判断训练计划是否已经保存
        if (isWorkoutSaved(workoutId)) {
            return true;
        }
        // 是否有训练记录
        return hasWorkoutRecord(context, workoutId);
    }

    /**
     * False when no logger is configured; otherwise the logger's own switch decides.
     */
    public boolean isCallbackEnabled() {
        if (this.config.getLogger() != null) {
            return this.config.getLogger().isEnabled();
        }
        return false;
    }

    public boolean isLogEnabled() {
        return this.config.isLogEnabled();
    }

    /**
     * 创建训练会话
     * @param context
     * @param workoutId
     * @param day
     */
    public WorkoutSession createWorkoutSession(Context context , long  workoutId,int day){

        WorkoutSession  session=null;
        // Reports the load before building. createWorkoutSessionFromActions skips that report and
        // passes day 0 with explicit actions.
        ReportHelper.reportWorkoutLoad(workoutId);

        session = DownloadManager.getInstance().createSession(context, workoutId, config.getResourceRoot(), config.getTipsLocale(), day, null, config.getSessionOption());
        return session;
    }

    public WorkoutSession createWorkoutSessionFromActions(Context context , long  workoutId, List<ActionListVo> actions){

        WorkoutSession  trainingSession = DownloadManager.getInstance().createSession(context, workoutId, config.getResourceRoot(), config.getTipsLocale(), 0, actions, config.getSessionOption());
        return trainingSession;
    }

    public WorkoutData buildWorkoutData(Context context ,long  workoutId,int day){
            ReportHelper.reportWorkoutLoad(workoutId);
        // Wraps the application context rather than the caller's; loadWorkout() returns the result
        // directly to the caller.
        WorkoutData workoutData = new WorkoutLoader(context.getApplicationContext(),new WorkoutLoader.WorkoutParams(workoutId, config.getResourceRoot(), day,true,config.getTipsLocale(),null,config.getSessionOption()),null).loadWorkout();
        return workoutData;
    }

    public WorkoutData buildWorkoutDataFromActions(Context context ,long  workoutId,List<ActionListVo> actions){

        // Same as buildWorkoutData but with day 0, the given actions, and the shorter
        // WorkoutParams constructor that omits the session option; no load report is sent.
        WorkoutData workoutData = new WorkoutLoader(context.getApplicationContext(),new WorkoutLoader.WorkoutParams(workoutId, config.getResourceRoot(), 0,true,config.getTipsLocale(),actions),null).loadWorkout();
        return workoutData;
    }

    public interface WorkoutProgressListener {
        void onProgress(int percent);
        void onComplete();
        void onError(String error);
    }

    public interface WorkoutLoadListener {
        void onLoad(WorkoutData workoutData);
        void onError(String error);
    }

    public interface WorkoutLogger {
        boolean isEnabled();
        void log(String eventName, String paramStr);
    }

    /** What the app listens with (WorkoutHelperConfig.Builder.setListener): the helper's events and the debug switch. */
    public interface Listener {
        void onEvent(String eventName, String value);
        boolean isDebug();
    }

    /** Result of a WorkoutLoadTask: the loaded workout day or the error. */
    public interface LoadListener {
        void onLoaded(WorkoutData workoutVo);
        void onError(String error);
    }

    /** A task that loads the workout's day off the main thread (see WorkoutLoadTask.load). */
    public unnamed.WorkoutLoadTask loadWorkout(Context context, long workoutId, int day) {
        return new unnamed.WorkoutLoadTask(context, workoutId, day, null);
    }

    /** A task that loads the workout with the given actions instead of a stored day. */
    public unnamed.WorkoutLoadTask loadWorkoutWithActions(Context context, long workoutId, List<ActionListVo> actions) {
        return new unnamed.WorkoutLoadTask(context, workoutId, 0, actions);
    }

    /** The workout's day as the plan data gives it, before the user's edits are applied. */
    public WorkoutData getOriginalWorkout(Context context, long workoutId, int day) {
        // Delegates to buildWorkoutData, so it also reports the load.
        return buildWorkoutData(context, workoutId, day);
    }

    /** Progress and end of a workout's download (DownloadTask.startDownload). */
    public abstract static class DownloadListener {
        /**
         * Optional to override; the default ignores progress.
         */
        public void onProgress(int progress) {
        }

        public abstract void onSuccess();

        public abstract void onError(String error);
    }

    /** Where a downloaded workout's files are unpacked. */
    public static java.io.File getWorkoutDir(Context context, long workoutId) {
        // For example, workout 42 resolves to <filesDir>/workouts/42.
        return new java.io.File(new java.io.File(context.getFilesDir(), "workouts"), String.valueOf(workoutId));
    }

    /** Workouts shipped with the app are always there; others once their files are unpacked. */
    public boolean isDownloaded(Context context, long workoutId) {
        if (unnamed.WorkoutDataHelper.INSTANCE.isSupportedWorkout(workoutId)) {
            return true;
        }
        // listFiles returns null when the folder is missing or is not a directory, so that case
        // and an empty folder both count as not downloaded.
        java.io.File[] files = getWorkoutDir(context, workoutId).listFiles();
        return files != null && files.length > 0;
    }

    /**
     * A task that downloads the workout's zip from the resource server (DownloadPaths.baseUrl) and
     * unpacks it into getWorkoutDir; start it with startDownload.
     */
    public unnamed.DownloadTask download(Context context, long workoutId) {
        final java.io.File dir = getWorkoutDir(context, workoutId);
        unnamed.HttpDownloadTask task = new unnamed.HttpDownloadTask() {
            @Override
            protected void onDownloaded(java.io.File file) throws Exception {
                // A one-slot array lets the anonymous listener hand an exception back to this
                // method, since a captured local must be effectively final.
                final Exception[] failure = new Exception[1];
                new unnamed.UnzipTask(file.getAbsolutePath(), dir.getAbsolutePath(), new unnamed.UnzipTask.UnzipListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onFail(Exception e) {
                        failure[0] = e;
                    }
                }).execute();
                // The zip is deleted whether or not unpacking failed.
                file.delete();
                // Reads whatever onFail has stored by the time execute() returns and rethrows it
                // wrapped, so the download task sees the failure.
                if (failure[0] != null) {
                    throw new unnamed.UnzipException("UnZip error", failure[0]);
                }
            }
        };
        // For workout 42 this requests <baseUrl>/workout/42.zip.
        task.setUrl(unnamed.DownloadPaths.getBaseUrl() + "/workout/" + workoutId + ".zip");
        // The zip is saved next to the target folder rather than inside it, for example
        // <filesDir>/workouts/42.zip.
        task.setTargetFile(new java.io.File(dir.getParentFile(), workoutId + ".zip"));
        return task;
    }

    /** The days (action groups) of a plan workout. */
    public List<ActionGroup> getPlanDays(Context context, long workoutId) {
        // Returns the same list as getWorkoutActions, typed as List.
        return getWorkoutActions(context, workoutId);
    }
}
