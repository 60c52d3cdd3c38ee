package com.cylalor.explore.util;

import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * View helpers of the explore pages.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    /**
     * Shows a workout's thumbnail colours (its thumbData: one colour, or the colours of a top to
     * bottom gradient) on the image view, with the given corner radius in pixels.
     */
    public static void setThumb(ImageView imageView, int[] thumbData, float cornerRadius) {
        if (imageView == null || thumbData == null || thumbData.length == 0) {
            return;
        }
        GradientDrawable drawable;
        if (thumbData.length == 1) {
            drawable = new GradientDrawable();
            drawable.setColor(thumbData[0]);
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, thumbData);
        }
        drawable.setCornerRadius(cornerRadius);
        imageView.setImageDrawable(drawable);
    }
}
