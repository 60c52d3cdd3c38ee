package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.obrobex.config.AdListFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * The banner of the page that registered last (the random-workout page): registering loads one
 * through the in-house mediation; once a view is loaded an AdShowEvent asks the page to show it in
 * its ad slot. Unregistering drops it.
 */
public final class AdManager2 {
    private static AdManager2 instance;

    private Activity activity;
    private AdLoader loader;
    private View adView;

    private AdManager2() {
    }

    public static synchronized AdManager2 getInstance() {
        if (instance == null) {
            instance = new AdManager2();
        }
        return instance;
    }

    public void register(Activity activity) {
        unregister(this.activity);
        this.activity = activity;
        loader = new AdLoader();
        AdList list = new AdList(new AdViewListener() {
            @Override
            public void onAdLoad(Context context, View view) {
                adView = view;
                EventBus.getDefault().post(new AdShowEvent());
            }

            @Override
            public void onAdLoadFailed(Context context, AdError2 error) {
                adView = null;
            }

            @Override
            public void onAdClicked(Context context) {
            }
        });
        list.addAll(AdListFactory.getBannerAds(activity, 2131558754, "random_exercise"));
        loader.load(activity, list);
    }

    public void unregister(Activity activity) {
        if (activity == null || activity != this.activity) {
            return;
        }
        if (loader != null) {
            loader.destroy(activity);
            loader = null;
        }
        adView = null;
        this.activity = null;
    }

    /** Puts the loaded banner into the slot; nothing when none is loaded for this page. */
    public void show(Activity activity, ViewGroup container) {
        if (activity != this.activity || adView == null || container == null) {
            return;
        }
        if (adView.getParent() instanceof ViewGroup) {
            ((ViewGroup) adView.getParent()).removeView(adView);
        }
        container.removeAllViews();
        container.addView(adView);
    }
}
