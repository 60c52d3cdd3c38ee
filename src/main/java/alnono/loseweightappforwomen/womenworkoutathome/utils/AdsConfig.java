/*
 * Holds the ad settings as one shared object: four flags or numbers and five strings, each read
 * and written through a ReadWriteProperty delegate built in the static block. Each getter and
 * setter passes this object and one entry of the properties array to its delegate, so the array
 * index a method uses must match the delegate it calls. Two derived methods turn stored values
 * into a show option of 0 or 1 for interstitial and splash ads.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AdsConfig extends com.cylalor.kotpref.d {

    /**
     * Property references in a fixed order, index 0 exitCardStyle through 8 splashAdAB; every
     * accessor picks its entry by index, so reordering this array without changing the accessors
     * hands delegates the wrong property.
     */
    static final KProperty[] properties;
    public static final AdsConfig INSTANCE;
    private static final String prefName;
    private static final ReadWriteProperty exitCardStyleDelegate;
    private static final ReadWriteProperty debugEnabledDelegate;
    private static final ReadWriteProperty interstitialLoadingDelegate;
    private static final ReadWriteProperty premiumDelegate;
    private static final ReadWriteProperty bannerRequestOrderDelegate;
    private static final ReadWriteProperty cardRequestOrderDelegate;
    private static final ReadWriteProperty interstitialRequestOrderDelegate;
    private static final ReadWriteProperty videoRequestOrderDelegate;
    private static final ReadWriteProperty splashAdABDelegate;
    /**
     * Set to false in the static block and returned unchanged by p().
     */
    private static final boolean memoryOnly;

    private AdsConfig() {
        super(null, null, 3, null);
    }

    @Override
    public String v() {
        return prefName;
    }

    public final int getExitAdsStyle() {
        // The delegate value arrives as an Object, so it is cast through Number before taking the
        // int.
        return ((Number) exitCardStyleDelegate.getValue(this, properties[0])).intValue();
    }

    public final void setExitAdsStyle(int value) {
        exitCardStyleDelegate.setValue(this, properties[0], value);
    }

    /**
     * Same pattern as the int getter, with the value unboxed as a Boolean; the premium and
     * loading-effect getters work alike.
     */
    public final boolean isDebugMode() {
        return (Boolean) debugEnabledDelegate.getValue(this, properties[1]);
    }

    public final void setDebugMode(boolean value) {
        debugEnabledDelegate.setValue(this, properties[1], value);
    }

    public final boolean isInterstitialLoadingEffect() {
        return (Boolean) interstitialLoadingDelegate.getValue(this, properties[2]);
    }

    public final void setInterstitialLoadingEffect(boolean value) {
        interstitialLoadingDelegate.setValue(this, properties[2], value);
    }

    public final boolean isPremium() {
        return (Boolean) premiumDelegate.getValue(this, properties[3]);
    }

    public final void setPremium(boolean value) {
        premiumDelegate.setValue(this, properties[3], value);
    }

    public final String getBannerAdsConfig() {
        return (String) bannerRequestOrderDelegate.getValue(this, properties[4]);
    }

    public final void setBannerAdsConfig(String value) {
        // A null value is rejected by the Kotlin intrinsic with an exception before the delegate
        // is touched; the same check guards the other three string setters.
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        bannerRequestOrderDelegate.setValue(this, properties[4], value);
    }

    public final String getCardAdsConfig() {
        return (String) cardRequestOrderDelegate.getValue(this, properties[5]);
    }

    public final void setCardAdsConfig(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        cardRequestOrderDelegate.setValue(this, properties[5], value);
    }

    public final String getFullAdsConfig() {
        return (String) interstitialRequestOrderDelegate.getValue(this, properties[6]);
    }

    public final void setFullAdsConfig(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        interstitialRequestOrderDelegate.setValue(this, properties[6], value);
    }

    public final String getVideoAdsConfig() {
        return (String) videoRequestOrderDelegate.getValue(this, properties[7]);
    }

    public final void setVideoAdsConfig(String value) {
        Intrinsics.checkNotNullParameter(value, "<set-?>");
        videoRequestOrderDelegate.setValue(this, properties[7], value);
    }

    /** How interstitials are shown: after a loading screen when the loading effect is on. */
    public final int getInterstitialShowOption() {
        // For example, with the loading effect left at its default of false the option is 0.
        return isInterstitialLoadingEffect() ? 1 : 0;
    }

    /** How the splash ad is shown: after a loading screen for the "B" group of the splash test. */
    public final int getSplashShowOption() {
        // Calling equals on the literal means any stored value other than exactly "B", including
        // the default empty string, yields 0.
        return "B".equals(splashAdABDelegate.getValue(this, properties[8])) ? 1 : 0;
    }

    @Override
    public boolean p() {
        return memoryOnly;
    }

    static {
        memoryOnly = false;
        // The reference names here, such as showInterstitialLoading, differ from the Java
        // accessors that use them; only the position in the array ties them together.
        properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "exitCardStyle", "getExitCardStyle()I", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "debugEnabled", "getDebugEnabled()Z", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "showInterstitialLoading", "getShowInterstitialLoading()Z", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "premium", "getPremium()Z", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "bannerRequestOrder", "getBannerRequestOrder()Ljava/lang/String;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "cardRequestOrder", "getCardRequestOrder()Ljava/lang/String;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "interstitialRequestOrder", "getInterstitialRequestOrder()Ljava/lang/String;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "videoRequestOrder", "getVideoRequestOrder()Ljava/lang/String;", 0)),
                Reflection.mutableProperty1(new MutablePropertyReference1Impl(AdsConfig.class, "splashAdAB", "getSplashAdAB()Ljava/lang/String;", 0))};
        // INSTANCE must exist before the delegates below, since each factory call receives it as
        // its first argument.
        INSTANCE = new AdsConfig();
        prefName = "debug_pref";
        // Exit card style defaults to -1 under the key ExitCardStyle; the three boolean delegates
        // that follow all default to false.
        exitCardStyleDelegate = com.cylalor.kotpref.d.G(INSTANCE, -1, "ExitCardStyle", false, false, 12, null);
        debugEnabledDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "enable", false, false, 12, null);
        interstitialLoadingDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "interstitialLoading", false, false, 12, null);
        premiumDelegate = com.cylalor.kotpref.d.g(INSTANCE, false, "premium", false, false, 12, null);
        // The four request-order strings default to "[]" under their own keys; the splash test
        // value defaults to an empty string.
        bannerRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "banner_request", false, false, 12, null);
        cardRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "card_request", false, false, 12, null);
        interstitialRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "interstitial_request", false, false, 12, null);
        videoRequestOrderDelegate = com.cylalor.kotpref.d.U(INSTANCE, "[]", "video_request", false, false, 12, null);
        splashAdABDelegate = com.cylalor.kotpref.d.U(INSTANCE, "", "splashAdAB", false, false, 12, null);
    }
}
