/*
 * Reports whether the app runs as an instant app, caching the answer in static fields. The cache
 * is reused only when the call passes a context whose application context is the same object as
 * the cached one. Otherwise the answer is recomputed and stored.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public class AppUtils {
    private static Context appContext;
    private static Boolean cachedResult;

    public static synchronized boolean isInstantApp2(@NonNull Context context) {
        Context applicationContext = context.getApplicationContext();
        Context cachedContext = AppUtils.appContext;
        if (cachedContext != null && (cachedResult != null) && cachedContext == applicationContext) {
            return cachedResult.booleanValue();
        }
        // Cleared first, so a stale result cannot be returned if the cached context no longer
        // matches.
        cachedResult = null;
        // When com.google.android.gms.common.util.q.k() is true the package manager answers
        // directly. Otherwise, finding the instant-apps runtime class on the class loader counts
        // as being an instant app.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            AppUtils.cachedResult = applicationContext.getPackageManager().isInstantApp();
        } else {
            try {
                context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                AppUtils.cachedResult = Boolean.TRUE;
            } catch (ClassNotFoundException e) {
                AppUtils.cachedResult = Boolean.FALSE;
            }
        }
        AppUtils.appContext = applicationContext;
        return (cachedResult).booleanValue();
    }
}
