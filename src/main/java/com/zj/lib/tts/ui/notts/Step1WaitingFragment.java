/*
 * Shows the waiting screen for step one: it labels the step "1/2", shows a tip whose bold parts
 * are restyled as colored underlined text, and makes both the download button and the tip open the
 * Play Store through the hosting TTSNotFoundActivity. Every view lookup goes through
 * findCachedView, and initData must run while the view exists, since its null checks throw
 * otherwise.
 */
package com.zj.lib.tts.ui.notts;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;

import java.util.HashMap;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Step1的等待页面
 */
public final class Step1WaitingFragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    /**
     * Both views share one action but log different labels, so tip clicks and button clicks can be
     * told apart.
     */
    private final void bindClicks() {
        ((TextView) findCachedView(R.id.tv_btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step1WaitingFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.openPlayStore();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "click down");
            }
        });
        ((TextView) findCachedView(R.id.tv_engine_not_found_tip)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step1WaitingFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.openPlayStore();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "click down tip");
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
        return R.layout.fragment_tts_not_found_step1_waiting;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        TextView tvStep = (TextView) findCachedView(R.id.tv_step);
        Intrinsics.checkNotNullExpressionValue(tvStep, "tv_step");
        tvStep.setText(getString(R.string.step_x, "1/2"));
        // The string resource is expected to mark the clickable words with b tags.
        String tipStr = getString(R.string.continue_installation_manually);
        Intrinsics.checkNotNullExpressionValue(tipStr, "getString(R.string.continue_installation_manually)");
        // 将<b>标签替换为蓝色下划线样式
        String boldStart = StringsKt.replace(tipStr, "<b>", "<font color='#004AFF'><u>", false);
        TextView tvTip = (TextView) findCachedView(R.id.tv_engine_not_found_tip);
        Intrinsics.checkNotNullExpressionValue(tvTip, "tv_engine_not_found_tip");
        // Both replacements are needed to keep the markup balanced; replacing only the opening tag
        // would leave an unmatched b end tag for Html.fromHtml.
        tvTip.setText(Html.fromHtml(StringsKt.replace(boldStart, "</b>", "</u></font>", false)));
        bindClicks();
        TTSManager.getInstance().logEvent("TTSNotFoundStep1WaitingFragment", "show");
    }

    /**
     * Returns null without caching when the fragment has no view yet or no longer has one.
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
        // Clears cached views so none from the destroyed hierarchy survive into a new one.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Step1WaitingFragment create() {
            return new Step1WaitingFragment();
        }
    }
}
