package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether a purchase can be started on this device: it needs the Play Store app.
 */
public final class PurchaseChecker {
    private static final String STORE_PACKAGE = "com.android.vending";

    private PurchaseChecker() {
    }

    public static boolean canPurchase(Context context) {
        if (context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(STORE_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
