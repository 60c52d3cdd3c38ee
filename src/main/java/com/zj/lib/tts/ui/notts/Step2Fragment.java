/*
 * Shows the step two screen: it labels the step "2/2", displays the device's current locale as a
 * language name, and sends the next button to the system TTS settings through the hosting
 * TTSNotFoundActivity. initData sets the label, fills in the language and binds the click in that
 * order, all through findCachedView, which caches views until onDestroyView.
 */
package com.zj.lib.tts.ui.notts;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.zj.lib.tts.R;
import com.zj.lib.tts.TTSManager;

import java.util.HashMap;
import java.util.Locale;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Step2界面
 */
public final class Step2Fragment extends TTSBaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    private final void bindClicks() {
        ((TextView) findCachedView(R.id.tv_btn_next)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                TTSNotFoundActivity activity = Step2Fragment.this.getNotFoundActivity();
                if (activity != null) {
                    // Next opens the TTS settings instead of switching screens; this fragment
                    // calls no step method itself.
                    activity.openTtsSettings();
                }
                TTSManager.getInstance().logEvent("TTSNotFoundStep2Fragment", "click next");
            }
        });
    }

    /**
     * Writes the language name into tv_language, taking the locale from the fragment's resource
     * configuration.
     */
    private final void updateLanguageLabel() {
        Locale locale;
        // getResources throws when the fragment is not attached, so a detached fragment leaves the
        // label unchanged.
        if (isAdded()) {
            Resources resources = getResources();
            Intrinsics.checkNotNullExpressionValue(resources, "resources");
            locale = resources.getConfiguration().locale;
            // A null locale also leaves the label as the layout set it.
            if (locale != null) {
                TextView findCachedView = (TextView) findCachedView(R.id.tv_language);
                Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_language");
                String displayCountry = locale.getDisplayCountry();
                Intrinsics.checkNotNullExpressionValue(displayCountry, "locale.displayCountry");
                // The country is appended in parentheses only when it has a name: en_US gives
                // "English(United States)" and a bare fr gives "French", both named in the default
                // locale's language.
                findCachedView.setText((displayCountry.length() > 0) ? (locale.getDisplayLanguage() + "(" + locale.getDisplayCountry() + ")") : (locale.getDisplayLanguage()));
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
        return R.layout.fragment_tts_not_found_step2;
    }

    @Override // com.zj.lib.tts.ui.notts.TTSBaseFragment
    public void initData() {
        TextView findCachedView = (TextView) findCachedView(R.id.tv_step);
        Intrinsics.checkNotNullExpressionValue(findCachedView, "tv_step");
        findCachedView.setText(getString(R.string.step_x, "2/2"));
        updateLanguageLabel();
        bindClicks();
        TTSManager.getInstance().logEvent("TTSNotFoundStep2Fragment", "show");
    }

    /**
     * Found views are cached by id; with no root view it returns null and caches nothing.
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
        // Emptying the cache after the view is destroyed keeps stale views from being reused.
        clearViewCache();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final Step2Fragment create() {
            return new Step2Fragment();
        }
    }
}
