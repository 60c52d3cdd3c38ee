/*
 * Drives the fitness permission flow. checkPermission answers at once when the Activity is null or
 * access is already held. Otherwise it stores the caller's PermissionResultCallback in a static
 * field and shows FitPermissionDialog. When the user goes on, requestPermission shows a progress
 * dialog and starts the Google Sign-In permission request under request code 13. The host Activity
 * must pass its result to onActivityResult, which closes the progress dialog, reports granted or
 * denied to the stored callback and clears it.
 */
package com.google.android.fitness;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension;
import com.cylalor.fit.GoogleFitHelper;
import com.cylalor.fit.FitPrefs;
import com.obrobex.firebase_analytics.AppEvents;

public final class FitPermissionHelper {

    public static final FitPermissionHelper instance;
    /**
     * At most one progress dialog is referenced at a time: showProgress replaces it and
     * onActivityResult closes it.
     */
    private static FitProgressDialog progressDialog;
    /**
     * Callback for the pending request, shared between checkPermission and onActivityResult. It is
     * null once a result has been delivered.
     */
    private static PermissionResultCallback callback;
    private static boolean requesting;

    private FitPermissionHelper() {
    }

    private final GoogleSignInOptionsExtension getFitClient() {
        return GoogleFitHelper.getFitnessOptions();
    }

    private final void dismissProgress() {
        try {
            Dialog dialog = progressDialog;
            // The reference is cleared only after a dialog that was showing has been dismissed.
            if (dialog != null && dialog.isShowing()) {
                Dialog dialog2 = progressDialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private final void showProgress(Context context) {
        // Any earlier progress dialog is closed first, so a new request never leaves an older one
        // on screen.
        this.dismissProgress();
        try {
            FitProgressDialog dialog = new FitProgressDialog(context);
            progressDialog = dialog;
            if (dialog != null) {
                // Cancelable so back can close it, though FitProgressDialog itself ignores outside
                // taps.
                dialog.setCancelable(true);
            }
            Dialog progress = progressDialog;
            if (progress != null) {
                progress.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final boolean isRequesting() {
        return requesting;
    }

    public final void onActivityResult(Context context, int requestCode, int resultCode) {
        // 13 matches the code passed in requestPermission. Results for any other code are ignored.
        if (requestCode == 13) {
            try {
                this.dismissProgress();
                // Any code other than RESULT_OK, including a user cancel, counts as denied.
                if (resultCode == Activity.RESULT_OK) {
                    AppEvents.logEvent(context, "FitPermission", "获取权限成功");
                    PermissionResultCallback cb = callback;
                    if (cb != null) {
                        cb.onGranted();
                    }
                } else {
                    AppEvents.logEvent(context, "FitPermission", "获取权限失败");
                    PermissionResultCallback cb = callback;
                    if (cb != null) {
                        cb.onDenied();
                    }
                }
                // After this, a later result with code 13 reaches no callback unless
                // checkPermission has stored a new one.
                callback = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final boolean isAuthorized(Context context) {
        boolean result = false;
        try {
            // Any exception from the sign-in check leaves the result false, so an error counts as
            // not authorized.
            result = GoogleSignIn.hasPermissions(GoogleSignIn.getLastSignedInAccount(context), this.getFitClient());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public final void requestPermission(Activity activity) {
        showProgress(activity);
        AppEvents.logEvent(activity, "FitPermission", "开始获取权限");
        GoogleSignInOptionsExtension fitClient = getFitClient();
        // The outcome comes back later through the Activity's onActivityResult with code 13, not
        // through this call.
        GoogleSignIn.requestPermissions(activity, 13, GoogleSignIn.getLastSignedInAccount(activity), fitClient);
    }

    /**
     * True only when sync is enabled, access is missing, the user has not confirmed declining, and
     * the stored value of the chosen kind differs from value.
     */
    public final boolean isBodyInfoChanged(Context context, float value, boolean isWeight) {
        if (!FitPrefs.isFitEnabled(context)) {
            return false;
        }

        if (isAuthorized(context)) {
            return false;
        }

        if (FitPermissionPrefs.instance.isUserConfirmed(context)) {
            return false;
        }

        // Example: a stored weight of 70.0 and a value of 71.5 gives true, while a value of 70.0
        // gives false by exact float comparison. The default -1, meaning nothing was saved, always
        // gives false.
        if (isWeight) {
            float prevWeight = FitPermissionPrefs.getWeight(context);
            if (prevWeight < 0) {
                return false;
            }
            return prevWeight != value;
        }

        float prevHeight = FitPermissionPrefs.getHeight(context);
        if (prevHeight < 0) {
            return false;
        }
        return prevHeight != value;
    }

    /**
     * Applies the same three gates as isBodyInfoChanged, without comparing body values.
     */
    public final boolean shouldPrompt(Context context) {
        if (!FitPrefs.isFitEnabled(context)) {
            return false;
        }
        if (isAuthorized(context)) {
            return false;
        }
        if (FitPermissionPrefs.instance.isUserConfirmed(context)) {
            return false;
        }
        return true;
    }

    public final void checkPermission(Activity activity, PermissionResultCallback callback) {
        if (activity == null) {
            // Without an Activity no dialog can be shown, so the request is reported as denied.
            if (callback != null) {
                callback.onDenied();
            }
            return;
        }

        boolean authorized = this.isAuthorized(activity);
        if (authorized) {
            if (callback != null) {
                callback.onGranted();
            }
            return;
        }

        // Stored in a static field so onActivityResult, called later from the Activity, can reach
        // it. The dialog listener gets its own reference for cancel and decline.
        FitPermissionHelper.callback = callback;
        try {
            FitPermissionDialog dialog = new FitPermissionDialog(activity);
            dialog.setListener(new PermissionDialogListener(activity, callback));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            // A dialog that cannot be shown is logged and reported as a denied request.
            AppEvents.logEvent(activity, "FitPermission", "获取权限失败");
            if (callback != null) {
                callback.onDenied();
            }
        }
    }

    static {
        // Single shared instance; the private constructor allows no others.
        instance = new FitPermissionHelper();
    }
}
