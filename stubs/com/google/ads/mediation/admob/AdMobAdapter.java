// Stand-in for the AdMob mediation adapter class (part of the Google Mobile Ads SDK, not served here).
// The app uses it only as the key of its network extras.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
