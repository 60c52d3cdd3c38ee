/*
 * Pause screen that shows a cached native ad in nativeAdCard when one is available. It also
 * registers a listener so that an ad arriving later is shown then.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment;

import android.view.View;

import com.cylalor.workoutprocesslib.ui.PauseFragment;

import unnamed.AdCacheManager;

public class WorkoutPauseFragment extends PauseFragment {

    @Override
    public void setupViews() {
        super.setupViews();
        /*
         * 加载广告
         */
        if (AdCacheManager.getInstance().showAd(getActivity(), nativeAdCard, 2131231479, "pause")) {
            nativeAdCard.setVisibility(View.VISIBLE);
        }
        /*
         * 广告加载成功
         */
        AdCacheManager.getInstance().setListener(this::showPauseIcon);
    }

    @Override
    protected int getBackgroundRes() {
        return 2131231481;
    }

    private void showPauseIcon() {
        try {
            // Guards against a late callback after the fragment is detached. Any exception while
            // showing the ad is only logged.
            if (!isAdded()) {
                return;
            }
            nativeAdCard.setVisibility(View.VISIBLE);
            AdCacheManager.getInstance().showAd(getActivity(), nativeAdCard, 2131231479, "pause");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
