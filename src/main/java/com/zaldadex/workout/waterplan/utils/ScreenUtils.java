package com.zaldadex.workout.waterplan.utils;

/**
 * Screen-state checks of the water plan.
 */
public final class ScreenUtils {
    public static final ScreenUtils INSTANCE = new ScreenUtils();

    private ScreenUtils() {
    }

    /**
     * No keep-alive screen is needed while an app screen is still in the foreground when the
     * screen goes off: the process is kept by that screen.
     */
    public boolean shouldSkipForeground() {
        return ForegroundActivityTracker.INSTANCE.isAppInForeground();
    }
}
