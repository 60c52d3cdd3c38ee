/*
 * Keeps, in the private SharedPreferences file fit_permission_sp, the body height and weight
 * recorded before fitness access was granted. It also keeps two flags: whether those values were
 * saved, and whether the user confirmed declining sync. FitPermissionHelper reads them to decide
 * whether to prompt, and the decline confirmation sets the confirmed flag.
 */
package com.google.android.fitness;

import android.content.Context;
import android.content.SharedPreferences;

import com.cylalor.fit.FitPrefs;

public final class FitPermissionPrefs {

    public static final FitPermissionPrefs instance;

    private FitPermissionPrefs() {
    }

    public static final float getHeight(Context context) {
        // -1 is returned when nothing was saved, which FitPermissionHelper.isBodyInfoChanged
        // treats as no change.
        return instance.getPrefs(context).getFloat("fit_permission_height", -1.0F);
    }

    public static final float getWeight(Context context) {
        return instance.getPrefs(context).getFloat("fit_permission_weight", -1.0F);
    }

    private final SharedPreferences getPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("fit_permission_sp", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    public static final void saveBodyInfo(Context context, float weight, float height) {
        if (!FitPrefs.isFitEnabled(context)) {
            return;
        }

        if (FitPermissionHelper.instance.isAuthorized(context)) {
            return;
        }

        // Values are written once. Once the saved flag is set, later calls stop here, so the first
        // recorded weight and height remain the baseline.
        if (FitPermissionPrefs.instance.isBodyInfoSaved(context)) {
            return;
        }

        // These are two separate asynchronous apply calls, and the saved flag is set only after
        // both are queued.
        FitPermissionPrefs.instance.getPrefs(context).edit().putFloat("fit_permission_weight", weight).apply();
        FitPermissionPrefs.instance.getPrefs(context).edit().putFloat("fit_permission_height", height).apply();
        FitPermissionPrefs.instance.markBodyInfoSaved(context);
    }

    public final boolean isUserConfirmed(Context context) {
        return this.getPrefs(context).getBoolean("fit_permission_user_confirmed", false);
    }

    public final boolean isBodyInfoSaved(Context context) {
        return this.getPrefs(context).getBoolean("fit_permission_body_info_has_saved", false);
    }

    public final void markBodyInfoSaved(Context context) {
        this.getPrefs(context).edit().putBoolean("fit_permission_body_info_has_saved", true).apply();
    }

    public final void markUserConfirmed(Context context) {
        // No code here clears this flag, so once it is set, shouldPrompt and isBodyInfoChanged
        // both return false.
        this.getPrefs(context).edit().putBoolean("fit_permission_user_confirmed", true).apply();
    }

    static {
        instance = new FitPermissionPrefs();
    }
}
