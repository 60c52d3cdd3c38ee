/*
 * Loads and shows a rewarded video through the Facebook ads SDK as one adapter in a mediation
 * layer. load checks its inputs and refusal cases, then gives the placement id to FanAdLoader with
 * a FanVideoLoadListener. That listener posts a LoadSuccessTask to the UI thread, which calls
 * startLoad to build the RewardedVideoAd from the returned payload and relay its events to the
 * mediation listener. The helper classes read the destroyed flag and the mediationListener field
 * directly. destroy sets the flag and clears the listener so that late loader results are dropped,
 * and show works only once the SDK reports the ad loaded.
 */
package com.obrobex.fan;

import android.app.Activity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;

import unnamed.AdConfig;
import unnamed.AdError2;
import unnamed.AdLogger;
import unnamed.AdMediation;
import unnamed.AdPayload;
import unnamed.AdRequest;
import unnamed.AdType;
import unnamed.BaseMediationAdapter;
import unnamed.FanAdLoader;

public class FanVideoAdapter extends BaseMediationAdapter {
    @Override
    public String getDescription() {
        // placementId stays null until load reaches its try block, so before then the description
        // is built from null.
        return "FanVideo@" + formatAdId(placementId);
    }

    /**
     * Null until startLoad runs and null again after destroy; isAdLoaded and show both guard on
     * that.
     */
    RewardedVideoAd rewardedVideoAd;

    String placementId;
    AdConfig adRequest;
    boolean adForChild;
    AdMediation.AdListener mediationListener;
    /**
     * Set only by destroy and read by FanVideoLoadListener and startLoad, so a loader result that
     * arrives after destroy creates no ad.
     */
    boolean destroyed;

    @Override
    public boolean isAdLoaded() {
        return rewardedVideoAd != null && rewardedVideoAd.isAdLoaded();
    }

    @Override
    public void load(Activity activity, AdRequest adRequest, AdMediation.AdListener mediationListener) {
        AdLogger.getInstance().log(activity, "FanVideo:load");
        // Stored before validation so the failure branch below can report through it.
        this.mediationListener = mediationListener;

        // A null listener always ends in the exception, whatever else is passed; any other missing
        // input is reported to the listener as a load failure, and loading stops.
        if (activity == null || adRequest == null || adRequest.getAdConfig() == null || this.mediationListener == null) {
            AdMediation.AdListener listener = this.mediationListener;
            if (listener == null) {
                throw new IllegalArgumentException("FanVideo:Please check MediationListener is right.");
            } else {
                listener.onAdLoadFailed(activity, new AdError2("FanVideo:Please check params is right."));
            }
            return;
        }

        // Without the client, the failure is reported and no loader is started.
        if (!FacebookUtils.isClientInstalled(activity)) {
            if (this.mediationListener != null) {
                this.mediationListener.onAdLoadFailed(activity, new AdError2("FanVideo:Facebook client not install."));
            }
            return;
        }

        this.adRequest = adRequest.getAdConfig();
        if (this.adRequest.getExtras() != null) {
            // A child-directed request is refused with a load failure before any placement id is
            // read.
            adForChild = this.adRequest.getExtras().getBoolean("ad_for_child");
            if (adForChild) {
                if (this.mediationListener != null) {
                    mediationListener.onAdLoadFailed(activity, new AdError2("FanVideo:Facebook only serve users at least 13 years old."));
                }
                return;
            }
        }

        // Anything thrown while reading the id or starting the loader becomes a load failure
        // carrying the exception message, and is also logged.
        try {
            placementId = this.adRequest.getId();
            // The loader answers asynchronously through FanVideoLoadListener, which keeps this
            // adapter and the activity.
            new FanAdLoader().load(activity, placementId, AdType.VIDEO, new FanVideoLoadListener(this, activity));

        } catch (Throwable e) {
            if (this.mediationListener != null) {
                this.mediationListener.onAdLoadFailed(activity, new AdError2("FanVideo:load exception, please check log " + e.getMessage()));
            }
            AdLogger.getInstance().logError(activity, e);
        }
    }

