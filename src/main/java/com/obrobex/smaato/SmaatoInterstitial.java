/*
 * Adapts the Soma interstitial SDK to the mediation BaseAdInterstitial contract. load checks the
 * request, reads publisher_id and space_id from the config extras and waits for SmaatoInitializer.
 * On success, loadAd replaces any previous SomaInterstitial and requests a new ad. SDK callbacks
 * set the isLoaded flag and forward load, click and close events to the mediation listener. show
 * opens the page only while isAdLoaded is true and clears the flag, so each loaded ad is shown
 * once.
 */
package com.obrobex.smaato;

import android.app.Activity;
import android.text.TextUtils;

import net.galdelio.ad.api.interstitial.SomaInterstitial;
import net.galdelio.ad.api.listener.InterstitialAdListener;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdRequest;
import unnamed.BaseAdInterstitial;

public class SmaatoInterstitial extends BaseAdInterstitial {
    SomaInterstitial interstitialAd;
    AdConfig adData;

    /**
     * lastSpaceId changes only after a request passes validation, so getDescription names the last
     * space actually requested; publisherId and spaceId keep the values from the most recent load.
     */
    String lastSpaceId = "";
    String publisherId = "";
    String spaceId = "";
    /**
     * True from onInterstitialLoaded until the next show or loadAd; isAdLoaded also requires
     * interstitialAd to be non-null.
     */
    boolean isLoaded = false;

    @Override
    public String getDescription() {
        return "SmaatoInterstitial@" + formatAdId(lastSpaceId);
    }

    @Override
    public void show(Activity activity, BaseAdInterstitial.OnShowListener ad) {
        // isShow stays false when no ad is loaded or when openInterstitialPage throws, so a
        // non-null listener gets exactly one result either way.
        boolean isShow = false;
        try {
            if (isAdLoaded()) {
                interstitialAd.openInterstitialPage();
                isLoaded = false;
                isShow = true;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ad != null) {
            ad.onShowResult(isShow);
        }

    }

    @Override
    public void destroy(Activity activity) {
        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                // Clearing the reference makes isAdLoaded return false afterwards, even if
                // isLoaded is still true.
                interstitialAd = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean isAdLoaded() {
        try {
            return interstitialAd != null && isLoaded;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void load(Activity activity, AdRequest request, AdMediation.AdListener listener) {
        AdLogger.getInstance().log(activity, "SmaatoInterstitial:load");
        // A missing listener throws IllegalArgumentException because there is nowhere to report
        // failure; any other missing argument is reported through onAdLoadFailed.
        if (activity == null || request == null || request.getAdConfig() == null || listener == null) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoInterstitial:Please check MediationListener is right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoInterstitial:Please check params is right."));
            return;
        }

        adData = request.getAdConfig();

        // With no extras the ids keep whatever the previous load set. With extras, an absent key
        // becomes an empty string and fails the check below.
        if (adData.getExtras() != null) {
            publisherId = adData.getExtras().getString("publisher_id", "");
            spaceId = adData.getExtras().getString("space_id", "");
        }

        if (TextUtils.isEmpty(publisherId) || TextUtils.isEmpty(spaceId)) {
            if (listener == null) {
                throw new IllegalArgumentException("SmaatoInterstitial:Please check publisher_id and space_id are right.");
            }
            listener.onAdLoadFailed(activity, new AdError2("SmaatoInterstitial:please check publisher_id and space_id"));
            return;
        }

        lastSpaceId = spaceId;

        // The callback may run later, from the SDK. A false result covers a failed start, an
        // Android version below 21, and a start already in progress for another adapter.
        SmaatoInitializer.initialize(activity, publisherId, new InitCallback() {
            @Override
            public void onInitResult(boolean isInit) {
                if (isInit) {
                    loadAd(activity, listener);
                } else {
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, new AdError2("SmaatoInterstitial:Smaato has not been inited or is initing"));
                    }
                }
            }
        });
    }

    private void loadAd(final Activity activity, final AdMediation.AdListener listener) {
        try {
            // Only one SomaInterstitial is held; the previous one is destroyed before its
            // replacement is built.
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            interstitialAd = new SomaInterstitial(activity.getApplicationContext(), spaceId, new InterstitialAdListener() {
                @Override
                public void onInterstitialLoaded() {
                    AdLogger.getInstance().log(activity, "SmaatoInterstitial:onInterstitialLoaded");
                    isLoaded = true;
                    if (listener != null) {
                        // An interstitial has no view to hand over, so null is passed.
                        listener.onAdLoaded(activity, null);
                    }
                }

                @Override
                public void onInterstitialFailed(String s) {
                    AdLogger.getInstance().log(activity, "SmaatoInterstitial:onFailedToLoadAd:" + s);
                    AdError2 error = new AdError2("SmaatoInterstitial:onFailedToLoadAd:" + s);
                    if (listener != null) {
                        listener.onAdLoadFailed(activity, error);
                    }
                }

                @Override
                public void onInterstitialShown() {
                    AdLogger.getInstance().log(activity, "SmaatoInterstitial:onInterstitialShown");
                }

                @Override
                public void onInterstitialClicked() {
                    AdLogger.getInstance().log(activity, "SmaatoInterstitial:onInterstitialClicked");
                    if (listener != null) {
                        listener.onAdClicked(activity);
                    }
                }

                @Override
                public void onInterstitialDismissed() {
                    AdLogger.getInstance().log(activity, "SmaatoInterstitial:onInterstitialDismissed");
                    if (listener != null) {
                        listener.onAdClosed(activity);
                    }
                }
            });
            // Cleared before requesting, so a flag left over from the previous ad cannot make
            // isAdLoaded report the new one as ready early.
            isLoaded = false;
            interstitialAd.requestAd();

        } catch (Throwable e) {
            // Errors from building or requesting the ad become a load failure instead of reaching
            // the caller.
            AdLogger.getInstance().logException(activity, e);
            if (listener != null) {
                listener.onAdLoadFailed(activity, new AdError2("SmaatoInterstitial:load exception, please check log"));
            }
        }
    }
}
