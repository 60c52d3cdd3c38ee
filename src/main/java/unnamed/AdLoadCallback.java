package unnamed;

/**
 * Fixes the parent callback's type parameter to LoadedAd.
 */
public abstract class AdLoadCallback extends com.google.android.gms.ads.d<LoadedAd> {
}
