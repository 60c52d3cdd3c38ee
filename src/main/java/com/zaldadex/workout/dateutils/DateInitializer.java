package com.zaldadex.workout.dateutils;

import android.content.Context;

import unnamed.ReplaceConfig;

/**
 * Keeps the application Context that DateContextProvider hands over at process start, for the date
 * helpers (RelativeDays) that read it later.
 */
public final class DateInitializer {
    public static final DateInitializer INSTANCE = new DateInitializer();

    private DateInitializer() {}

    public final void init(Context context) {
        ReplaceConfig.init(context);
    }
}
