package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.content.Context;

/**
 * Whether the user has paid (pro or a recorded subscription), as the screens ask it; the answer
 * comes from the app's purchase records (IapHelperKt.shouldShowPay reads true as "has paid").
 */
public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    public static boolean isPurchased(Context context) {
        return IapHelperKt.shouldShowPay(context);
    }
}
