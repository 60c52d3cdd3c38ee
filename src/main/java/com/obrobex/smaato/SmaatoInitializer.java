/*
 * Starts the Soma ad SDK and remembers a successful start, then tells each caller through
 * InitCallback whether ads can be requested. Two static flags hold the state for every adapter
 * that calls it. isInitializing turns away overlapping starts, and isInitialized lets later calls
 * succeed at once without calling the SDK again. After the start request is issued, the stored
 * consent status is mapped onto the SDK's GDPR switch.
 */
package com.obrobex.smaato;

import android.content.Context;
import android.os.Build;

import com.google.ads.consent.ConsentStatus;

import net.galdelio.ad.api.Soma;
import net.galdelio.ad.api.listener.InitResultListener;

import unnamed.AdUtils;

public class SmaatoInitializer {
    /**
     * Fully qualified adapter class names, taken from the class objects so they stay correct if a
     * class is renamed.
     */
    public static final String INTERSTITIAL_CLASS_NAME = SmaatoInterstitial.class.getName();
    public static final String NATIVE_BANNER_CLASS_NAME = SmaatoNativeBanner.class.getName();
    public static final String NATIVE_CARD_CLASS_NAME = SmaatoNativeCard.class.getName();
    private static boolean isInitializing = false;
    private static boolean isInitialized = false;

    public static void initialize(Context context, String publisherId, InitCallback initCallback) {
        // Not supported below API level 21
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (initCallback != null) {
                initCallback.onInitResult(false);
            }
            return;
        }

        // Another initialization is still running
        if (isInitializing) {
            if (initCallback != null) {
                initCallback.onInitResult(false);
            }
            return;
        }

        // Set before the SDK call, so a second initialize that arrives before onInitSuccess or
        // onInitFailed gets false instead of starting a duplicate; every exit path below clears it
        // again.
        isInitializing = true;


        if (!isInitialized) {
            try {
                // Both SDK callbacks clear isInitializing, but only success sets isInitialized, so
                // after a failure the next call tries to start again.
                Soma.initSomaSdk(context.getApplicationContext(), publisherId, new InitResultListener() {
                    @Override
                    public void onInitSuccess() {
                        isInitializing = false;
                        isInitialized = true;
                        if (initCallback != null) {
                            initCallback.onInitResult(true);
                        }
                    }

                    @Override
                    public void onInitFailed(String error) {
                        isInitializing = false;
                        if (initCallback != null) {
                            initCallback.onInitResult(false);
                        }
                    }
                });
                // Runs after the init request is issued. NON_PERSONALIZED turns GDPR mode on,
                // PERSONALIZED turns it off, and any other status leaves the SDK unchanged.
                if (AdUtils.getConsentStatus(context) == ConsentStatus.NON_PERSONALIZED) {
                    Soma.enableGDPR(true);
                } else if (AdUtils.getConsentStatus(context) == ConsentStatus.PERSONALIZED) {
                    Soma.enableGDPR(false);
                }
            } catch (Throwable e) {
                // Anything thrown while starting, including from the consent lookup, clears the
                // busy flag so a later call can retry, and is reported as failure.
                e.printStackTrace();
                isInitializing = false;
                if (initCallback != null) {
                    initCallback.onInitResult(false);
                }
            }
        } else {
            isInitializing = false;
            if (initCallback != null) {
                initCallback.onInitResult(true);
            }
        }
    }

}
