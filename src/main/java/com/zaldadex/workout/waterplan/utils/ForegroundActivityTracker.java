/*
 * Tracks whether the app has a started activity by counting start and stop callbacks once register
 * attaches the singleton to the Application. The count and the flag are static and shared by every
 * caller of isAppInForeground. ForegroundActivity instances are skipped, so they neither raise nor
 * lower the count. The other callbacks only check their arguments.
 */
package com.zaldadex.workout.waterplan.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.github.lanvavia.foreground.ForegroundActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ForegroundActivityTracker implements Application.ActivityLifecycleCallbacks {
    public static final ForegroundActivityTracker INSTANCE = new ForegroundActivityTracker();
    /**
     * Counts activities that are started but not yet stopped. When switching activities, the next
     * one starts before the previous one stops, so the count stays above zero.
     */
    private static int startedActivityCount;

    /**
     * Reads false until the first counted start, including before register has run.
     */
    private static boolean isForeground;

    private ForegroundActivityTracker() {
    }

    public final boolean isAppInForeground() {
        return isForeground;
    }

    /**
     * Nothing is counted until this runs.
     */
    public final void register(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Both checks throw if either argument is null.
        Intrinsics.checkNotNullParameter(bundle, "outState");
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Activities of this type are ignored entirely, so their start and stop are never counted.
        if (activity instanceof ForegroundActivity) return;
        startedActivityCount++;
        // Example: the count going from 0 to 1 sets the flag to true.
        if (startedActivityCount > 0) {
            isForeground = true;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (activity instanceof ForegroundActivity) return;
        startedActivityCount--;
        // Example: one start and then one stop take the count from 1 to 0, which clears the flag.
        if (startedActivityCount < 1) {
            isForeground = false;
        }
    }
}
