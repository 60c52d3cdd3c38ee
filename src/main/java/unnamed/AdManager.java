package unnamed;

import android.app.Activity;
import android.content.Context;

import com.obrobex.config.AdListFactory;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the rewarded video that unlocks content: it loads one video through the
 * in-house mediation from AdListFactory's video list, shows it, remembers whether the user earned
 * the reward, and tells its listeners (the unlock flows) each stage. Also the session info page's
 * way back (no back ad is kept here, so the page is left at once).
 */
public final class AdManager {
    private static AdManager instance;

    private final List<AdListener> listeners = new ArrayList<>();
    private RewardVideo rewardAd;
    private boolean loading;
    private boolean rewarded;

    /** What an unlock flow hears of the rewarded video. */
    public interface AdListener {
        /** The video was closed (isRewarded tells whether it was watched to the reward). */
        void onWatchFinish();

        /** Sent right after onWatchFinish: the flow may unlock if the reward was earned. */
        void onUnlock();

        /** No video in the whole list. */
        void onLoadFailed();

        void onLoaded();
    }

    private AdManager() {
    }

    public static synchronized AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    /** The info page's way back: the page under it is shown again. */
    public static void showBackAd() {
        EventBus.getDefault().post(new ReturnFragmentEvent());
    }

    public void addListener(AdListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(AdListener listener) {
        listeners.remove(listener);
    }

    private List<AdListener> listenersNow() {
        return new ArrayList<>(listeners);
    }

    /** Starts loading a video unless one is loading or ready. */
    public void loadRewardAd(Activity activity) {
        if (activity == null || loading || (rewardAd != null && rewardAd.isReady())) {
            return;
        }
        loading = true;
        rewarded = false;
        final RewardVideo ad = new RewardVideo();
        rewardAd = ad;
        AdList list = new AdList(new unnamed.AdListener() {
            @Override
            public void onAdLoaded(Context context) {
                loading = false;
                for (AdListener listener : listenersNow()) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onAdClosed(Context context) {
                for (AdListener listener : listenersNow()) {
                    listener.onWatchFinish();
                }
                for (AdListener listener : listenersNow()) {
                    listener.onUnlock();
                }
                ad.destroy(activity);
                if (rewardAd == ad) {
                    rewardAd = null;
                }
            }

            @Override
            public void onAdClicked(Context context) {
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                loading = false;
                if (rewardAd == ad) {
                    rewardAd = null;
                }
                for (AdListener listener : listenersNow()) {
                    listener.onLoadFailed();
                }
            }
        });
        list.addAll(AdListFactory.getVideoAds(activity, "reward_unlock"));
        ad.load(activity, list);
    }

    /** Shows the loaded video; false when none is ready. */
    public boolean showRewardAd(Activity activity) {
        if (activity == null || rewardAd == null || !rewardAd.isReady()) {
            return false;
        }
        final boolean[] shown = new boolean[1];
        rewarded = false;
        rewardAd.show(activity, result -> shown[0] = result, FullScreenAd.SHOW_AT_ONCE, 0);
        return shown[0];
    }

    public boolean isRewardLoading(Activity activity) {
        return loading;
    }

    /** True once the user watched the last shown video to its reward. */
    public boolean isRewarded() {
        return rewarded;
    }

    /** Ends an unlock flow: its listeners go, and a video not shown is dropped. */
    public void release(Activity activity) {
        listeners.clear();
        if (rewardAd != null) {
            rewardAd.destroy(activity);
            rewardAd = null;
        }
        loading = false;
        rewarded = false;
    }

    /** A full-screen ad of the video list that records the reward its adapter reports. */
    private final class RewardVideo extends FullScreenAd {
        @Override
        protected void onRewarded(Context context) {
            super.onRewarded(context);
            rewarded = true;
        }
    }

    // A page's banner (the custom-plan pages): the loader runs the banner list and hands the view
    // to its listener; pause, resume and destroy follow the page.
    private AdLoader bannerLoader;

    public AdManager(Activity activity, AdLoader loader) {
        bannerLoader = loader;
        AdList list = new AdList(loader.getListener());
        list.addAll(AdListFactory.getBannerAds(activity, 2131558754, "custom_plan"));
        loader.load(activity, list);
    }

    public void pause() {
        if (bannerLoader != null) {
            bannerLoader.pause();
        }
    }

    public void resume() {
        if (bannerLoader != null) {
            bannerLoader.resume();
        }
    }

    public void destroy(Activity activity) {
        if (bannerLoader != null) {
            bannerLoader.destroy(activity);
            bannerLoader = null;
        }
    }
}
