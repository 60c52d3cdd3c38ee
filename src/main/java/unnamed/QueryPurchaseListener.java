package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

/**
 * Answer to BillingManager.queryPurchases: what the user owns, a store error, or a failed
 * connection.
 */
public interface QueryPurchaseListener {
    void onQueryPurchaseResult(ArrayList<Purchase> purchaseList);

    void onError(String error);

    void onInitFailed(String error);
}
