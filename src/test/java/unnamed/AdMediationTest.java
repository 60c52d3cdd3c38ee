/*
 * Runs ad request lists through the mediation code under Robolectric, where no request gets an ad,
 * and checks how each kind of ad ends. AdListFactory or AdConfigs build the requests, and an
 * AdList carries the listener that hears the outcome. AdLoader, FullScreenAd or ExitCardManager
 * then load the list. Each test idles the main looper twenty times so posted callbacks have run
 * before the asserts. Each ad kind must end unloaded with a failure reported and no ad view handed
 * back.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obrobex.config.AdListFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    /**
     * Keeps the last view or error it was given and counts both kinds of callback. A list that
     * reports twice, or reports both a load and a failure, shows up as calls above 1.
     */
    private static final class Result implements AdViewListener {
        View view;
        AdError2 error;
        int calls;

        @Override
        public void onAdLoad(Context context, View view) {
            this.view = view;
            calls++;
        }

        @Override
        public void onAdLoadFailed(Context context, AdError2 error) {
            this.error = error;
            calls++;
        }

        @Override
        public void onAdClicked(Context context) {
        }
    }

    @Test
    public void bannerListRunsEveryRequestAndFailsWithoutFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        AdList list = new AdList(result);
        ArrayList<AdRequest> requests = AdListFactory.getBannerAds(activity, 0, "test_banner");
        list.addAll(requests);
        assertTrue(list.size() > 5);
        // The banner list ends with the ZjadNativeBanner request.
        assertEquals("com.obrobex.zjad.ZjadNativeBanner", list.get(list.size() - 1).getClassName());

        new AdLoader().load(activity, list);
        // The twenty idles let callbacks posted to the main looper run. Too few could leave calls
        // at 0.
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }

        // One callback and no view means the whole list failed and reported that failure once.
        assertEquals(1, result.calls);
        assertNull(result.view);
        // the Ad Manager adapters ran and were answered "No fill." by the SDK stand-in
        assertTrue(result.error.getMessage(), result.error.getMessage().contains("No fill"));
        // The combined message must contain both the no-fill text and the not-available text.
        assertTrue(result.error.getMessage().contains("not available"));
    }

    @Test
    public void videoListFallsThroughAllAdapters() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> seen = new ArrayList<>();
        Result result = new Result();
        AdList list = new AdList(result);
        // Class names are collected while the list is built so that the presence of the rewarded
        // adapter can be checked.
        for (AdRequest r : AdListFactory.getVideoAds(activity, "test_video")) {
            seen.add(r.getClassName());
            list.add(r);
        }
        assertTrue(seen.contains("com.zaldadex.admanager.RewardedVideoAdapter"));
        new AdLoader().load(activity, list);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        // The fall-through ends in a single report whose message is not empty.
        assertEquals(1, result.calls);
        assertFalse(result.error.getMessage().isEmpty());
    }

    @Test
    public void interstitialListEndsUnloadedAndShowReportsFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays hold what the anonymous listener and the lambda write, since Java
        // only lets them capture effectively final locals.
        final AdError2[] failed = new AdError2[1];
        AdList list = new AdList(new AdListener() {
            @Override
            public void onAdLoaded(Context context) {
            }

            @Override
            public void onAdClosed(Context context) {
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                failed[0] = error;
            }
        });
        // addPauseAds appends at least four requests to the list.
        AdConfigs.addPauseAds(activity, list);
        assertTrue(list.size() >= 4);
        FullScreenAd ad = new FullScreenAd();
        ad.load(activity, list);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(failed[0] != null);
        // The failure has reached the list's listener, and the ad is not ready.
        assertFalse(ad.isReady());
        final Boolean[] shown = new Boolean[1];
        // SHOW_AT_ONCE with 0 asks for the ad immediately. With nothing loaded the callback
        // receives false before show returns, which is why shown[0] is checked straight after with
        // no idling.
        ad.show(activity, result -> shown[0] = result, FullScreenAd.SHOW_AT_ONCE, 0);
        assertEquals(Boolean.FALSE, shown[0]);
    }

    @Test
    public void exitCardHasNoAdWithoutFill() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        AdList list = new AdList(result);
        list.addAll(AdListFactory.getExitAppAds(activity, 0, "test_exit"));
        // The manager comes from its companion object's getInstance.
        ExitCardManager manager = ExitCardManager.Companion.getInstance();
        // preload takes the list with false as its last flag. The list's own listener still
        // receives the failure.
        manager.preload(activity, list, false);
        for (int i = 0; i < 20; i++) {
            ShadowLooper.idleMainLooper();
        }
        assertFalse(manager.isAdReady(activity));
        // With no ad ready, show returns false even when given null arguments.
        assertFalse(manager.show(activity, null, null));
        assertTrue(result.error != null);
    }
}
