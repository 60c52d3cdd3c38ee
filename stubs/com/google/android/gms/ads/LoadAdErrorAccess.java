// Stand-in for the Google Mobile Ads SDK (an ad service, not served here). Only the members the app
// calls. Ads never load: every request ends in onAdFailedToLoad with "No fill".
package com.google.android.gms.ads;

/** The stand-in's one "no fill" answer, for its classes in other packages. */
public final class LoadAdErrorAccess {
    private LoadAdErrorAccess() {
    }

    public static LoadAdError noFill() {
        return LoadAdError.noFill();
    }
}
