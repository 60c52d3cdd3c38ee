// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api.nativead;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.galdelio.ad.api.listener.NativeAdListener;

public class SomaNative {
    private NativeAdListener listener;

    public SomaNative(Context context, String spaceId, NativeAdListener listener) {
        this.listener = listener;
    }

    public void requestAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onNativeAdFailed("NO_AD_AVAILABLE");
            }
        });
    }

    public void reportImpression() {
    }

    public void reportClick() {
    }

    public void destroy() {
        listener = null;
    }
}
