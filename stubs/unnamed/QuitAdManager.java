// Stand-in for the interstitial ad shown when a workout is quit (the ads SDK is not served): no ad ever loads.
package unnamed;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for the interstitial ad shown when a workout is quit (the ads SDK is not served): no
 * ad is ever loaded, so show() tells the listener at once that nothing was shown and the quit goes
 * on.
 */
public final class QuitAdManager {

    public interface OnCloseListener {
        void onClose();
    }

    private static final QuitAdManager instance = new QuitAdManager();

    private OnCloseListener onCloseListener;

    private QuitAdManager() {
    }

    public static QuitAdManager getInstance() {
        return instance;
    }

    public boolean hasAd() {
        return false;
    }

    public void load(Context context) {
    }

    public void destroy(Context context) {
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    public void show(Activity activity, InterstitialAdHelper.OnShowListener listener) {
        if (listener != null) {
            listener.onShow(false);
        }
    }
}
