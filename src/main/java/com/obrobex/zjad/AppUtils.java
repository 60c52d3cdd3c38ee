package com.obrobex.zjad;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package checks for the house ads: an app already installed is not recommended.
 */
public final class AppUtils {
    private AppUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.isEmpty()) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
