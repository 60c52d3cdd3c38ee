package unnamed;

/**
 * An interstitial ad: a full-screen ad run through the mediation list (InterstitialAdManager loads,
 * shows and destroys one at a time).
 */
public class InterstitialAd extends FullScreenAd {
}
