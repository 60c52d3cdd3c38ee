package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Outline;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.appcompat.widget.AppCompatImageView;

import com.cylalor.explore.util.ImageLoader;

/**
 * Icon of an explore workout: the workout's image (an explore image key or URL) drawn over its
 * gradient, with rounded corners.
 */
public class IconView extends AppCompatImageView {
    private float radius;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidateOutline();
        if (getBackground() instanceof GradientDrawable) {
            ((GradientDrawable) getBackground()).setCornerRadius(radius);
        }
    }

    public float getRadius() {
        return radius;
    }

    /** The image drawn on top; an empty key clears it. */
    public void setImage(String image) {
        if (TextUtils.isEmpty(image)) {
            setImageDrawable(null);
            return;
        }
        ImageLoader.load(getContext(), image).into(this);
    }

    /** Colours of the background gradient, top-left to bottom-right. */
    public void setGradient(int[] colors) {
        if (colors == null || colors.length == 0) {
            setBackground(null);
            return;
        }
        int[] gradient = colors.length == 1 ? new int[]{colors[0], colors[0]} : colors;
        GradientDrawable background = new GradientDrawable(GradientDrawable.Orientation.TL_BR, gradient);
        background.setCornerRadius(radius);
        setBackground(background);
    }
}
