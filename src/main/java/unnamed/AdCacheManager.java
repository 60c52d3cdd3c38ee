package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;

/**
 * Keeps two ad slots. Preload holds the ad that is shown; reload is fetched ahead and swapped in
 * by showAd. Purchased users get no requests and no ads.
 */
public class AdCacheManager {
    private static AdCacheManager instance;
    private AdLoader preloadAd;
    private View preloadView;
    private AdLoader reloadAd;
    private View reloadView;
    private AdListener listener;
    private long lastRequestTime;
    private boolean hasShown;
    private long preloadRequestTime;
    private long reloadRequestTime;
    /**
     * A reload ad replaces the shown one only when more than 30 s have passed since this time.
     */
    private long lastShowTime;
    // 广告的读取时间
    private long preloadLoadTime;
    private long reloadLoadTime;

    private void destroyPreloadAd(Activity activity) {
        if (preloadAd != null) {
            detachView(preloadView);
            preloadView = null;
            preloadAd.destroy(activity);
            preloadAd = null;
        }
    }

    /**
     * Empties the whole former parent, not just this view, so the view can be added elsewhere.
     */
    private void detachView(View view) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
        }
    }

    private void destroyReloadAd(Activity activity) {
        if (reloadAd != null) {
            detachView(reloadView);
            reloadView = null;
            reloadAd.destroy(activity);
            reloadAd = null;
        }
    }


    public static synchronized AdCacheManager getInstance() {
        if (instance == null) {
            instance = new AdCacheManager();
        }
        return instance;
    }

    public void detachViews() {
        detachView(preloadView);
        detachView(reloadView);
    }

    /**
     * Also clears the singleton, so the next getInstance builds a fresh manager with all timers at
     * 0.
     */
    public void release(Activity activity) {
        destroyPreloadAd(activity);
        destroyReloadAd(activity);
        listener = null;
        instance = null;
    }

    /**
     * An ad counts only once its view has arrived and while it is younger than the server expiry.
     * An expired ad is destroyed here as a side effect. A load time of 0 skips the age check.
     */
    public boolean hasAd(Activity activity, boolean isReload) {
        long startTime = System.currentTimeMillis();
        long expireTime =  AdConfig.getAdExpireTime(activity);
        if (isReload) {
            if (reloadAd == null) {
                return false;
            }
            if (reloadLoadTime != 0 && startTime - reloadLoadTime > expireTime) {
                destroyReloadAd(activity);
                Logger2.log("hasAd cache ad expired");
                return false;
            }
            // A loader whose view has not arrived yet counts as no ad.
            return reloadView != null;
        } else {
            if (preloadAd == null) {
                return false;
            }
            if (preloadLoadTime != 0 && startTime - preloadLoadTime > expireTime) {
                Logger2.log("hasAd ad expired");
                destroyPreloadAd(activity);
                return false;
            }
            return preloadView != null;
        }
    }

    public synchronized void preLoad(Activity activity) {
        if (activity == null) {
            return;
        }

        // 如果已经内购，则不显示添加广告
        if (IapHelperKt.isPurchased(activity)) {
            return;
        }

        // A request older than the server request limit is destroyed, so a load that never
        // finished can be replaced.
        if (preloadRequestTime != 0 && System.currentTimeMillis() - preloadRequestTime >  AdConfig.getRequestExpireTime(activity)) {
            Logger2.log("preLoad  ad request expired");
            destroyPreloadAd(activity);
        }

        if (hasAd(activity, false)) {
            // 内存中已经有缓存的广告了，则不向服务器进行广告缓存的获取
            return;
        }

        // Failures are ignored. The slot keeps its loader until request or cache expiry clears it.
        AdList adList = new AdList(new AdViewListener() {
            @Override
            public void onAdLoadFailed(Context context, AdError2 adError) {}

            @Override
            public void onAdLoad(Context context, View view) {
                if (view != null) {
                    // Starts the cache expiry clock that hasAd checks.
                    preloadLoadTime = System.currentTimeMillis();
                    preloadView = view;
                    if (listener != null) {
                        listener.onAdReady();
                    }
                }
            }

            @Override
            public void onAdClicked(Context context) {}
        });

        preloadAd = new AdLoader();
        AdConfigs.addExitAds(activity, adList);
        preloadAd.load(activity, adList);
        // Shared with the throttle in reload, so a reload never starts within 30 s of any request.
        lastRequestTime = System.currentTimeMillis();
        preloadRequestTime = System.currentTimeMillis();
    }

    public synchronized void reload(Activity activity) {
        if (activity == null) {
            return;
        }

        // 如果已经内购，则不显示添加广告
        if (IapHelperKt.isPurchased(activity)) {
            return;
        }

        if (reloadRequestTime != 0 && System.currentTimeMillis() - reloadRequestTime >  AdConfig.getRequestExpireTime(activity)) {
            Logger2.log("reload cache ad request expired");
            destroyReloadAd(activity);
        }

        if (hasAd(activity, true)) {
            return;
        }

        // At most one reload request per 30 s, counting requests from both slots.
        if (System.currentTimeMillis() - lastRequestTime < 30 * 1000) {
            return;
        }

        AdList adList = new AdList(new AdViewListener() {
            @Override
            public void onAdLoadFailed(Context context, AdError2 adError) {}

            @Override
            public void onAdLoad(Context context, View view) {
                if (view != null) {
                    reloadLoadTime = System.currentTimeMillis();
                    reloadView = view;
                    if (listener != null) {
                        listener.onAdReady();
                    }
                }
            }

            @Override
            public void onAdClicked(Context context) {}
        });

        reloadAd = new AdLoader();
        AdConfigs.addExitAds(activity, adList);
        reloadAd.load(activity, adList);
        lastRequestTime = System.currentTimeMillis();
        reloadRequestTime = System.currentTimeMillis();
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Returns true only when a view was placed into parent. Any exception is printed and yields
     * false.
     */
    public boolean showAd(Activity activity, ViewGroup parent, int backgroundId, String source) {
        if (IapHelperKt.isPurchased(activity)) {
            return false;
        }
        if (parent == null) {
            return false;
        }
        try {
            // Promotes the reload ad once its view has arrived and more than 30 s have passed
            // since the last show. The old shown loader is destroyed first.
            if ((System.currentTimeMillis() - lastShowTime) > 30 * 1000 && reloadView != null) {
                if (preloadAd != null) {
                    preloadAd.destroy(activity);
                    preloadAd = null;
                }
                preloadAd = reloadAd;
                reloadAd = null;
                preloadView = reloadView;
                reloadView = null;
                lastShowTime = System.currentTimeMillis();
            }

            if (preloadView != null) {
                // The first show starts the 30 s swap clock.
                if (!hasShown) {
                    lastShowTime = System.currentTimeMillis();
                }
                hasShown = true;
                // Both the target and the view's old parent are emptied, since a view can have
                // only one parent.
                parent.removeAllViews();
                ViewGroup currentParent = (ViewGroup) preloadView.getParent();
                if (currentParent != null) {
                    currentParent.removeAllViews();
                }
                ViewGroup rlAdBg = (ViewGroup) preloadView.findViewById(R.id.rl_admob_container);
                // Forces the container to 76 dp tall before it is shown.
                rlAdBg.getLayoutParams().height = ScreenUtils.dpToPx(activity, 76.0F);
                parent.addView(preloadView);
                preloadView.setBackgroundResource(backgroundId);
                if (parent.getVisibility() != View.VISIBLE) {
                    parent.setVisibility(View.VISIBLE);
                }
                com.obrobex.firebase_analytics.AppEvents.logEvent(activity, source, "");
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    public interface AdListener {

        void onAdReady();

    }

}
