/*
 * Each class holds its activity and forwards one callback into it. The banner listener moves a
 * loaded view into the activity's adLayout. The permission classes route the free-space check, the
 * grant or denial, and the rationale dialog's two buttons back into CPMediaPermissionActivity.
 * None keeps state of its own beyond the flags fixed at construction.
 */
package com.obrobex.customplan;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import unnamed.AdError2;
import unnamed.AdViewListener;
import unnamed.PermissionHelper;
import unnamed.StorageChecker;

// Listeners of the custom-plan base screens (CPBaseActivity's banner, CPMediaPermissionActivity's
// storage permission flow).

/** Puts the loaded banner into the page's ad layout. */
class AdLoadCallback implements AdViewListener {
    private final CPBaseActivity activity;

    AdLoadCallback(CPBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoad(Context context, View view) {
        if (activity.adLayout != null && view != null) {
            // A view can have only one parent, and addView on a view still attached elsewhere
            // throws, so it is detached first.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // Clearing first leaves at most one banner in the layout, replacing any earlier one.
            activity.adLayout.removeAllViews();
            activity.adLayout.addView(view);
        }
    }

    @Override
    public void onAdLoadFailed(Context context, AdError2 error) {
        if (activity.adLayout != null) {
            // On failure the layout ends empty instead of keeping an older banner.
            activity.adLayout.removeAllViews();
        }
    }

    @Override
    public void onAdClicked(Context context) {
    }
}

/**
 * Forwards a grant to the activity's onPermissionGranted.
 */
class PermissionGrantedCallback implements PermissionHelper.GrantedListener {
    private final CPMediaPermissionActivity activity;

    PermissionGrantedCallback(CPMediaPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.onPermissionGranted();
    }
}

/** A refusal explains why the permission is needed and offers to ask again. */
class PermissionDeniedCallback implements PermissionHelper.DeniedListener {
    private final CPMediaPermissionActivity activity;

    PermissionDeniedCallback(CPMediaPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDenied() {
        // The activity is passed as the context for its own dialog.
        activity.showPermissionDialog(activity);
    }
}

/** Retry: the check again, as a retry that may show the settings page. */
class RetryClickListener implements DialogInterface.OnClickListener {
    private final CPMediaPermissionActivity activity;

    RetryClickListener(CPMediaPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The dialog closes before the check runs again, so a fresh denial's dialog does not open
        // over this one.
        dialog.dismiss();
        activity.checkStoragePermission(activity.message, true);
    }
}

/**
 * Cancel only closes the dialog, and neither onPermissionGranted nor a new check runs.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    private final CPMediaPermissionActivity activity;

    CancelClickListener(CPMediaPermissionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

/** With room enough the permission flow goes on; without, the user is told storage is full. */
class StorageCheckCallback implements StorageChecker.StorageCheckListener {
    private final CPMediaPermissionActivity activity;
    private final boolean isFromRetry;
    private final boolean isShowDialog;

    /**
     * Both flags are fixed when the check starts and are handed unchanged to handlePermissionState
     * once the answer arrives.
     */
    StorageCheckCallback(CPMediaPermissionActivity activity, boolean isFromRetry, boolean isShowDialog) {
        this.activity = activity;
        this.isFromRetry = isFromRetry;
        this.isShowDialog = isShowDialog;
    }

    @Override
    public void onChecked(boolean enoughSpace) {
        if (enoughSpace) {
            activity.handlePermissionState(isFromRetry, isShowDialog);
        } else {
            // With too little space the flow stops here, and handlePermissionState is not called.
            Toast.makeText(activity, R.string.cp_storage_low, Toast.LENGTH_LONG).show();
        }
    }
}
