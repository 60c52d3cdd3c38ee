package com.obrobex.zjad;

/**
 * Class names of the house-ad adapters (the app's own promotions), the last entry of banner and
 * native lists. The mediation creates adapters by name; a name whose adapter is not in the app is
 * skipped.
 */
public final class ZjadUtil {
    public static final String nativeBannerClassName = "com.obrobex.zjad.ZjadNativeBanner";
    public static final String nativeCardClassName = "com.obrobex.zjad.ZjadNativeCard";

    private ZjadUtil() {
    }
}
