package unnamed;

/**
 * Callbacks of the page-level ad helpers (interstitial, full-screen): whether an ad was there to
 * show.
 */
public final class AdHelper {
    private AdHelper() {
    }

    public interface LoadListener {
        void onLoaded(boolean loaded);
    }
}
