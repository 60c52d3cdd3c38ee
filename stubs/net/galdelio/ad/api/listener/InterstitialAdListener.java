// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api.listener;

public interface InterstitialAdListener {
    void onInterstitialLoaded();

    void onInterstitialFailed(String error);

    void onInterstitialShown();

    void onInterstitialClicked();

    void onInterstitialDismissed();
}
