// Stand-in for Google Play Billing (a store service, not served here). Only the members the app
// calls. The store answers unpaid: it lists the products a test gives it (none by default), every
// purchase flow ends as cancelled, and there are no purchases unless a test adds some.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
