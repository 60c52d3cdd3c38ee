package com.google.android.fitness;

/**
 * Receives the outcome of FitPermissionHelper.checkPermission and the dialogs it opens.
 */
public interface PermissionResultCallback {
    void onCancel();

    void onDenied();

    void onGranted();

    void onInfoSaved();
}
