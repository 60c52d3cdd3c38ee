/*
 * Frame that wraps an ad view and overlays optional header and footer text bars described in the
 * response JSON. The frame registers itself for scroll and global-layout events. Whenever it
 * moves, it shifts the wrapped view by its own window offset, so that view stays aligned to the
 * window's top edge.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONObject;

public final class iv0 extends FrameLayout implements ViewTreeObserver.OnScrollChangedListener, ViewTreeObserver.OnGlobalLayoutListener {
    private final Context h;
    private View i;

    private iv0(Context context) {
        super(context);
        this.h = context;
    }

    /**
     * The frame is sized only when the response lists a size and display metrics are available.
     * Otherwise no layout params are set here.
     */
    public static iv0 a(Context context, View view, wd2 response) {
        iv0 headerFooterLayout = new iv0(context);
        if (!response.t.isEmpty()) {
            Resources resources = headerFooterLayout.h.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    xd2 size = response.t.get(0);
                    float density = displayMetrics.density;
                    // The first listed size is scaled by density and truncated: 320 by 50 at
                    // density 2.0 gives 640 by 100 pixels.
                    headerFooterLayout.setLayoutParams(new FrameLayout.LayoutParams((int) (size.a * density), (int) (size.b * density)));
                }
            }
        }
        headerFooterLayout.i = view;
        headerFooterLayout.addView(view);
        // The frame is passed twice to each ig0 call, so it can register itself as the listener
        // for its own tree events.
        com.google.android.gms.ads.internal.r.A();
        ig0.b(headerFooterLayout, headerFooterLayout);
        com.google.android.gms.ads.internal.r.A();
        ig0.a(headerFooterLayout, headerFooterLayout);
        JSONObject layoutConfig = response.c0;
        RelativeLayout relativeLayout = new RelativeLayout(headerFooterLayout.h);
        JSONObject header = layoutConfig.optJSONObject("header");
        if (header != null) {
            headerFooterLayout.b(header, relativeLayout, 10);
        }
        JSONObject footer = layoutConfig.optJSONObject("footer");
        if (footer != null) {
            headerFooterLayout.b(footer, relativeLayout, 12);
        }
        // The overlay is added after the ad view, so the FrameLayout draws it on top of the ad
        // view.
        headerFooterLayout.addView(relativeLayout);
        return headerFooterLayout;
    }

    /**
     * Builds a full-width bar of white, centered text on black. rule is a RelativeLayout constant:
     * 10 pins the bar to the top and 12 pins it to the bottom.
     */
    private final void b(JSONObject barConfig, RelativeLayout relativeLayout, int rule) {
        TextView textView = new TextView(this.h);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        textView.setText(barConfig.optString("text", ""));
        // Missing JSON values fall back to a text size of 11, padding of 0 and a height of 15.
        textView.setTextSize((float) barConfig.optDouble("text_size", 11.0d));
        int padding = c(barConfig.optDouble("padding", 0.0d));
        textView.setPadding(0, padding, 0, padding);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, c(barConfig.optDouble("height", 15.0d)));
        layoutParams.addRule(rule);
        relativeLayout.addView(textView, layoutParams);
    }

    /**
     * The value is truncated before cf0.s is applied, so 7.9 is handled as 7.
     */
    private final int c(double dp) {
        yo.a();
        return cf0.s(this.h, (int) dp);
    }

    @Override
    public final void onGlobalLayout() {
        int[] location = new int[2];
        getLocationInWindow(location);
        this.i.setY((float) (-location[1]));
    }

    @Override
    public final void onScrollChanged() {
        int[] location = new int[2];
        getLocationInWindow(location);
        this.i.setY((float) (-location[1]));
    }
}
