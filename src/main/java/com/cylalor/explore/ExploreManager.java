package com.cylalor.explore;

import android.content.Context;

/**
 * Entry point of the explore (discover) module: the app registers its Callback once at start
 * (language context, debug flag, analytics), and the module's pages and helpers reach the app's
 * analytics through getEventListener(). The explore data ship plain in the app's assets under the
 * name given to init.
 */
public final class ExploreManager {

    /** What the app provides to the module. */
    public interface Callback {
        Context getLocalizedContext(Context context);

        boolean isDebug();

        void logEvent(String eventName, String value);
    }

    /** Analytics events of the module: an event name and its value. */
    public interface EventListener {
        void onEvent(String eventName, String value);
    }

    private static Context appContext;
    private static String defaultAssetName;
    private static Callback callback;
    private static EventListener eventListener;

    private ExploreManager() {}

    public static void init(Context context, String assetName, Callback appCallback) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        defaultAssetName = assetName;
        callback = appCallback;
        eventListener = appCallback == null ? null : appCallback::logEvent;
    }

    public static EventListener getEventListener() {
        return eventListener;
    }

    public static Callback getCallback() {
        return callback;
    }

    /** Name of the explore data folder in the assets. */
    public static String getDefaultAssetName() {
        return defaultAssetName;
    }

    public static Context getContext() {
        return appContext;
    }

    public static boolean isDebug() {
        return callback != null && callback.isDebug();
    }

    /** The explore data ship as plain files, never encrypted. */
    public static boolean isEncrypt() {
        return false;
    }

    public static boolean isEncrypted() {
        return isEncrypt();
    }

    /** Read the explore data only from the shipped assets (no download) in debug builds. */
    public static boolean isLocalMode(Context context) {
        return isDebug();
    }

    /** No remote storage is configured; updates are not downloaded. */
    public static String getStorageUrl() {
        return null;
    }

    public static Context getLocalizedContext(Context context) {
        return callback != null ? callback.getLocalizedContext(context) : context;
    }

    // Explore data for the app's screens (shipped assets, see ExploreData).

    /** Hears a workout loaded by loadWorkout (null when the data hold none). */
    public interface WorkoutCallback {
        void onWorkoutLoaded(unnamed.ExploreWorkout workout);
    }

    /** The body-part module with this id (a workout list of the explore data), or null. */
    public static unnamed.IntroParams getModule(Context context, int moduleId) {
        return ExploreData.getWorkoutList(context, moduleId);
    }

    /** Reads the workout off the main thread and hands it to callback on the main thread. */
    public static void loadWorkout(Context context, final long workoutId, final WorkoutCallback callback) {
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final android.os.Handler handler = new android.os.Handler(android.os.Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final unnamed.ExploreWorkout workout = ExploreData.getWorkout(appContext, workoutId);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onWorkoutLoaded(workout);
                        }
                    }
                });
            }
        }).start();
    }

    /** Every workout list, built from workoutMap, with the app's own lists added over them. */
    public static java.util.Map<Long, unnamed.IntroParams> loadWorkoutListDataMap(Context context,
            java.util.Map<Long, unnamed.ExploreWorkout> workoutMap, java.util.Map<Long, unnamed.IntroParams> nativeWorkoutListMap) {
        if (context == null) {
            return null;
        }
        if (workoutMap == null) {
            workoutMap = ExploreData.getWorkoutMap(context, null);
        }
        return ExploreData.getWorkoutListMap(context, workoutMap, nativeWorkoutListMap);
    }

    /** The explore page built with config (see ExplorePage). */
    public static ExplorePage createExplorePage(unnamed.ExploreConfig config) {
        return new ExplorePage(config);
    }

    public static ExplorePage createPage(unnamed.ExploreConfig config) {
        return createExplorePage(config);
    }

    /** One workout of the explore data (a copy), or null. */
    public static unnamed.ExploreWorkout getWorkout(Context context, long workoutId) {
        return ExploreData.getWorkout(context, workoutId);
    }
}