    /**
     * Called by LoadSuccessTask on the UI thread. It checks destroyed again because destroy may
     * run between the loader callback and this task. The ad uses the payload's placement id, not
     * the field. The anonymous listener relays errors, loads, clicks, impressions, completion and
     * close to the listener passed in, not to the field, so later changes to the field do not
     * redirect them.
     */
    final void startLoad(final Activity activity, final AdMediation.AdListener mediationListener, AdPayload payload) {
        try {
            if (destroyed) {
                return;
            }
            // The ad is created on the application context rather than on the activity.
            rewardedVideoAd = new RewardedVideoAd(activity.getApplicationContext(), payload.placementId);
            RewardedVideoAdListener rewardedVideoAdListener = new RewardedVideoAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    AdLogger.getInstance().log(activity, "FanVideo:onError errorCode:" + adError.getErrorCode());
                    if (mediationListener != null) {
                        mediationListener.onAdLoadFailed(activity, new AdError2("FanVideo:onError errorCode:" + adError.getErrorCode()));
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    if (mediationListener != null) {
                        // A successful load is reported with null as the second argument.
                        mediationListener.onAdLoaded(activity, null);
                    }
                    AdLogger.getInstance().log(activity, "FanVideo:onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    AdLogger.getInstance().log(activity, "FanVideo:onAdClicked");
                    if (mediationListener != null) {
                        mediationListener.onAdClicked(activity);
                    }
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    AdLogger.getInstance().log(activity, "FanVideo:onLoggingImpression");
                    if (mediationListener != null) {
                        mediationListener.onAdImpression(activity);
                    }
                }

                @Override
                public void onRewardedVideoCompleted() {
                    AdLogger.getInstance().log(activity, "FanVideo:onRewardedVideoCompleted");
                    if (mediationListener != null) {
                        // Completion of the video is what is reported as the reward.
                        mediationListener.onRewarded(activity);
                    }

                }

                @Override
                public void onRewardedVideoClosed() {
                    AdLogger.getInstance().log(activity, "FanVideo:onRewardedVideoAdClosed");
                    if (mediationListener != null) {
                        mediationListener.onAdClosed(activity);
                    }

                }
            };

            // The event listener and the payload's bid travel in the load config, so loadAd starts
            // the bidded request with both attached.
            RewardedVideoAd.RewardedVideoLoadConfigBuilder buildLoadAdConfig = rewardedVideoAd.buildLoadAdConfig();
            rewardedVideoAd.loadAd(buildLoadAdConfig.withAdListener(rewardedVideoAdListener)
                    .withBid(payload.bid)
                    .build());
        } catch (Throwable e) {
            // Failures while building or starting the ad are reported the same way as failures in
            // load.
            if (mediationListener != null) {
                mediationListener.onAdLoadFailed(activity, new AdError2("FanVideo:load exception, please check log " + e.getMessage()));
            }
            AdLogger.getInstance().logError(activity, e);
        }
    }

    @Override
    public boolean show(Activity activity) {
        try {
            // Returns the SDK's show result; false when no ad is loaded or when showing throws.
            if (rewardedVideoAd != null && rewardedVideoAd.isAdLoaded()) {
                return rewardedVideoAd.show();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void destroy(Activity activity) {
        try {
            // Set first, so pending loader callbacks and tasks see it even if destroying the SDK
            // object throws.
            destroyed = true;
            if (rewardedVideoAd != null) {
                rewardedVideoAd.destroy();
                rewardedVideoAd = null;
            }
            // With the field cleared, a late LoadErrorTask finds no listener and reports nothing.
            this.mediationListener = null;
            AdLogger.getInstance().log(activity, "FanVideo:destroy");
        } catch (Throwable e) {
            AdLogger.getInstance().logError(activity, e);
        }
    }
}
