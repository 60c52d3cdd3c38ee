package com.zaldadex.workout.iap;

/**
 * Result of one purchase flow from BillingManager. Errors come as "responseCode # message".
 */
public interface PurchaseListener {
    void onPurchaseSuccess();

    void onInitFailed(String error);

    void onPurchaseFailed(String error);
}
