// Stand-in for Google Play Billing (a store service, not served here). Only the members the app
// calls. The store answers unpaid: it lists the products a test gives it (none by default), every
// purchase flow ends as cancelled, and there are no purchases unless a test adds some.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/** A store listing in the newer form; the stand-in reads it from the same JSON as SkuDetails. */
public final class ProductDetails {
    private final String jsonString;
    private final String productId;
    private final String productType;
    private final String title;
    private final String description;

    public ProductDetails(String jsonString) throws JSONException {
        JSONObject json = new JSONObject(jsonString);
        this.jsonString = jsonString;
        this.productId = json.optString("productId");
        this.productType = json.optString("type");
        this.title = json.optString("title");
        this.description = json.optString("description");
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "ProductDetails{jsonString='" + jsonString + "'}";
    }
}
