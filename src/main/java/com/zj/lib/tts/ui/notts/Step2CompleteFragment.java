/*
 * Shows the final screen after step two: a try control asks the hosting TTSNotFoundActivity to
 * show the test result tip, a finish view backs out of the activity, and an optional "still has
 * problem" view hands off to the shared StillHasProblemListener. Show and click events are logged
 * here, except the problem click, which that listener logs under this screen's event name.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Step2完成时的界面
 */
public final class Step2CompleteFragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    private final void bindClicks() {
        // Not cast, so the try control may be any View type in the layout.
        findCachedView(R.id.view_btn_try).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step2CompleteFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.showTestResultTip();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click test");
            }
        });
        ((TextView) findCachedView(R.id.tv_finish)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step2CompleteFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "click finish");
            }
        });
        // The only lookup here that tolerates a missing view: if the layout lacks this id, the
        // listener is simply not attached.
        View findCachedView = findCachedView(R.id.view_still_has_problem);
        if (findCachedView != null) {
            // One stateless listener instance is shared by every view it is attached to.
            findCachedView.setOnClickListener(StillHasProblemListener.instance);
        }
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
        return R.layout.fragment_tts_not_found_step2_complete;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        // Unlike the step screens, this one sets no step label.
        bindClicks();
        TTSManager.getInstance().logEvent("TTSNotFoundStep2CompleteFragment", "show");
    }

    /**
     * Lookups are cached per id until onDestroyView; with no root view it returns null and caches
     * nothing.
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
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Step2CompleteFragment create() {
            return new Step2CompleteFragment();
        }
    }
}
