/*
 * Loads a single banner ad into a caller-supplied container and later tears it down. loadAd
 * returns early when ad settings turn ads off, when shouldShowPay is true for the activity, or
 * when the container is null. Otherwise it stores the container and, only if no loader exists yet,
 * builds the listener and loader and starts loading. The listener looks up the container through
 * getContainer when the ad arrives, so the most recently stored container gets the view. destroy
 * empties the container and asks the loader to destroy itself.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * 控制 adView 回收
 */
public class BannerAdController {
    /**
     * Replaced on each loadAd call that passes the early checks; read by the load listener when an
     * ad view arrives.
     */
    private ViewGroup container;
    private final Activity    activity;
    /**
     * Assigned only inside loadAd and never set back to null here, so later loadAd calls,
     * including after destroy, do not start another load.
     */
    private       BannerAdLoader adView;

    public BannerAdController(Activity activity) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    protected final ViewGroup getContainer() {
        return this.container;
    }

    public final void loadAd(ViewGroup container) {
        // 不显示广告
        if (!AdSettings.getInstance(this.activity).showAds) {
            return;
        }
        if (alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt.shouldShowPay(this.activity)) {
            return;
        }
        if (container == null) {
            return;
        }
        // Stored before the loader check, so a repeat call with a new container redirects where a
        // later-arriving ad view is placed.
        this.container = container;
        if (this.adView == null) {
            AdList adList = new AdList(new BannerAdListener() {
                @Override
                public void onAdLoaded(Context context, View view) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    // A null view is ignored, and the container keeps whatever it showed before.
                    if (view != null) {
                        if (BannerAdController.this.getContainer() != null) {
                            ViewGroup group = BannerAdController.this.getContainer();
                            if (group != null) {
                                group .setVisibility(View.VISIBLE);
                            }

                            group = BannerAdController.this.getContainer();
                            if (group != null) {
                                // Old children are removed before the new view is added, so at
                                // most one banner from this listener sits in the container.
                                group.removeAllViews();
                            }

                            group = BannerAdController.this.getContainer();
                            if (group != null) {
                                group .addView(view);
                            }

                        }
                    }
                }

                @Override
                public void onAdClicked(Context context) {
                    Intrinsics.checkNotNullParameter(context, "context");
                }

                @Override
                public void onAdLoadFailed(Context context, AdError2 message) {
                    Intrinsics.checkNotNullParameter(context, "context");
                    Intrinsics.checkNotNullParameter(message, "message");
                }
            });
            BannerAdLoader newAdView = new BannerAdLoader();
            this.adView = newAdView;
            if (this.adView != null) {
                // The home ad configuration is added to the list before loading starts.
                AdConfigs.addHomeAds(this.activity, adList);
                newAdView.load(this.activity, adList);
            }
        }
    }

    public final void destroy() {
        try {
            ViewGroup group = this.container;
            if (group != null) {
                group .removeAllViews();
            }
            if (this.adView != null) {
                BannerAdLoader ad = this.adView;
                ad.destroy(this.activity);
            }

        } catch (Exception e) {
            // Exceptions are printed rather than rethrown, so destroy does not pass an Exception
            // to its caller.
            e.printStackTrace();
        }
    }
}
