package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

/**
 * Loads one full-screen ad (interstitial, splash, rewarded video) from an AdList and shows it
 * once: the requests run in order until one loads (the list's AdListener hears onAdLoaded), and
 * show hands the activity to that adapter.
 */
public class FullScreenAd extends AdMediationRunner {

    /** Show option: show at once. */
    public static final int SHOW_AT_ONCE = 0;
    /** Show option: a loading screen first, for the given time, then the ad. */
    public static final int SHOW_AFTER_LOADING = 1;

    public interface ShowListener {
        void onShowResult(boolean shown);
    }

    private AdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void load(Activity activity, AdList adList) {
        listener = adList.getFullScreenListener();
        start(activity, adList);
    }

    /** True while an ad is loaded and not yet shown. */
    public boolean isReady() {
        AdMediation adapter = getCurrent();
        return adapter instanceof BaseMediationAdapter && ((BaseMediationAdapter) adapter).isAdLoaded();
    }

    public boolean isLoaded() {
        return isReady();
    }

    /**
     * Shows the loaded ad. With SHOW_AFTER_LOADING a loading screen covers the page for
     * loadingMillis first. The listener hears whether the ad was shown.
     */
    public void show(Activity activity, ShowListener showListener, int showOption, long loadingMillis) {
        if (activity == null || !isReady()) {
            if (showListener != null) {
                showListener.onShowResult(false);
            }
            return;
        }
        if (showOption != SHOW_AFTER_LOADING || loadingMillis <= 0) {
            showNow(activity, showListener);
            return;
        }
        Dialog loading = new Dialog(activity);
        loading.setCancelable(false);
        loading.setContentView(new ProgressBar(activity));
        loading.show();
        handler.postDelayed(() -> {
            if (loading.isShowing()) {
                loading.dismiss();
            }
            showNow(activity, showListener);
        }, loadingMillis);
    }

    private void showNow(Activity activity, ShowListener showListener) {
        boolean shown = false;
        AdMediation adapter = getCurrent();
        if (adapter instanceof BaseMediationAdapter && !activity.isFinishing()) {
            try {
                shown = ((BaseMediationAdapter) adapter).show(activity);
            } catch (Throwable t) {
                AdLogger.getInstance().logThrowable(activity, t);
            }
        }
        if (showListener != null) {
            showListener.onShowResult(shown);
        }
    }

    @Override
    protected void onLoaded(Context context, View view) {
        if (listener != null) {
            listener.onAdLoaded(context);
        }
    }

    @Override
    protected void onListFailed(Context context, AdError2 error) {
        AdLogger.getInstance().log(context, "FullScreenAd:" + error);
        if (listener != null) {
            listener.onAdLoadFailed(context, error);
        }
    }

    @Override
    protected void onClicked(Context context) {
        if (listener != null) {
            listener.onAdClicked(context);
        }
    }

    @Override
    protected void onClosed(Context context) {
        if (listener != null) {
            listener.onAdClosed(context);
        }
    }

    private static FullScreenAd shared;

    /** The full-screen ad the pages share. */
    public static synchronized FullScreenAd getInstance() {
        if (shared == null) {
            shared = new FullScreenAd();
        }
        return shared;
    }

    /**
     * Loads a full-screen ad from the interstitial list and shows it as soon as it is loaded; the
     * listener hears whether one loaded.
     */
    public void load(final Activity activity, final AdHelper.LoadListener loadListener) {
        AdList adList = new AdList(new AdListener() {
            @Override
            public void onAdLoaded(Context context) {
                if (loadListener != null) {
                    loadListener.onLoaded(true);
                }
                show(activity, null, SHOW_AT_ONCE, 0);
            }

            @Override
            public void onAdClosed(Context context) {
                destroy(activity);
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                if (loadListener != null) {
                    loadListener.onLoaded(false);
                }
            }
        });
        AdConfigs.addInterstitialAdsByGroup(activity, adList);
        load(activity, adList);
    }
}
