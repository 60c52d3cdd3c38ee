/*
 * Helpers that let an activity's content draw under a transparent status bar. transparentStatusBar
 * sets the decor view's system UI flags for full-screen layout and clears the translucent-status
 * window flag through setWindowFlag. It then picks the bar colour by API level. addTopMargin moves
 * a view down by a given amount so content can be kept clear of the bar. addTopMargin and
 * transparentStatusBar change nothing below API 21; setWindowFlag has no version check.
 */
package com.zaldadex.workout.waterplan;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import kotlin.jvm.internal.Intrinsics;

/**
 * Activity 沉浸式状态栏
 */
public final class StatusBarUtilsKt {
    /**
     * Adds value to the current top margin instead of replacing it, so two calls with 24 give 48
     * more pixels. Only ConstraintLayout, AppBarLayout and CollapsingToolbarLayout params are
     * changed; for any other parent type the view is left as it is.
     */
    public static final void addTopMargin(View $this$addTopMargin, int value) {
        Intrinsics.checkNotNullParameter($this$addTopMargin, "$this$addTopMargin");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        ViewGroup.LayoutParams params = $this$addTopMargin.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ((ConstraintLayout.LayoutParams) params).topMargin += value;
            $this$addTopMargin.setLayoutParams(params);
        } else if (params instanceof AppBarLayout.LayoutParams) {
            ((AppBarLayout.LayoutParams) params).topMargin += value;
            $this$addTopMargin.setLayoutParams(params);
        } else if (params instanceof CollapsingToolbarLayout.LayoutParams) {
            ((CollapsingToolbarLayout.LayoutParams) params).topMargin += value;
            $this$addTopMargin.setLayoutParams($this$addTopMargin.getLayoutParams());
        }
    }

    /**
     * Sets or clears the given bits in the window flags, leaving the other bits alone. For
     * example, flags 1010 with bits 0010 and on false become 1000. The change takes effect only
     * through setAttributes.
     */
    public static final void setWindowFlag(Activity $this$setWindowFlag, int bits, boolean on) {
        Intrinsics.checkNotNullParameter($this$setWindowFlag, "$this$setWindowFlag");
        Window win = $this$setWindowFlag.getWindow();
        Intrinsics.checkNotNullExpressionValue(win, "window");
        android.view.WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= (~bits);
        }
        win = $this$setWindowFlag.getWindow();
        Intrinsics.checkNotNullExpressionValue(win, "window");
        win.setAttributes(winParams);
    }

    public static final void transparentStatusBar(Activity $this$transparentStatusBar, boolean isNeedSpecialColor) {
        View decorView;

        Intrinsics.checkNotNullParameter($this$transparentStatusBar, "$this$transparentStatusBar");
        // Holds the system UI flags chosen for the branch below; it stays 0 below API 21, where
        // nothing is changed.
        int flagRestoreSystemUI = 0;
        int version = Build.VERSION.SDK_INT;
        if (version >= Build.VERSION_CODES.LOLLIPOP) {
            if (isNeedSpecialColor) {
                Window window = $this$transparentStatusBar.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "window");
                decorView = window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                // LIGHT_STATUS_BAR asks for dark status bar icons, and the platform honours it
                // from API 23.
                flagRestoreSystemUI = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
                decorView.setSystemUiVisibility(flagRestoreSystemUI);
            } else {
                Window window = $this$transparentStatusBar.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "window");
                decorView = window.getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "window.decorView");
                // LAYOUT_STABLE keeps the content insets the same when system bars are shown or
                // hidden, while LAYOUT_FULLSCREEN lets content extend under the status bar.
                flagRestoreSystemUI = View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(flagRestoreSystemUI);
            }
            // setStatusBarColor has an effect only while FLAG_TRANSLUCENT_STATUS is off, so the
            // flag is cleared before a colour is set.
            setWindowFlag($this$transparentStatusBar, android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
            // Only below API 23 does the special-colour case get a dark translucent bar: light status
            // bar icons need API 23, so dark icons aren't available here.
            if (version < Build.VERSION_CODES.M) {
                if (isNeedSpecialColor) {
                    Window window = $this$transparentStatusBar.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "window");
                    window.setStatusBarColor(Color.parseColor("#DE484848"));
                } else {
                    Window window = $this$transparentStatusBar.getWindow();
                    Intrinsics.checkNotNullExpressionValue(window, "window");
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
            } else {
                Window window = $this$transparentStatusBar.getWindow();
                Intrinsics.checkNotNullExpressionValue(window, "window");
                // From API 23 the bar is transparent in both cases, and the flags set above decide
                // whether the icons are light or dark.
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        }
    }
}
