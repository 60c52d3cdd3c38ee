package alnono.loseweightappforwomen.womenworkoutathome.utils;

import unnamed.bo0;
import unnamed.dp0;
import unnamed.lo0;
import unnamed.yn0;
import unnamed.yp0;

/**
 * Ad and debug settings kept in the "debug_pref" file. Each accessor reads its delegate through a
 * fixed index into properties.
 */
public final class AdsConfig extends com.cylalor.kotpref.d {

    static final yp0[] properties;
    public static final AdsConfig INSTANCE;
    private static final String prefName;
    private static final dp0 exitCardStyleDelegate;
    private static final dp0 debugEnabledDelegate;
    private static final dp0 interstitialLoadingDelegate;
    private static final dp0 premiumDelegate;
    private static final dp0 bannerRequestOrderDelegate;
    private static final dp0 cardRequestOrderDelegate;
    private static final dp0 interstitialRequestOrderDelegate;
    private static final dp0 videoRequestOrderDelegate;
    private static final dp0 splashAdABDelegate;
    private static final boolean memoryOnly;

    private AdsConfig() {
        super(null, null, 3, null);
    }

    @Override
    public String v() {
        return prefName;
    }

    /**
     * Returns -1 until a style has been stored.
     */
    public final int getExitCardStyle() {
        return ((Number) exitCardStyleDelegate.a(this, properties[0])).intValue();
    }

    public final void setExitCardStyle(int value) {
        exitCardStyleDelegate.b(this, properties[0], value);
    }

    public final void setDebugEnabled(boolean value) {
        debugEnabledDelegate.b(this, properties[1], value);
    }

    public final boolean getShowInterstitialLoading() {
        // The stored value is cast to Boolean and unboxed, and reads as false until set.
        return (Boolean) interstitialLoadingDelegate.a(this, properties[2]);
    }

    public final void setShowInterstitialLoading(boolean value) {
        interstitialLoadingDelegate.b(this, properties[2], value);
    }

    public final boolean getPremium() {
        return (Boolean) premiumDelegate.a(this, properties[3]);
    }

    public final void setPremium(boolean value) {
        premiumDelegate.b(this, properties[3], value);
    }

    /**
     * Returns "[]" until a value has been stored. The same holds for the card, interstitial and
     * video orders.
     */
    public final String getBannerRequestOrder() {
        return (String) bannerRequestOrderDelegate.a(this, properties[4]);
    }

    public final void setBannerRequestOrder(String value) {
        yn0.e(value, "<set-?>");
        bannerRequestOrderDelegate.b(this, properties[4], value);
    }

    public final String getCardRequestOrder() {
        return (String) cardRequestOrderDelegate.a(this, properties[5]);
    }

    public final void setCardRequestOrder(String value) {
        yn0.e(value, "<set-?>");
        cardRequestOrderDelegate.b(this, properties[5], value);
    }

    public final String getInterstitialRequestOrder() {
        return (String) interstitialRequestOrderDelegate.a(this, properties[6]);
    }

    public final void setInterstitialRequestOrder(String value) {
        yn0.e(value, "<set-?>");
        interstitialRequestOrderDelegate.b(this, properties[6], value);
    }

    public final String getVideoRequestOrder() {
        return (String) videoRequestOrderDelegate.a(this, properties[7]);
    }

    public final void setVideoRequestOrder(String value) {
        yn0.e(value, "<set-?>");
        videoRequestOrderDelegate.b(this, properties[7], value);
    }

    @Override
    public boolean o() {
        return memoryOnly;
    }

    static {
        memoryOnly = false;
        // Index order: 0 exitCardStyle, 1 debugEnabled, 2 showInterstitialLoading, 3 premium, 4 to
        // 7 the banner, card, interstitial and video request orders, 8 splashAdAB. Inserting an
        // entry shifts every later accessor index.
        properties = new yp0[]{lo0.e(new bo0(AdsConfig.class, "exitCardStyle", "getExitCardStyle()I", 0)),
                lo0.e(new bo0(AdsConfig.class, "debugEnabled", "getDebugEnabled()Z", 0)),
                lo0.e(new bo0(AdsConfig.class, "showInterstitialLoading", "getShowInterstitialLoading()Z", 0)),
                lo0.e(new bo0(AdsConfig.class, "premium", "getPremium()Z", 0)),
                lo0.e(new bo0(AdsConfig.class, "bannerRequestOrder", "getBannerRequestOrder()Ljava/lang/String;", 0)),
                lo0.e(new bo0(AdsConfig.class, "cardRequestOrder", "getCardRequestOrder()Ljava/lang/String;", 0)),
                lo0.e(new bo0(AdsConfig.class, "interstitialRequestOrder", "getInterstitialRequestOrder()Ljava/lang/String;", 0)),
                lo0.e(new bo0(AdsConfig.class, "videoRequestOrder", "getVideoRequestOrder()Ljava/lang/String;", 0)),
                lo0.e(new bo0(AdsConfig.class, "splashAdAB", "getSplashAdAB()Ljava/lang/String;", 0))};
        // INSTANCE must exist before the delegates below, because each one is bound to it.
        INSTANCE = new AdsConfig();
        prefName = "debug_pref";
        // -1 is what getExitCardStyle returns while nothing has been stored.
        exitCardStyleDelegate = com.cylalor.kotpref.d.G(INSTANCE, -1, "ExitCardStyle", false, false, 12, null);
        debugEnabledDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "enable", false, false, 12, null);
        interstitialLoadingDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "interstitialLoading", false, false, 12, null);
        premiumDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "premium", false, false, 12, null);
        // The request orders default to the text "[]". splashAdAB alone defaults to "".
        bannerRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "banner_request", false, false, 12, null);
        cardRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "card_request", false, false, 12, null);
        interstitialRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "interstitial_request", false, false, 12, null);
        videoRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "video_request", false, false, 12, null);
        splashAdABDelegate = com.cylalor.kotpref.d.U(INSTANCE, "", "splashAdAB", false, false, 12, null);
    }
}
