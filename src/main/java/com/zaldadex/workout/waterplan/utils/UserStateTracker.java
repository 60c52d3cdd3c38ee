/*
 * Classifies a launch as a new install, an upgrade or an unchanged version by comparing the
 * running package's version code with the one stored in UserStatePref, then logs the result. Any
 * change stores the new version first. Only a stored value of -1 also records the install time and
 * version, in a single bulk edit.
 */
package com.zaldadex.workout.waterplan.utils;

import android.content.Context;

import com.zaldadex.workout.waterplan.data.UserStatePref;

import kotlin.jvm.internal.Intrinsics;

import unnamed.LoggerFactory;
import unnamed.PackageUtils;

public final class UserStateTracker {
    public static final UserStateTracker INSTANCE = new UserStateTracker();

    private UserStateTracker() {
    }

    public final void trackUserState(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String packageName = context.getPackageName();
        Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
        // Reads this package's own version code.
        int versionCode = PackageUtils.getVersionCode$default(context, packageName, 0, 2, null);
        UserStatePref userStatePref = UserStatePref.INSTANCE;
        int storedVersion = userStatePref.getAppVersion();
        if (versionCode == storedVersion) {
            LoggerFactory.tag("UserState").log("Normal user");
            return;
        }
        // The version is stored before the branch, so fresh installs and upgrades both record it,
        // and the next launch of the same build logs a normal user.
        userStatePref.setAppVersion(versionCode);
        // No stored version yet: this is a fresh install.
        if (storedVersion == -1) {
            // If either setter throws, the bulk edit is cancelled and the exception is rethrown,
            // so neither install value is committed.
            userStatePref.beginBulkEdit();
            try {
                userStatePref.setInstallTime(System.currentTimeMillis());
                userStatePref.setInstallVersion(versionCode);
            } catch (Exception ex) {
                userStatePref.cancelBulkEdit();
                throw ex;
            }
            userStatePref.commitBulkEdit();
            // The logged time is read again here, so it can differ slightly from the stored
            // install time.
            LoggerFactory.tag("UserState").log("New user:" + System.currentTimeMillis());
            return;
        }
        LoggerFactory.tag("UserState").log("Upgrade user");
    }
}
