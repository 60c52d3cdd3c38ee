// Stand-in for the Facebook Audience Network SDK (an ad service, not served here). Only the
// members the app calls. Ads never load: every load ends in onError with "No Fill".
package com.facebook.ads;

public interface RewardedVideoAdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);

    void onRewardedVideoCompleted();

    void onRewardedVideoClosed();
}
