package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.app.Activity;
import android.content.Context;

import com.zaldadex.workout.iap.IapManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.ReplaceConfig;

/**
 * The pay screen's view of the subscription: whether the user has paid (IapHelperKt's answer,
 * from the purchases the billing service reports) and a fresh query of the purchases.
 */
public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /**
     * Reports to the callback whether a subscription may be bought: the user has not paid yet.
     * Whether the store can take the purchase is IapManager's check when the purchase starts.
     */
    public static void checkSubscription(Context context, Function1<Boolean, Unit> callback) {
        boolean canBuy = !IapHelperKt.isPurchased(context);
        callback.invoke(canBuy);
    }

    /** True when the user has paid (a recorded subscription or pro). */
    public static boolean isSubscribed() {
        return IapHelperKt.isPurchased(ReplaceConfig.getAppContext());
    }

    /** Asks the billing service for the user's purchases and the offers' prices. */
    public static void subscribe(Activity activity) {
        IapManager.Companion.getInstance().queryPurchases();
    }

    public static boolean isPurchased(Context context) {
        return IapHelperKt.isPurchased(context);
    }
}
