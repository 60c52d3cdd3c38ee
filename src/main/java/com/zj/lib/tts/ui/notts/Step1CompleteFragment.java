/*
 * Shows the screen for a finished first step: it labels the step "1/2", wires the next button to
 * move the hosting TTSNotFoundActivity to step two, and logs show and click events through
 * TTSManager. Views come from findCachedView, which memoizes them in viewCache until onDestroyView
 * clears it, so initData and bindClicks share one map for each view lifetime.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Step1已完成的界面
 */
public final class Step1CompleteFragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Maps view ids to found views; it is created on the first lookup and emptied, not dropped,
     * when the view is destroyed.
     */
    private HashMap viewCache;

    private final void bindClicks() {
        ((TextView) findCachedView(R.id.tv_btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step1CompleteFragment.this.getNotFoundActivity();
                // getNotFoundActivity can yield null, in which case the click is only logged.
                if (activity != null) {
                    activity.goToStep2();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep1CompleteFragment", "click btn");
            }
        });
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public int getLayoutId() {
        return R.layout.fragment_tts_not_found_step1_complete;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        TextView findCachedView = (TextView) findCachedView(R.id.tv_step);
        // Throws if findCachedView returned null because no root view exists, so initData must run
        // while the fragment's view is alive.
        Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_step");
        findCachedView.setText(getString(R.string.step_x, "1/2"));
        bindClicks();
        TTSManager.getInstance().logEvent("TTSNotFoundStep1CompleteFragment", "show");
    }

    /**
     * On a miss, searches the current root view and caches the result; with no root view it
     * returns null and caches nothing.
     */
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View findViewById = (View) this.viewCache.get(Integer.valueOf(i));
        if (findViewById == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            findViewById = view.findViewById(i);
            this.viewCache.put(Integer.valueOf(i), findViewById);
        }
        return findViewById;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops views from a destroyed hierarchy being handed out after the view is
        // recreated.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Step1CompleteFragment create() {
            return new Step1CompleteFragment();
        }
    }
}
