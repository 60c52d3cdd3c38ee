// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api.listener;

import net.galdelio.ad.api.nativead.SomaNativeResponse;

public interface NativeAdListener {
    void onNativeAdLoaded(SomaNativeResponse response);

    void onNativeAdFailed(String error);

    void onAdShown();

    void onAdClicked();
}
