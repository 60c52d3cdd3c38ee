/*
 * Runs in-app purchases through one lazily created shared instance. purchaseBySku checks that the
 * device can buy, then looks up a cached SkuDetail in IapPreferences. startPurchase rebuilds the
 * billing SkuDetails from that detail's raw JSON and hands it to BillingManager. Listener results
 * record the sku in IapPreferences and reach the caller's PurchaseCallback. queryPurchases refills
 * the cache by querying in-app and subscription details, and on a background thread it syncs the
 * stored list of owned purchases. IapPreferences is the shared state between these paths, so a
 * purchase only works once an earlier query has cached the sku's details.
 */
package com.zaldadex.workout.iap;

import android.app.Activity;
import android.util.Log;

import com.android.billing.SkuDetail;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.zaldadex.common.billing.BillingManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.concurrent.ThreadsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import com.zaldadex.workout.iap.data.SubscriptionSkus;

import unnamed.IapPreferences;
import unnamed.PurchaseChecker;
import unnamed.PurchaseException;
import com.zaldadex.workout.iap.PurchaseListener;
import unnamed.PurchaseUnavailableException;
import unnamed.QueryPurchaseListener;
import unnamed.QuerySkuDetailsListener;
import unnamed.ReplaceConfig;

public final class IapManager {

    /**
     * Read without a lock on the fast path of Companion.getInstance; volatile makes a reference
     * published by one thread visible to the others.
     */
    private static volatile IapManager instance;
    public static final Companion Companion = new Companion(null);

    public static final IapManager getInstance() {
        return instance;
    }

    public static final void setInstance(IapManager iapManager) {
        instance = iapManager;
    }

    private IapManager() {

    }

    public IapManager(DefaultConstructorMarker marker) {
        this();
    }

    public static final IapManager obtain() {
        return Companion.getInstance();
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the first read skips the lock once an instance exists, and the
         * second read inside the lock ensures that two racing threads that both saw null create
         * only one IapManager.
         */
        public final IapManager getInstance() {
            IapManager iapManager = instance;
            if (iapManager == null) {
                synchronized (this) {
                    iapManager = instance;
                    if (iapManager == null) {
                        iapManager = new IapManager(null);
                        setInstance(iapManager);
                    }
                }
            }
            return iapManager;
        }

    }

    /**
     * Precondition: skuDetail must carry its original JSON, because the billing SkuDetails is
     * rebuilt from it. Any exception thrown while starting is caught below and reported as a
     * PurchaseException; callback may be null throughout.
     */
    public final void startPurchase(
            Activity activity,
            SkuDetail skuDetail,
            PurchaseCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(skuDetail, "skuDetail");
        try {
            BillingManager billingManager = BillingManager.getInstance();
            String originalJson = skuDetail.getOriginalJson();
            // throwNpe throws, so a missing JSON lands in the catch block and reaches the caller
            // as onError instead of crashing.
            if (originalJson == null) {
                Intrinsics.throwNpe();
            }
            billingManager.purchase(
                    activity,
                    new SkuDetails(originalJson),
                    new PurchaseListener() {

                        @Override
                        public void onPurchaseSuccess() {
                            // An empty sku returns without any callback, so the caller hears
                            // nothing for that purchase.
                            if (skuDetail.getSku().length() == 0) {
                                return;
                            }
                            // Only skus listed in the subscription or in-app sets are recorded and
                            // reported; a successful purchase of an unlisted sku produces no
                            // callback.
                            if (SubscriptionSkus.INSTANCE.getSubsSkus().contains(skuDetail.getSku()) ||
                                    SubscriptionSkus.INSTANCE.getInAppSkus().contains(skuDetail.getSku())) {
                                IapPreferences.INSTANCE.addPurchase(skuDetail.getSku());
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }

                        @Override
                        public void onInitFailed(String error) {
                            String message = "initFailed: " + error;
                            if (callback != null) {
                                callback.onError(new PurchaseException(error));
                            }
                        }

                        @Override
                        public void onPurchaseFailed(String error) {
                            String message = "onPurchaseFailed: " + error;
                            // Errors are told apart by case-sensitive substring match on the
                            // message text. Cancellation maps to onCancel, and any failure
                            // matching neither string gets no callback.
                            if (error != null
                                    && StringsKt.contains(error, "1 # User canceled", false)) {
                                // user cancel not an error
                                if (callback != null) {
                                    callback.onCancel();
                                }
                            } else if (error != null
                                    && StringsKt.contains(error, "7 # Item already owned", false)) {

                                // An already-owned item counts as success and is recorded locally,
                                // so the stored ownership matches the store even though no new
                                // purchase happened.
                                IapPreferences.INSTANCE.addPurchase(skuDetail.getSku());

                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }
                        }

                });

        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError(new PurchaseException("makePurchase startBilling exception"));
            }
        }
    }

