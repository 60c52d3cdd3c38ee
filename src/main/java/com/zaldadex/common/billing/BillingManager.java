/*
 * Lazily created singleton holding a single BillingClient built on the application context.
 * initialize builds the client and starts a connection with no callback; purchase, querySkuDetails
 * and queryPurchases go through connect, which runs their work at once if the client is ready, or
 * after a successful setup. Purchase results arrive at one purchasesUpdatedListener, which hands
 * them to the listener saved by the latest purchase call and then clears it. queryPurchases chains
 * the in-app query and the subscription query and reports both lists merged.
 */
package com.zaldadex.common.billing;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.zaldadex.workout.iap.PurchaseListener;

import java.util.ArrayList;
import java.util.List;

import unnamed.QueryPurchaseListener;
import unnamed.QuerySkuDetailsListener;

/**
 * One Play Billing connection for the app. Each call connects first when needed; a failed
 * connection goes to the listener's onInitFailed. Store errors are passed on as
 * "responseCode # debugMessage" (e.g. "1 # User canceled").
 */
public final class BillingManager {

    private static final String TAG = "BillingManager";
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile BillingManager instance;

    private BillingClient billingClient;
    /**
     * A single slot: purchase fills it right before launching the flow and the update listener
     * empties it, so a second purchase before the first result replaces the first listener.
     */
    private PurchaseListener pendingPurchaseListener;

    private BillingManager() {
    }

    public static BillingManager getInstance() {
        if (instance == null) {
            synchronized (BillingManager.class) {
                if (instance == null) {
                    instance = new BillingManager();
                }
            }
        }
        return instance;
    }

    private interface ConnectCallback {
        void onReady();

        void onFailed(String error);
    }

    private static String format(BillingResult result) {
        return result.getResponseCode() + " # " + result.getDebugMessage();
    }

    /** Creates the client (once) and starts connecting. Returns false when no context is given. */
    public synchronized boolean initialize(Context context) {
        if (context == null) {
            return false;
        }
        if (billingClient == null) {
            // The application context keeps the long-lived client from holding an activity.
            billingClient = BillingClient.newBuilder(context.getApplicationContext())
                    .setListener(purchasesUpdatedListener)
                    .enablePendingPurchases()
                    .build();
        }
        if (!billingClient.isReady()) {
            // Setup finishes asynchronously, so a true return does not mean the client is ready.
            connect(context, null);
        }
        return true;
    }

    private void connect(Context context, ConnectCallback callback) {
        if (billingClient == null) {
            initialize(context);
        }
        if (billingClient.isReady()) {
            if (callback != null) {
                callback.onReady();
            }
            return;
        }
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Connections started without a callback, as initialize starts them, drop the
                // setup result.
                if (callback == null) {
                    return;
                }
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    callback.onReady();
                } else {
                    callback.onFailed(format(billingResult));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Only logged; the next call finds the client not ready and connect starts a new
                // connection.
                Log.w(TAG, "billing service disconnected");
            }
        });
    }

    private final PurchasesUpdatedListener purchasesUpdatedListener = new PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            // Read and clear, so each result reaches its listener once; updates that arrive with
            // no pending listener are ignored.
            PurchaseListener listener = pendingPurchaseListener;
            pendingPurchaseListener = null;
            if (listener == null) {
                return;
            }
            // Success needs OK and at least one purchase; OK with a null or empty list goes to
            // onPurchaseFailed, as "0 # " followed by the debug message.
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null && !purchases.isEmpty()) {
                listener.onPurchaseSuccess();
            } else {
                listener.onPurchaseFailed(format(billingResult));
            }
        }
    };

    public void purchase(Activity activity, SkuDetails skuDetails, PurchaseListener listener) {
        connect(activity, new ConnectCallback() {
            @Override
            public void onReady() {
                // Stored before launch because the result can only arrive after launchBillingFlow.
                pendingPurchaseListener = listener;
                BillingResult result = billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                // When launch fails there will be no update for this call, so the slot is cleared
                // and the failure is reported at once.
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    pendingPurchaseListener = null;
                    if (listener != null) {
                        listener.onPurchaseFailed(format(result));
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    // A connection failure goes to onInitFailed, not onPurchaseFailed.
                    listener.onInitFailed(error);
                }
            }
        });
    }

    public void querySkuDetails(Context context, List<String> skus, String skuType, QuerySkuDetailsListener listener) {
        connect(context, new ConnectCallback() {
            @Override
            public void onReady() {
                SkuDetailsParams params = SkuDetailsParams.newBuilder()
                        .setSkusList(skus)
                        .setType(skuType)
                        .build();
                billingClient.querySkuDetailsAsync(params, (billingResult, skuDetailsList) -> {
                    if (listener == null) {
                        return;
                    }
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        listener.onQuerySkuDetails(skuDetailsList);
                    } else {
                        listener.onError(format(billingResult));
                    }
                });
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onInitFailed(error);
                }
            }
        });
    }

    /** Both in-app and subscription purchases, in one list. */
    public void queryPurchases(Context context, QueryPurchaseListener listener) {
        connect(context, new ConnectCallback() {
            @Override
            public void onReady() {
                // Shared by both callbacks; the subscription query starts only after the in-app
                // query succeeds, so in-app purchases come first in the list.
                ArrayList<Purchase> all = new ArrayList<>();
                billingClient.queryPurchasesAsync(BillingClient.SkuType.INAPP, (inAppResult, inApp) -> {
                    // An in-app error ends the chain, so subscriptions are not queried and no list
                    // is reported.
                    if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        if (listener != null) {
                            listener.onError(format(inAppResult));
                        }
                        return;
                    }
                    all.addAll(inApp);
                    billingClient.queryPurchasesAsync(BillingClient.SkuType.SUBS, (subsResult, subs) -> {
                        if (listener == null) {
                            return;
                        }
                        if (subsResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                            listener.onError(format(subsResult));
                            return;
                        }
                        // On success the list holds in-app purchases, then subscriptions.
                        all.addAll(subs);
                        listener.onQueryPurchaseResult(all);
                    });
                });
            }

            @Override
            public void onFailed(String error) {
                if (listener != null) {
                    listener.onInitFailed(error);
                }
            }
        });
    }
}
