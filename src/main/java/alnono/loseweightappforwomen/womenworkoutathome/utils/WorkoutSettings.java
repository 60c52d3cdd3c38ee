/*
 * Holds process-wide navigation state in static fields and hooks the app's activity lifecycle.
 * Callers set rateCheckPending and pendingTarget; when the next activity is created, the
 * registered callbacks run PendingActionHelper's check once and, on a true result, open the target
 * if one is set. The remaining fields record where the current workout screen was opened from, for
 * the screens that read them later.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.ActionResult;
import unnamed.AdLogger;
import unnamed.PendingActionHelper;
import kotlin.jvm.internal.Intrinsics;

public final class WorkoutSettings {
    public static final WorkoutSettings INSTANCE;
    /**
     * Empty until set; the empty string means there is no target to open.
     */
    private static String pendingTarget;
    private static boolean rateCheckPending;

    private WorkoutSettings() {
    }

    public final boolean isRateCheckPending() {
        return rateCheckPending;
    }

    public final String getPendingTarget() {
        return pendingTarget;
    }

    /**
     * Each call adds another set of callbacks, so two calls log every event twice.
     */
    public final void registerLifecycleCallbacks(Application app) {
        Intrinsics.checkNotNullParameter(app, "context");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Every created activity is logged with its simple class name, whether or not a
                // check is pending.
                AdLogger.getInstance().log(app
                        , activity.getClass().getSimpleName() + " created");
                if (WorkoutSettings.INSTANCE.isRateCheckPending()) {
                    PendingActionHelper.getInstance().check(activity, new ActionResult.Listener() {
                        @Override
                        public final void onResult(boolean result) {
                            if (result) {
                                // Only a true result with a non-empty target opens it; the target
                                // is read when the result arrives, not when the check starts.
                                if (!Intrinsics.areEqual("", WorkoutSettings.INSTANCE.getPendingTarget())) {
                                    PendingActionHelper.openTarget(activity, WorkoutSettings.INSTANCE.getPendingTarget());
                                }
                            }
                        }
                    });
                    // The flag is cleared right after starting the check, without waiting for its
                    // result, so only the first activity created after it was set runs a check.
                    WorkoutSettings.INSTANCE.setRateCheckPending(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Destroyed, save-state, started and stopped events do nothing beyond the
                // parameter checks.
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                // Pause and resume are logged the same way as creation.
                AdLogger.getInstance().log(app, activity.getClass().getSimpleName() + " paused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                AdLogger.getInstance().log(app, activity.getClass().getSimpleName() + " resumed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                Intrinsics.checkNotNullParameter(outState, "outState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
            }
        });
    }

    public final void setRateCheckPending(boolean pending) {
        rateCheckPending = pending;
    }

    public final void setPendingTarget(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        pendingTarget = str;
    }

    static {
        INSTANCE = new WorkoutSettings();
        // Set here and not at its declaration, so the non-empty test above skips opening until a
        // caller stores a target.
        pendingTarget = "";
    }

    // Set when the user leaves the guide through the plan button (SetupProfileActivity), with the
    // guide's tag for the plan it opened.
    private static boolean fromGuide;
    private static String guideTag = "";

    public final boolean isFromGuide() {
        return fromGuide;
    }

    public final void setFromGuide(boolean value) {
        fromGuide = value;
    }

    public final String getGuideTag() {
        return guideTag;
    }

    public final void setGuideTag(String tag) {
        // Null is stored as an empty string, so getGuideTag never returns null.
        guideTag = tag == null ? "" : tag;
    }

    // Where the workout screen now being opened was started from, set by the home cards: the
    // source code ("11" recent, ...), whether the screen it returns to should reload, and for the
    // plan and quick-workout buttons, that it came from home and its workout type ("2" plan,
    // "4" quick workouts).
    private static String source = "";
    private static boolean needRefresh;
    private static boolean fromHome;
    private static String workoutType = "";

    /**
     * Declared after the static block, so it receives the built INSTANCE; both names reach the
     * same object.
     */
    public static final WorkoutSettings instance = INSTANCE;

    public final String getSource() {
        return source;
    }

    /**
     * Unlike setGuideTag, this setter stores null unchanged.
     */
    public final void setSource(String value) {
        source = value;
    }

    public final boolean isNeedRefresh() {
        return needRefresh;
    }

    public final void setNeedRefresh(boolean value) {
        needRefresh = value;
    }

    /**
     * fromHome and workoutType use static accessors, unlike the instance accessors of source and
     * needRefresh, but all four are shared static fields.
     */
    public static boolean isFromHome() {
        return fromHome;
    }

    public static void setFromHome(boolean value) {
        fromHome = value;
    }

    public static String getWorkoutType() {
        return workoutType;
    }

    public static void setWorkoutType(String value) {
        workoutType = value;
    }
}