    /**
     * Entry point for buying by sku id; it fails fast rather than waiting for details to load.
     */
    public final void purchaseBySku(
            Activity activity,
            String sku,
            PurchaseCallback callback) {
        Intrinsics.checkParameterIsNotNull(activity, "activity");
        Intrinsics.checkParameterIsNotNull(sku, "sku");
        // When the device cannot purchase, the error goes to the callback and the method returns
        // before the cache is touched.
        if (!PurchaseChecker.canPurchase(activity)) {
            if (callback != null) {
                callback.onError(new PurchaseUnavailableException(null, 1, null));
            }
            return;
        }
        SkuDetail skuDetail = IapPreferences.INSTANCE.getSkuDetail(sku);

        // A usable cached detail needs non-null, non-empty JSON. Otherwise a refresh is started
        // and this attempt fails at once, because the refresh is asynchronous; a later retry can
        // then find the cached details.
        if (skuDetail != null
                && !(skuDetail.getOriginalJson() == null
                || skuDetail.getOriginalJson().length() == 0)) {
            startPurchase(activity, skuDetail, callback);
        } else {
            queryPurchases();
            if (callback != null) {
                callback.onError(new PurchaseException("makePurchase stop, skuDetails is null, try again later"));
            }
        }
    }

    /**
     * Starts two independent asynchronous detail queries, whose results may arrive in either
     * order. A null or empty result leaves the cache as it was, so details cached earlier stay
     * usable.
     */
    public final void queryPurchases() {
        BillingManager.getInstance().querySkuDetails(
                ReplaceConfig.getAppContext(),
                SubscriptionSkus.INSTANCE.getInAppSkus(),
                "inapp",
                new QuerySkuDetailsListener() {

                    @Override
                    public void onQuerySkuDetails(List<SkuDetails> skuDetailsList) {
                        String message = "query in app sku details: " + skuDetailsList;
                        if (skuDetailsList != null
                                && !skuDetailsList.isEmpty()) {

                            IapPreferences.INSTANCE.cacheSkuDetails(skuDetailsList);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("IapManager", "error: " + error);
                    }

                    @Override
                    public void onInitFailed(String error) {
                        Log.e("IapManager", "initFailed: " + error);
                    }

                }
        );
        BillingManager.getInstance().querySkuDetails(
                ReplaceConfig.getAppContext(),
                SubscriptionSkus.INSTANCE.getSubsSkus(),
                "subs",
                new QuerySkuDetailsListener() {

                    @Override
                    public void onQuerySkuDetails(List<SkuDetails> skuDetailsList) {
                        String message = "query subscribe sku details: " + skuDetailsList;
                        if (skuDetailsList != null
                                && !skuDetailsList.isEmpty()) {

                            IapPreferences.INSTANCE.cacheSkuDetails(skuDetailsList);
                        }
                    }

                    @Override
                    public void onError(String error) {
                        Log.e("IapManager", "error: " + error);
                    }

                    @Override
                    public void onInitFailed(String error) {
                        Log.e("IapManager", "initFailed: " + error);
                    }

                }
        );

        // Kotlin's thread(start = true, isDaemon = false, no class loader, name "queryPurchase",
        // priority -1) starts the thread at once; a non-positive priority leaves the default
        // priority unchanged.
        ThreadsKt.thread(true, false, null, "queryPurchase",
                -1, IapManager.QueryPurchasesAction.INSTANCE);
    }

    /**
     * Stateless Function0 singleton that the background thread runs to sync owned purchases.
     */
    static final class QueryPurchasesAction extends Lambda implements Function0 {
        public static final QueryPurchasesAction INSTANCE =
                new QueryPurchasesAction();

        QueryPurchasesAction() {
            super(0);
        }

        public final void queryPurchases() {
            BillingManager.getInstance().queryPurchases(ReplaceConfig.getAppContext(),
                    new QueryPurchaseListener() {

                        @Override
                        public void onQueryPurchaseResult(ArrayList<Purchase> purchaseList) {
                            Log.w("IapManager", "onQueryPurchaseResult: " + purchaseList);
                            // A null list leaves the stored purchases untouched, but an empty
                            // non-null list replaces them if the stored list is not already empty.
                            if (purchaseList != null) {
                                List curPurchaseDataList = IapPreferences.INSTANCE.getPurchaseData().getPurchaseList();
                                Log.w("IapManager", "onQueryPurchaseResult curPurchaseDataList: " + curPurchaseDataList);
                                // collectionSizeOrDefault returns the list's size here, so the new
                                // list is presized to one slot per purchase.
                                ArrayList newPurchaseDataList = new ArrayList(CollectionsKt.collectionSizeOrDefault(purchaseList, 10));
                                Iterator<Purchase> iterator = purchaseList.iterator();

                                while (iterator.hasNext()) {
                                    // Adds one entry per purchase, in the order the billing client
                                    // returned them.
                                    newPurchaseDataList.add(iterator.next().e());
                                }
                                Log.w("IapManager", "onQueryPurchaseResult newPurchaseDataList: " + newPurchaseDataList);
                                // Lists are compared by their string forms, so the same purchases
                                // in a different order count as a change and get rewritten; equal
                                // strings skip the write.
                                if (!Intrinsics.areEqual(curPurchaseDataList.toString(), newPurchaseDataList.toString())) {
                                    Log.w("IapManager", "updateIapPurchaseList");
                                    IapPreferences.INSTANCE.replacePurchaseList(newPurchaseDataList);
                                }
                            }
                        }

                        @Override
                        public void onError(String error) {
                            Log.e("IapManager", "error: " + error);
                        }

                        @Override
                        public void onInitFailed(String error) {
                            Log.e("IapManager", "initFailed: " + error);
                        }

                    }
            );
        }


        @Override
        public Object invoke() {
            // Runs the query on the calling thread, here the background thread; invoke returns
            // Unit to satisfy Function0.
            queryPurchases();
            return Unit.INSTANCE;
        }
    }

}
