package unnamed;

/**
 * The ad format a bid is asked for.
 */
public enum AdType {
    BANNER,
    NATIVE,
    INTERSTITIAL,
    VIDEO
}
