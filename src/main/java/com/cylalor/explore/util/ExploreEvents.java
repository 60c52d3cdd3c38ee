package com.cylalor.explore.util;

import android.content.Context;

import com.cylalor.explore.ExploreManager;

/**
 * The explore module's analytics events of the workout intro screen, under the names the screen
 * calls; each goes out through ExploreUtils (ExploreManager's event listener).
 */
public final class ExploreEvents {

    private ExploreEvents() {
    }

    public static void logWorkoutShow(Context context, long workoutId) {
        ExploreUtils.trackWorkoutPageShow(context, workoutId);
    }

    public static void logModuleShow(Context context, long moduleId) {
        ExploreUtils.trackModuleShow(context, (int) moduleId);
    }

    /** downloadState: how far the workout's download had got when the user left. */
    public static void logBack(Context context, long workoutId, int downloadState) {
        ExploreUtils.trackWorkoutBack(context, workoutId, downloadState);
    }

    public static void logDownloadClick(Context context, long workoutId) {
        ExploreUtils.trackWorkoutPageDownload(context, workoutId);
    }

    /** cost: milliseconds the download took. */
    public static void logDownloadTime(Context context, long cost) {
        ExploreUtils.trackDownloadWorkoutTime(context, cost);
    }

    public static void logStartWorkout(Context context, long workoutId) {
        ExploreUtils.trackWorkoutStart(context, workoutId);
    }

    public static void logPayClick(Context context, long workoutId) {
        if (ExploreManager.getEventListener() != null) {
            ExploreManager.getEventListener().onEvent("explore_workoutpage_pay", "" + workoutId);
        }
    }
}
