package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

/**
 * Cover of an explore workout or list: its cover image, or in its place a gradient, with rounded
 * corners.
 */
public class CoverView extends IconView {

    public CoverView(Context context) {
        this(context, null);
    }

    public CoverView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** The gradient fills the cover, in place of any image. */
    @Override
    public void setGradient(int[] colors) {
        setImageDrawable(null);
        super.setGradient(colors);
    }

    /** The image fills the cover, in place of any gradient. */
    @Override
    public void setImage(String image) {
        if (getBackground() instanceof GradientDrawable) {
            setBackground(null);
        }
        super.setImage(image);
    }
}
