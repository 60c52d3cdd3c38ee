/*
 * Connects the buttons of FitPermissionDialog to the rest of the flow. Next starts the permission
 * request, back reports cancel, and Don't-need opens FitConfirmDialog. There, confirming records
 * the decline and reports onInfoSaved, Still-need starts the request anyway, and back reports
 * cancel. Granted or denied results arrive through FitPermissionHelper.onActivityResult, not here.
 */
package com.google.android.fitness;

import android.app.Activity;

public final class PermissionDialogListener implements FitPermissionDialog.FitPermissionListener {
    final Activity activity;
    final PermissionResultCallback callback;

    PermissionDialogListener(Activity activity, PermissionResultCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onCancel() {
        PermissionResultCallback cb = this.callback;
        if (cb != null) {
            cb.onCancel();
        }
    }

    @Override
    public void onNext() {
        // The callback is not called here, since the outcome depends on the Activity result.
        FitPermissionHelper.instance.requestPermission(this.activity);
    }

    @Override
    public void onDontNeed() {
        FitConfirmDialog confirmDialog = new FitConfirmDialog(this.activity);
        confirmDialog.setListener(new FitConfirmDialog.ConfirmListener() {
            @Override
            public void onCancel() {
                PermissionResultCallback cb = PermissionDialogListener.this.callback;
                if (cb != null) {
                    cb.onCancel();
                }
            }

            @Override
            public void onConfirm() {
                // The flag is written before the callback runs, so a shouldPrompt call made from
                // onInfoSaved already returns false.
                FitPermissionPrefs.instance.markUserConfirmed(PermissionDialogListener.this.activity);
                PermissionResultCallback cb = PermissionDialogListener.this.callback;
                if (cb != null) {
                    cb.onInfoSaved();
                }
            }

            @Override
            public void onStillNeed() {
                FitPermissionHelper.instance.requestPermission(PermissionDialogListener.this.activity);
            }
        });
        confirmDialog.show();
    }
}
