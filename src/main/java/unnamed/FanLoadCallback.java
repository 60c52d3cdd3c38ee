package unnamed;

/**
 * Result of FanAdLoader: a bid payload to load the ad with, or why there is none.
 */
public interface FanLoadCallback {
    void onAdLoaded(AdPayload payload);

    void onAdError(String error);
}
