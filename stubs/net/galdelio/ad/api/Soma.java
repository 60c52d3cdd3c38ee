// Stand-in for the Smaato SOMA SDK (an ad service, not served here; the app names it
// net.galdelio.ad.api). Only the members the app calls. The SDK starts, but no ad ever fills.
package net.galdelio.ad.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import net.galdelio.ad.api.listener.InitResultListener;

public final class Soma {
    private static boolean gdprEnabled;

    private Soma() {
    }

    public static void initSomaSdk(Context context, String publisherId, InitResultListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (publisherId == null || publisherId.isEmpty()) {
                listener.onInitFailed("no publisher id");
            } else {
                listener.onInitSuccess();
            }
        });
    }

    public static void enableGDPR(boolean enabled) {
        gdprEnabled = enabled;
    }

    public static boolean isGDPREnabled() {
        return gdprEnabled;
    }
}
