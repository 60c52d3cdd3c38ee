/*
 * Reports whether the Facebook app is installed by asking the PackageManager for that package's
 * info. A null context gives false, and so does NameNotFoundException.
 */
package com.obrobex.fan;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Facebook Audience Network serves ads only where the Facebook app is installed.
 */
public final class FacebookUtils {
    private static final String FACEBOOK_PACKAGE = "com.facebook.katana";

    private FacebookUtils() {
    }

    public static boolean isClientInstalled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(FACEBOOK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
