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
            // Not captured (no provider ran in this process): the running Application.
            Context app = currentApplication();
            if (app == null) {
                throw new IllegalStateException("ReplaceConfig has no context yet");
            }
            appContext = app;
        }
        return appContext;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }

    public static Context getAppContext() {
        return getContext();
    }

    // Retry limits WorkoutHelper.init gives Firebase Storage, in milliseconds; they start at
    // Firebase's own defaults (10 min download and upload, 2 min other operations).
    private static long downloadRetryTime = 600000L;
    private static long uploadRetryTime = 600000L;
    private static long operationRetryTime = 120000L;

    public static long getDownloadRetryTime() {
        return downloadRetryTime;
    }

    public static long getUploadRetryTime() {
        return uploadRetryTime;
    }

    public static long getOperationRetryTime() {
        return operationRetryTime;
    }

    public static void setRetryTimes(long download, long upload, long operation) {
        downloadRetryTime = download;
        uploadRetryTime = upload;
        operationRetryTime = operation;
    }
}
