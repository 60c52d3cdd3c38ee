package com.zaldadex.workout.dateutils;

import android.content.Context;

import unnamed.ReplaceConfig;

/**
 * The application Context captured at process start by DateContextProvider, for code that has no
 * Context of its own.
 */
public final class ContextUtil {
    private ContextUtil() {}

    public static Context getContext() {
        return ReplaceConfig.getContext();
    }
}
