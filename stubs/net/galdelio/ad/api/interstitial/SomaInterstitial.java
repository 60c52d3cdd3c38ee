// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.galdelio.ad.api.listener.InterstitialAdListener;

public class SomaInterstitial {
    private InterstitialAdListener listener;

    public SomaInterstitial(Context context, String spaceId, InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onInterstitialFailed("NO_AD_AVAILABLE");
            }
        });
    }

    /** Nothing was loaded, so there is nothing to open. */
    public void openInterstitialPage() {
        throw new IllegalStateException("no interstitial loaded");
    }

    public void destroy() {
        listener = null;
    }
}
