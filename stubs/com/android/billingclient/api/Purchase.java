// Stand-in for Google Play Billing (a store service, not served here). Only the members the app
// calls. The store answers unpaid: it lists the products a test gives it (none by default), every
// purchase flow ends as cancelled, and there are no purchases unless a test adds some.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A purchase record, read from its JSON form. */
public class Purchase {
    private final String originalJson;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getOriginalJson() {
        return originalJson;
    }

    /** The purchased product id (the name the app's build calls this getter by). */
    public String e() {
        return json.optString("productId");
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken");
    }

    @Override
    public String toString() {
        return "Purchase. Json: " + originalJson;
    }
}
