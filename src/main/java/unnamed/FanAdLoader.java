package unnamed;

import android.content.Context;

import com.facebook.ads.BidderTokenProvider;

/**
 * First step of a Facebook Audience Network request: gets the bidder token for the placement (off
 * the main thread, as the SDK asks) and hands back the payload the ad is then loaded with. The
 * callback may come on any thread.
 */
public class FanAdLoader {

    public void load(Context context, String placementId, AdType adType, FanLoadCallback callback) {
        if (callback == null) {
            return;
        }
        if (context == null || placementId == null || placementId.isEmpty()) {
            callback.onAdError("no placement id");
            return;
        }
        Context appContext = context.getApplicationContext();
        new Thread(() -> {
            try {
                String token = BidderTokenProvider.getBidderToken(appContext);
                if (token == null || token.isEmpty()) {
                    callback.onAdError("no bidder token");
                } else {
                    callback.onAdLoaded(new AdPayload(placementId, adType, token));
                }
            } catch (Throwable t) {
                callback.onAdError(String.valueOf(t.getMessage()));
            }
        }, "FanAdLoader").start();
    }
}
