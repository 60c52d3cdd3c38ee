/*
 * Base for screens that inflate a layout chosen by the subclass and, once the activity is created,
 * call initData and then initViews. It also runs an optional banner ad. loadAd passes several
 * gates, finds adContainer and creates a single BannerAdLoader. onPause and onResume forward to
 * that loader, and onDestroy tears it down through releaseAds.
 */
package alnono.loseweightappforwomen.womenworkoutathome.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.zj.lib.tts.TTSManager;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.iap.IapHelperKt;

import unnamed.AdConfigs;
import unnamed.AdError2;
import unnamed.AdList;
import unnamed.BannerAdListener;
import unnamed.BannerAdLoader;
import unnamed.ProgressState;

public abstract class BaseFragment extends me.yokeyword.fragmentation.SupportFragment {
    protected LinearLayout adContainer;
    protected BannerAdLoader adManager;
    private int adIndex;

    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initViews();

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Data comes first so that initViews can bind whatever initData prepared; the view already
        // exists here because onCreateView runs earlier in the lifecycle.
        initData();
        initViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseAds();
    }

    /**
     * Calling this again is harmless: adManager is already null, so a second call only empties the
     * container again.
     */
    public void releaseAds() {
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
        if (adManager != null) {
            adManager.destroy(getActivity());
            adManager = null;
        }
    }

    protected final View findView(int id) {
        // Returns null instead of failing when called before onCreateView or after the view is
        // destroyed.
        return getView() != null ? getView().findViewById(id) : null;
    }

    public void loadAd() {
        // Each guard returns early, so no ad is requested when shouldShowPay is true, ads are
        // disabled, TTS is not ready, or the layout lacks R.id.adContainer.
        if (getActivity() != null && isAdded()) {
            if (IapHelperKt.shouldShowPay(getActivity())) {
                return;
            }
            if (!ProgressState.getInstance().adEnabled) {
                return;
            }
            if (!TTSManager.getInstance().isTtsReady(getActivity())) {
                return;
            }
            if ((adContainer = (LinearLayout) findView(R.id.adContainer)) == null) {
                return;
            }
            // Only one loader is built per fragment; further loadAd calls do nothing until
            // releaseAds sets adManager back to null.
            if (adManager == null) {
                AdList adList = new AdList(new BannerAdListener() {
                    @Override
                    public void onAdLoaded(Context context, View view) {
                        if (view != null) {
                            // On each successful load the container becomes visible and the new
                            // banner view replaces the old one.
                            adIndex = 0;
                            adContainer.setVisibility(View.VISIBLE);
                            adContainer.removeAllViews();
                            adContainer.addView(view);
                        }
                    }

                    @Override
                    public void onAdClicked(Context context) {
                    }

                    @Override
                    public void onAdLoadFailed(Context context, AdError2 errorMsg) {
                    }
                });
                adManager = new BannerAdLoader();
                FragmentActivity activity = getActivity();
                AdConfigs.addHomeAds(getActivity(), adList);
                adManager.load(activity, adList);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume reach the loader only between loadAd and releaseAds, while it exists.
        if (adManager != null) {
            adManager.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null) {
            adManager.resume();
        }
    }
}
