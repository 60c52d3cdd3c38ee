package com.obrobex.admob;

/**
 * Class names of the AdMob adapters, for ad requests. The mediation creates adapters by name; a
 * name whose adapter is not in the app (only the rewarded video is here) is skipped and the next
 * request runs.
 */
public final class AdmobUtil {
    public static final String bannerClassName = "com.obrobex.admob.AdmobBanner";
    public static final String nativeCardClassName = "com.obrobex.admob.AdmobNativeCard";
    public static final String nativeRandomClassName = "com.obrobex.admob.AdmobNativeRandom";
    public static final String interstitialClassName = "com.obrobex.admob.AdmobInterstitial";
    public static final String videoClassName = "com.obrobex.admob.AdmobRewardedVideo";

    private AdmobUtil() {
    }
}
