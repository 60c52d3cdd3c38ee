package com.obrobex.fan;

/**
 * Class names of the Facebook Audience Network adapters, for ad requests. The mediation creates
 * adapters by name; a name whose adapter is not in the app (only the rewarded video is here) is
 * skipped and the next request runs.
 */
public final class FanUtil {
    public static final String bannerClassName = "com.obrobex.fan.FanBanner";
    public static final String nativeCardClassName = "com.obrobex.fan.FanNativeCard";
    public static final String interstitialClassName = "com.obrobex.fan.FanInterstitial";
    public static final String videoClassName = "com.obrobex.fan.FanVideoAdapter";

    private FanUtil() {
    }
}
