/*
 * Shows the first step screen: a download button asks the hosting TTSNotFoundActivity to open the
 * Play Store, and a "no matter" view records in TtsPrefs that the user dismissed the flow before
 * backing out of the activity. Both clicks are logged through TTSManager after their action runs.
 * Views come from findCachedView, whose cache lives from the first lookup until onDestroyView.
 */
package com.zj.lib.tts.ui.notts;

import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;
import com.zj.lib.tts.TtsPrefs;

import java.util.HashMap;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Step1界面
 */
public final class Step1Fragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    /**
     * The looked-up views are used directly without null checks, so both ids must exist in the
     * layout or binding throws.
     */
    private final void bindClicks() {
        ((TextView) findCachedView(R.id.tv_btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step1Fragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.openPlayStore();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep1Fragment", "click download");
            }
        });
        findCachedView(R.id.view_click_no_matter).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The flag is written before onBackPressed, so it is stored even if the activity
                // closes right after.
                TtsPrefs.INSTANCE.setNoMatterClicked(true);
                TTSNotFoundActivity activity = Step1Fragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.onBackPressed();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep1Fragment", "click no matter");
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
        return R.layout.fragment_tts_not_found_step1;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        bindClicks();
        // Logged on each initData call, after the listeners are set.
        TTSManager.getInstance().logEvent("TTSNotFoundStep1Fragment", "show");
    }

    /**
     * An id that findViewById does not find is stored as null, which reads as a miss, so it is
     * searched again on the next call.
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
        // Drops views from the old hierarchy so a recreated view is searched afresh.
        clearViewCache();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Step1Fragment create() {
            return new Step1Fragment();
        }
    }
}
