package unnamed;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

/**
 * Answer to BillingManager.querySkuDetails: the store listings, a store error, or a failed
 * connection.
 */
public interface QuerySkuDetailsListener {
    void onQuerySkuDetails(List<SkuDetails> skuDetailsList);

    void onError(String error);

    void onInitFailed(String error);
}
