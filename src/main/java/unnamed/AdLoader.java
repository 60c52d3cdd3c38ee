package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Loads one view ad (banner, native card, exit card) from an AdList: the requests run in order
 * until one gives a view, which goes to the list's AdViewListener; if none does, the listener gets
 * onAdLoadFailed.
 */
public class AdLoader extends AdMediationRunner {
    private AdViewListener listener;

    public void load(Activity activity, AdList adList) {
        listener = adList.getListener();
        start(activity, adList);
    }

    @Override
    protected void onLoaded(Context context, View view) {
        if (listener != null) {
            listener.onAdLoad(context, view);
        }
    }

    @Override
    protected void onListFailed(Context context, AdError2 error) {
        AdLogger.getInstance().log(context, "AdLoader:" + error);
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
        AdLogger.getInstance().log(context, "AdLoader: ad view closed");
    }

    /** Pauses the loaded banner with its page. */
    public void pause() {
        AdMediation adapter = getCurrent();
        if (adapter instanceof BaseAdBanner) {
            ((BaseAdBanner) adapter).pause();
        }
    }

    public void resume() {
        AdMediation adapter = getCurrent();
        if (adapter instanceof BaseAdBanner) {
            ((BaseAdBanner) adapter).resume();
        }
    }

    /** The page that shows the loaded view (set before load, or by the list load is given). */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    public AdViewListener getListener() {
        return listener;
    }
}
