/*
 * Shows a banner with an icon and a text at the top of a given parent view. showMessage inflates
 * the banner layout and, on API 21 and up, sizes its spacer to the status bar height. It then adds
 * the banner full-size on top of the parent's other children and posts MessageShowRunnable, which
 * animates it in, holds it, and removes it. showAlert, showSuccess and the static show all go
 * through showMessage; showAlert and showSuccess fix the icon, while show passes the caller's
 * icon. The single shared instance keeps no fields, so what is on screen is known only from the
 * parent's view tree.
 */
package com.zaldadex.workout.topmessageview;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import alnono.loseweightappforwomen.womenworkoutathome.R;

public final class TopMessageView {

    public static final TopMessageView INSTANCE = new TopMessageView();

    private TopMessageView() {
    }

    /**
     * Reads the platform dimen status_bar_height in pixels. It returns 0 for a null context, below
     * API 21, or when the identifier lookup gives 0.
     */
    private final int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int result = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return result;
    }

    public final void showMessage(Context context, ViewGroup parentView, String message, int resId) {
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");

        //已经显示
        View findView = parentView.findViewById(R.id.ly_my_message);
        // A banner request made while one is found in the parent is dropped, not queued.
        if (findView != null) {
            return;
        }

        LayoutInflater mInflate = LayoutInflater.from(context);
        // The view is inflated without a parent, so it has no layout params until addView creates
        // default ones for it.
        final View rootView = mInflate.inflate(R.layout.layout_top_message, null);

        ImageView v = rootView.findViewById(R.id.iv_icon);
        TextView msgTv = rootView.findViewById(R.id.tv_msg);
        final View msgLy = rootView.findViewById(R.id.ly_msg);
        final View maskView = rootView.findViewById(R.id.bg_mask);

        View viewNotification = rootView.findViewById(R.id.view_notification);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // Status Bar
            ViewGroup.LayoutParams params = viewNotification.getLayoutParams();
            if (context == null) {
                // On API 21 and up, a null context ends the call here, before the spacer is sized.
                Intrinsics.throwNpe();
                throw null;
            }
            // The spacer gets the status bar height in pixels, or 0 when that can't be read.
            params.height = getStatusBarHeight(context);
        }
        v.setImageResource(resId);

        msgTv.setText(message);

        //压入父布局
        parentView.addView(rootView);
        // The size is set only after addView, because until the parent supplies layout params,
        // getLayoutParams has nothing to change.
        rootView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        rootView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Puts the banner above children that were added to the parent earlier.
        rootView.bringToFront();
        msgLy.setVisibility(View.VISIBLE);
        // The animation runs from the root's message queue after this call returns, not inside it.
        rootView.post(new MessageShowRunnable(msgLy, maskView, parentView, rootView));
    }

    public final void showAlert(Context context, ViewGroup parentView, String message) {
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");

        showMessage(context, parentView, message, R.drawable.icon_toast_alert);
    }

    public final void showSuccess(Context context, ViewGroup parentView, String message) {
        Intrinsics.checkParameterIsNotNull(parentView, "parentView");
        showMessage(context, parentView, message, R.drawable.icon_toast_success);
    }

    /** The message bar, under the name the intro screen calls (TopMessage.show). */
    public static void show(Context context, ViewGroup parentView, String message, int resId) {
        INSTANCE.showMessage(context, parentView, message, resId);
    }
}
