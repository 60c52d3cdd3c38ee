package com.obrobex.admob;

import android.content.Context;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import com.obrobex.firebase_analytics.AnalyticsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts the AdMob SDK once per process and tells each waiting adapter the result. A request with
 * skipInit does not start it: it is answered at once with whether the SDK is already ready.
 */
public final class AdmobInitializer {

    private static boolean initialized;
    private static boolean initializing;
    private static final List<InitCallback> waiting = new ArrayList<>();

    private AdmobInitializer() {
    }

    public static void init(Context context, boolean skipInit, InitCallback callback) {
        synchronized (AdmobInitializer.class) {
            if (!initialized && !skipInit) {
                if (callback != null) {
                    waiting.add(callback);
                }
                if (initializing) {
                    return;
                }
                initializing = true;
            } else {
                if (callback != null) {
                    callback.onInitResult(initialized);
                }
                return;
            }
        }
        MobileAds.initialize(context.getApplicationContext(), status -> {
            List<InitCallback> callbacks;
            synchronized (AdmobInitializer.class) {
                initialized = true;
                initializing = false;
                callbacks = new ArrayList<>(waiting);
                waiting.clear();
            }
            for (InitCallback cb : callbacks) {
                cb.onInitResult(true);
            }
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Marks every later request of the process as child-directed. */
    public static void setChildDirected() {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_TRUE);
        MobileAds.setRequestConfiguration(builder.build());
    }

    /** Reports the paid value of one impression as an analytics event, with the ad it came from. */
    public static void logPaidEvent(Context context, AdValue adValue, String adUnitId, String responseId,
                                    String adapterName, String commonConfig) {
        if (context == null || adValue == null) {
            return;
        }
        AnalyticsLogger.logEvent(context, "ad_paid",
                new String[]{"value_micros", "currency", "precision", "ad_unit", "response_id", "adapter", "config"},
                new Object[]{adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(),
                        adUnitId, responseId, adapterName, commonConfig});
    }
}
