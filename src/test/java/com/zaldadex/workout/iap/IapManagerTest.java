/*
 * Drives IapManager against BillingClient's static storeListings and storePurchases and the
 * Robolectric package manager. Without the store app's package, purchaseBySku reports
 * PurchaseUnavailableException at once. With the package and a listing, queryPurchases puts the
 * offer's details into IapPreferences and a purchase ends in onCancel. A purchase listed in
 * storePurchases makes both hasPurchased and PurchaseHelper.isPurchased true. The tests drain the
 * looper repeatedly with sleeps in between while they wait for results.
 */
package com.zaldadex.workout.iap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.android.billingclient.api.BillingClient;
import com.zaldadex.workout.iap.data.SubscriptionSkus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import alnono.loseweightappforwomen.womenworkoutathome.iap.PurchaseHelper;
import unnamed.IapPreferences;
import unnamed.WorkoutTypeHelper;
import unnamed.PurchaseUnavailableException;
import unnamed.ReplaceConfig;

@RunWith(RobolectricTestRunner.class)
public class IapManagerTest {
    /**
     * Subscription product id used by all three tests.
     */
    private static final String MONTH = "alnono.loseweightappforwomen.womenworkoutathome.sub.month";

    private Activity activity;
    /**
     * Each callback appends a token ending in ";", so one string comparison checks which callbacks
     * ran, how often and in what order.
     */
    private final StringBuilder events = new StringBuilder();
    private Exception error;

    private final PurchaseCallback callback = new PurchaseCallback() {
        @Override
        public void onSuccess() {
            events.append("success;");
        }

        @Override
        public void onError(Exception e) {
            error = e;
            events.append("error;");
        }

        @Override
        public void onCancel() {
            events.append("cancel;");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReplaceConfig.init(activity);
        // Adds MONTH to the subscription skus before any test queries or buys it.
        SubscriptionSkus.add(MONTH);
    }

    @After
    public void tearDown() {
        // These collections are static, so clearing them keeps one test's listings and purchases
        // out of the next test.
        BillingClient.storeListings.clear();
        BillingClient.storePurchases.clear();
    }

    private void idle() {
        // Twenty passes give work that is queued during a pass, or handed back from another
        // thread, a chance to run.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void withoutStoreAppAPurchaseCannotStart() {
        IapManager.Companion.getInstance().purchaseBySku(activity, MONTH, callback);
        // Checked with no looper idling, so the error is expected during the purchaseBySku call
        // itself.
        assertEquals("error;", events.toString());
        assertTrue(error instanceof PurchaseUnavailableException);
        assertFalse(IapPreferences.INSTANCE.hasPurchased(MONTH));
    }

    @Test
    public void listedOfferShowsItsPriceAndAPurchaseEndsUnpaid() throws Exception {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        Shadows.shadowOf(activity.getPackageManager()).installPackage(store);
        // price_amount_micros is the price times one million: 4.99 gives 4 990 000.
        BillingClient.storeListings.put(MONTH, "{\"productId\":\"" + MONTH + "\",\"type\":\"subs\","
                + "\"price\":\"$4.99\",\"price_amount_micros\":4990000,\"price_currency_code\":\"USD\","
                + "\"title\":\"Month\",\"description\":\"Monthly\"}");

        IapManager manager = IapManager.Companion.getInstance();
        manager.queryPurchases();
        idle();
        // The sleep between the two drains lets work on other threads finish before its results
        // run on the main looper.
        Thread.sleep(200);
        idle();
        assertNotNull(IapPreferences.INSTANCE.getSkuDetail(MONTH));
        assertEquals("$4.99", IapPreferences.INSTANCE.getSkuDetail(MONTH).getPrice());

        manager.purchaseBySku(activity, MONTH, callback);
        idle();
        assertEquals("cancel;", events.toString());
        assertFalse(IapPreferences.INSTANCE.hasPurchased(MONTH));
    }

    @Test
    public void aPurchaseTheStoreReportsIsKept() throws Exception {
        // unpaid: a workout that is not unlocked stays locked behind the pay check
        assertFalse(PurchaseHelper.isPurchased(activity));
        assertTrue(WorkoutTypeHelper.isLocked(activity, 1001L));
        BillingClient.storePurchases.add("{\"productId\":\"" + MONTH + "\",\"purchaseToken\":\"t\"}");
        IapManager.Companion.getInstance().queryPurchases();
        // Polls at most 50 times, 20 ms apart, and stops as soon as the purchase is stored or
        // after about a second.
        for (int i = 0; i < 50 && !IapPreferences.INSTANCE.hasPurchased(MONTH); i++) {
            Thread.sleep(20);
            idle();
        }
        assertTrue(IapPreferences.INSTANCE.hasPurchased(MONTH));
        // paid (set by the test's store): the pay check lets the workout through
        assertTrue(PurchaseHelper.isPurchased(activity));
    }
}
