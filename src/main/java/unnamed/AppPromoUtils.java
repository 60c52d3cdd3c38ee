/*
 * Tells whether a package is installed and opens the promoted app: openPromotedApp starts the
 * app's launch intent when the package manager has one, or else its store page.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * The promoted companion app (the BMI calculator): whether it is installed, and opening it, or its
 * store page when it is not installed.
 */
public final class AppPromoUtils {
    public static final String PROMOTED_PACKAGE = "bmicalculator.bmi.calculator.weightlosstracker";

    private AppPromoUtils() {
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        // Null input counts as not installed.
        if (context == null || packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openPromotedApp(Activity activity) {
        if (activity == null) {
            return;
        }
        // Null when the package is absent or has no launcher activity, which sends the user to the
        // store page instead.
        Intent launch = activity.getPackageManager().getLaunchIntentForPackage(PROMOTED_PACKAGE);
        try {
            if (launch != null) {
                activity.startActivity(launch);
            } else {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + PROMOTED_PACKAGE)));
            }
        } catch (ActivityNotFoundException e) {
            // If no activity handles either intent, the failure is only printed.
            e.printStackTrace();
        }
    }
}
