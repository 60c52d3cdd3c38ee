/*
 * Shows the waiting screen for step two: it labels the step "2/2", builds a subtitle that names
 * the current locale in colored, underlined markup inside a format string, and makes both the
 * subtitle and the download button open the system TTS settings through the hosting
 * TTSNotFoundActivity. In initData, updateSubtitle runs before bindClicks, and both read views
 * through findCachedView, which caches them by id until onDestroyView clears the map.
 */
package com.zj.lib.tts.ui.notts;

import android.content.res.Resources;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Step2的等待页面
 */
public final class Step2WaitingFragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    /**
     * The subtitle and the button do the same thing; only the logged label differs.
     */
    private final void bindClicks() {
        ((TextView) findCachedView(R.id.tv_sub_title)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step2WaitingFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.openTtsSettings();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep2WaitingFragment", "click down tip");
            }
        });
        ((TextView) findCachedView(R.id.tv_btn_download)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step2WaitingFragment.this.getNotFoundActivity();
                if (activity != null) {
                    activity.openTtsSettings();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep2WaitingFragment", "click down");
            }
        });
    }

    /**
     * Wraps the language name in font and u tags, fills it into download_voice_data_x and renders
     * the result with Html.fromHtml.
     */
    private final void updateSubtitle() {
        Locale locale;
        // Skipped when detached, since getResources would throw; the subtitle then keeps its
        // layout text.
        if (isAdded()) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            locale = resources.getConfiguration().locale;
            if (locale != null) {
                String displayCountry = locale.getDisplayCountry();
                Intrinsics.checkNotNullExpressionValue(displayCountry, "locale.displayCountry");

                StringBuilder x1 = new StringBuilder();

                x1.append("<font color='#004AFF'><u>");

                // Same rule as the step two label: for en_US the markup holds "English(United
                // States)", and for a locale with no country only the language name, such as
                // "French".
                if(displayCountry.length() > 0){
                    x1.append(locale.getDisplayLanguage());
                    x1.append("(");
                    x1.append(locale.getDisplayCountry());
                    x1.append(")");
                }else{
                    x1.append(locale.getDisplayLanguage());
                }

                x1.append("</u></font>");

                // The format string is expected to have one placeholder for the markup; the whole
                // result, not just the inserted part, is parsed as HTML, so tags in the resource
                // text render too.
                String string = getString(R.string.download_voice_data_x,
                        x1.toString()
                );
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.downl…ice_data_x, languageText)");
                TextView findCachedView = (TextView) findCachedView(R.id.tv_sub_title);
                Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_sub_title");
                // fromHtml turns the font and u tags into color and underline spans.
                findCachedView.setText(Html.fromHtml(string));
            }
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
        return R.layout.fragment_tts_not_found_step2_waiting;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        TextView findCachedView = (TextView) findCachedView(R.id.tv_step);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_step");
        findCachedView.setText(getString(R.string.step_x, "2/2"));
        updateSubtitle();
        bindClicks();
        TTSManager.getInstance().logEvent("TTSNotFoundStep2WaitingFragment", "show");
    }

    /**
     * On a miss, searches the root view and caches the result; with no root view it returns null
     * uncached.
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
        // Clears the cache so a recreated view is searched afresh.
        clearViewCache();
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        public final Step2WaitingFragment create() {
            return new Step2WaitingFragment();
        }
    }
}
