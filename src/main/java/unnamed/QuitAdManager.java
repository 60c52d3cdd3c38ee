package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obrobex.config.AdListFactory;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;

/**
 * The interstitial shown when a workout is quit: the session page loads it from AdListFactory's
 * interstitial list while the workout runs; on quit, show() shows it if one loaded (the page
 * leaves when it is closed) or tells at once that none was shown (the page leaves right away).
 * Paid users get no ad.
 */
public final class QuitAdManager {

    public interface OnCloseListener {
        void onClose();
    }

    private static final QuitAdManager instance = new QuitAdManager();

    private OnCloseListener onCloseListener;
    private FullScreenAd ad;

    private QuitAdManager() {
    }

    public static QuitAdManager getInstance() {
        return instance;
    }

    /** True while a loaded ad waits to be shown. */
    public boolean hasAd() {
        return ad != null && ad.isReady();
    }

    public void load(Context context) {
        if (!(context instanceof Activity) || IapHelperKt.shouldShowPay(context) || ad != null) {
            return;
        }
        final Activity activity = (Activity) context;
        final FullScreenAd loading = new FullScreenAd();
        ad = loading;
        AdList list = new AdList(new AdListener() {
            @Override
            public void onAdLoaded(Context context) {
            }

            @Override
            public void onAdClosed(Context context) {
                loading.destroy(activity);
                if (ad == loading) {
                    ad = null;
                }
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                // nothing to show on quit; a later load may try again
                if (ad == loading) {
                    ad = null;
                }
            }
        });
        list.addAll(AdListFactory.getInterstitialAds(activity, "exercise_quit", false));
        loading.load(activity, list);
    }

    public void destroy(Context context) {
        if (ad != null && context instanceof Activity) {
            ad.destroy((Activity) context);
        }
        ad = null;
    }

    public void setOnCloseListener(OnCloseListener listener) {
        onCloseListener = listener;
    }

    /** Shows the loaded ad; the listener hears whether it was shown. */
    public void show(Activity activity, InterstitialAdHelper.OnShowListener listener) {
        boolean shown = false;
        if (hasAd() && !IapHelperKt.shouldShowPay(activity)) {
            final boolean[] result = new boolean[1];
            ad.show(activity, s -> result[0] = s, FullScreenAd.SHOW_AT_ONCE, 0);
            shown = result[0];
        }
        if (listener != null) {
            listener.onShow(shown);
        }
    }
}
