package com.obrobex.smaato;

/**
 * Class names of the Smaato adapters, for ad requests (the mediation creates adapters by name).
 */
public final class SmaatoUtil {
    public static final String nativeBannerClassName = "com.obrobex.smaato.SmaatoNativeBanner";
    public static final String nativeCardClassName = "com.obrobex.smaato.SmaatoNativeCard";
    public static final String interstitialClassName = "com.obrobex.smaato.SmaatoInterstitial";

    private SmaatoUtil() {
    }
}
