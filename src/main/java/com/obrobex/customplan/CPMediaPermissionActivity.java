/*
 * Base for screens that need write access to external storage. checkStoragePermission is the entry
 * point. It grants at once when config skips the ask or the permission is already held. Otherwise
 * it chooses a route from whether this is the first ask, whether the permission is permanently
 * denied and the caller's retry flag. The route then requests the permission, calls
 * onPermissionRetry, opens the app's settings page or runs a StorageChecker first. Request results
 * clear the first-ask preference and go to the pending PermissionHelper request, whose callbacks
 * report back; the message text is kept for showPermissionDialog.
 */
package com.obrobex.customplan;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.obrobex.customplan.view.CPAlertDialogBuilder;

import unnamed.AppConfig;
import unnamed.LapsPreferences;
import unnamed.PermissionHelper;
import unnamed.StorageChecker;

public abstract class CPMediaPermissionActivity extends CPToolbarActivity {
    private PermissionHelper.PermissionRequest permissionRequest;
    String message = "";

    /**
     * Mode 0 skips the settings and storage-check routes in checkPermissionFlow; any other value
     * enables them.
     */
    public abstract int getPermissionMode();

    private PermissionHelper.PermissionRequest requestPermissions(int requestCode, String... permissions) {
        PermissionHelper.PermissionRequest request = PermissionHelper.with(this).request(permissions);
        request.setGrantedListener(new PermissionGrantedCallback(this));
        request.setDeniedListener(new PermissionDeniedCallback(this));
        request.start(requestCode);
        return request;
    }

    void showPermissionDialog(Context context) {
        androidx.appcompat.app.AlertDialog.Builder builder = new CPAlertDialogBuilder(context);
        builder.setMessage(message);
        builder.setPositiveButton(R.string.cp_retry, new RetryClickListener(this));

        builder.setNegativeButton(R.string.cp_cancel, new CancelClickListener(this));

        // A failure to show the dialog is printed instead of being passed on to the caller.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startStorageCheck(String tag, StorageChecker.StorageCheckListener listener) {
        // An IllegalStateException from building or running the checker is printed and goes no
        // further.
        try {
            StorageChecker checker = new StorageChecker(this, tag);
            checker.setListener(listener);
            checker.check();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The second argument is true when the permission is permanently denied, and the third is the
     * caller's retry flag. For a nonzero mode, not denied leads to a request, and denied without
     * the flag calls onPermissionRetry. Denied with the flag runs the storage check when it is
     * enabled, or else opens the app settings.
     */
    private void checkPermissionFlow(String tag, boolean isFromRetry, boolean isShowDialog) {
        // mode 0 always goes straight to the plain request / retry path
        if (getPermissionMode() != 0) {
            if (!isFromRetry || isShowDialog) {
                if (AppConfig.getInstance().useStorageChecker) {
                    if (isFromRetry) {
                        startStorageCheck(tag, new StorageCheckCallback(this, isFromRetry, isShowDialog));
                    } else {
                        handlePermissionState(isFromRetry, isShowDialog);
                    }
                } else {
                    handlePermissionState(isFromRetry, isShowDialog);
                }
            } else {
                proceedWithPermission( true);
            }
        } else {
            proceedWithPermission( isFromRetry);
        }
    }

    void handlePermissionState(boolean isFromRetry, boolean isShowDialog) {
        // When the permission is denied and the caller passed its retry flag, the app settings
        // page opens, because the system dialog will not appear again.
        if (isFromRetry) {
            if (!isShowDialog) {
                onPermissionRetry();
            } else {
                openAppSettings();
            }
        } else {
            requestPermissionsFlow();
        }
    }

    private void proceedWithPermission(boolean isFromRetry) {
        if (isFromRetry) {
            onPermissionRetry();
        } else {
            requestPermissionsFlow();
        }
    }

    public void checkStoragePermission(String messageText, boolean isFromRetry) {
        if (!AppConfig.getInstance().askStoragePermission) {
            onPermissionGranted();
            return;
        }

        message = messageText;
        PermissionHelper permission = PermissionHelper.with(this);
        boolean isStoragePermission = permission.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (!isStoragePermission) {
            // The preference defaults to true, so isPermanentlyDenied is consulted only after a
            // request result has recorded a real ask.
            boolean isFirstAsk = LapsPreferences.getBoolean(this, "first_time_ask_permission", true);
            if (isFirstAsk) {
                checkPermissionFlow(messageText, false, isFromRetry);
            } else {
                boolean permanentlyDenied = PermissionHelper.with(this).isPermanentlyDenied(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                if (!permanentlyDenied) {
                    checkPermissionFlow(messageText, false, isFromRetry);
                } else {
                    checkPermissionFlow(messageText, true, isFromRetry);
                }
            }
        } else {
            onPermissionGranted();
        }
    }

    private void requestPermissionsFlow() {
        // The request is kept so onRequestPermissionsResult can forward results to it; 7001 is the
        // request code it starts with.
        permissionRequest = requestPermissions(7001,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only once this activity has started a request are the first-ask flag cleared and results
        // forwarded; super still receives every result.
        if (permissionRequest != null) {
            LapsPreferences.putBoolean(this, "first_time_ask_permission", false);
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void openAppSettings() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The "package" URI points the settings screen at this app's own details page.
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    protected abstract void onPermissionRetry();

    protected abstract void onPermissionGranted();
}
