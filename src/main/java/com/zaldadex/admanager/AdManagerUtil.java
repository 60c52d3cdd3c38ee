/*
 * Keeps the fully qualified names of the adapter classes, computed once when the class loads, and
 * a helper that tightens the global Mobile Ads request configuration for child-directed ads.
 */
package com.zaldadex.admanager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

public final class AdManagerUtil {

    public static final String bannerClassName;
    public static final String nativeBannerClassName;
    public static final String nativeCardClassName;
    public static final String interstitialClassName;
    public static final String videoClassName;

    /**
     * Starts from a copy of the current global configuration so other settings are kept. It tags
     * requests as child-directed (1), caps the content rating at "G" and installs the result
     * process-wide.
     */
    public static final void setChildSafeRequestConfig() {
        RequestConfiguration.Builder builder = MobileAds.getRequestConfiguration().toBuilder();
        builder.setTagForChildDirectedTreatment(1);
        builder.setMaxAdContentRating("G");
        MobileAds.setRequestConfiguration(builder.build());
    }

    static {
        // The names come from class literals, so they always match the compiled class names.
        String nameBanner = AdManagerBanner.class.getName();
        bannerClassName = nameBanner;
        String nameNativeBanner = AdManagerNativeCard.class.getName();
        nativeBannerClassName = nameNativeBanner;
        String nameNativeCard = AdManagerNativeCard.class.getName();
        nativeCardClassName = nameNativeCard;
        String nameInterstitial = AdManagerInterstitial.class.getName();
        interstitialClassName = nameInterstitial;
        String nameVideo = RewardedVideoAdapter.class.getName();
        videoClassName = nameVideo;
    }
}
