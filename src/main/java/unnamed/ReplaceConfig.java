package unnamed;

import android.content.Context;

/**
 * Holds the application Context for helpers that have none of their own (date helpers, sync workers,
 * exercise replacement loaders). It is captured at process start by DateContextProvider.
 */
public final class ReplaceConfig {
    private static Context appContext;

    private ReplaceConfig() {}

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
    }

    public static Context get() {
        return getContext();
    }

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalStateException("ReplaceConfig has no context yet");
        }
        return appContext;
    }

    public static Context getAppContext() {
        return getContext();
    }
}
