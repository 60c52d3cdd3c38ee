package com.github.lanvavia.foreground;

import android.app.Application;

import com.zaldadex.workout.waterplan.utils.ForegroundActivityTracker;

/**
 * Set up once from the Application: starts tracking whether an app screen is in the foreground
 * (the drink reminder pops up only when none is) and starts the screen-off receiver that keeps
 * the process alive while drink reminders are on.
 */
public final class ForegroundKeeper {
    private ForegroundKeeper() {
    }

    public static void init(Application application) {
        ForegroundActivityTracker.INSTANCE.register(application);
        ForegroundKeepReceiver.start(application);
    }
}
