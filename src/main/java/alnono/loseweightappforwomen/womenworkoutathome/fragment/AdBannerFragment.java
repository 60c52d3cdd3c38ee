/*
 * Extends the action-info screen so that, after its views are set up, it preloads an ad through
 * the shared AdCacheManager singleton and tries to show it in nativeAdLayout. The layout is made
 * visible only while viewState is 0. A listener registered on the same singleton retries the
 * display later, and onDestroyView unregisters it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import com.cylalor.workouthelper.ui.ActionInfoFragment;

import java.util.HashMap;

import unnamed.AdCacheManager;

public final class AdBannerFragment extends ActionInfoFragment {

    private HashMap _$_findViewCache;

    @Override
    public void setupViews() {
        super.setupViews();
        AdCacheManager.getInstance().preLoad(getActivity());
        if (AdCacheManager.getInstance().showAd(getActivity(), nativeAdLayout, 2131231479, "exe")) {
            if (viewState == 0) {
                nativeAdLayout.setVisibility(View.VISIBLE);
            }
        }
        // The callback can run after the fragment is detached, so it returns early unless
        // isAdded() holds. Any exception is printed rather than thrown back into the ad manager.
        AdCacheManager.getInstance().setListener(() -> {
            try {
                if (!isAdded()) {
                    return;
                }
                if (viewState == 0) {
                    nativeAdLayout.setVisibility(View.VISIBLE);
                }
                AdCacheManager.getInstance().showAd(getActivity(), nativeAdLayout, 2131231479, "exe");
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

    }

    public void clearCachedViews() {
        if (_$_findViewCache != null) {
            _$_findViewCache.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the singleton's listener stops later ad callbacks from reaching this fragment
        // once its views are gone.
        AdCacheManager.getInstance().setListener(null);
        clearCachedViews();
    }

}
