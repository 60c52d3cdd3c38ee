package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import unnamed.ActionResult;
import unnamed.AdLogger;
import unnamed.PendingActionHelper;
import unnamed.yn0;

/**
 * Process-wide holder for a pending rate check and the target to open once it passes. Both values
 * live only in static fields, so they reset with the process.
 */
public final class WorkoutSettings {
    public static final WorkoutSettings INSTANCE;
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
     * Each call registers one more lifecycle listener. Repeated calls would log every event and
     * run every pending check more than once.
     */
    public final void registerLifecycleCallbacks(Application app) {
        yn0.e(app, "context");
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                yn0.e(activity, "activity");
                AdLogger.getInstance().log(app
                        , activity.getClass().getSimpleName() + " created");
                // Only the first activity created after the flag is set runs the check, because
                // the flag is cleared straight after.
                if (WorkoutSettings.INSTANCE.isRateCheckPending()) {
                    PendingActionHelper.getInstance().check(activity, new ActionResult.Listener() {
                        @Override
                        public final void onResult(boolean result) {
                            if (result) {
                                // An empty target means there is nothing to open. The target is
                                // read when the result arrives, so a value changed in between is
                                // the one opened.
                                if (!yn0.a("", WorkoutSettings.INSTANCE.getPendingTarget())) {
                                    PendingActionHelper.openTarget(activity, WorkoutSettings.INSTANCE.getPendingTarget());
                                }
                            }
                        }
                    });
                    // Cleared as soon as the check has been started, whether or not its result has
                    // arrived yet.
                    WorkoutSettings.INSTANCE.setRateCheckPending(false);
                }
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                yn0.e(activity, "activity");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                yn0.e(activity, "activity");
                AdLogger.getInstance().log(app, activity.getClass().getSimpleName() + " paused");
            }

            @Override
            public void onActivityResumed(Activity activity) {
                yn0.e(activity, "activity");
                AdLogger.getInstance().log(app, activity.getClass().getSimpleName() + " resumed");
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                yn0.e(activity, "activity");
                yn0.e(outState, "outState");
            }

            @Override
            public void onActivityStarted(Activity activity) {
                yn0.e(activity, "activity");
            }

            @Override
            public void onActivityStopped(Activity activity) {
                yn0.e(activity, "activity");
            }
        });
    }

    public final void setRateCheckPending(boolean pending) {
        rateCheckPending = pending;
    }

    public final void setPendingTarget(String str) {
        yn0.e(str, "<set-?>");
        pendingTarget = str;
    }

    static {
        INSTANCE = new WorkoutSettings();
        // Starts empty, which the listener above treats as no target.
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
        guideTag = tag == null ? "" : tag;
    }
}
