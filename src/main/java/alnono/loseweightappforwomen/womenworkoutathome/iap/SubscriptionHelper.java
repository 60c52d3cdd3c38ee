package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.app.Activity;
import android.content.Context;

import com.zaldadex.workout.iap.IapManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import unnamed.PurchaseChecker;
import unnamed.ReplaceConfig;

/**
 * The pay screen's view of the subscription: whether the user has paid (IapHelperKt's answer,
 * from the purchases the billing stand-in reports), whether a purchase can be started on this
 * device, and a fresh query of the purchases.
 */
public final class SubscriptionHelper {

    private SubscriptionHelper() {
    }

    /**
     * Reports to the callback whether a subscription can be bought here: the store is present and
     * the user has not paid yet.
     */
    public static void checkSubscription(Context context, Function1<Boolean, Unit> callback) {
        boolean canBuy = PurchaseChecker.canPurchase(context) && !IapHelperKt.isPurchased(context);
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
