/*
 * A RelativeLayout that tells one registered listener about each size change, before running the
 * normal size-change handling.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SizeChangeListenerRelativeLayout extends RelativeLayout {
    private OnSizeChangeListener sizeChangeListener;

    public SizeChangeListenerRelativeLayout(Context context, AttributeSet attrs,
                                            int defStyle) {
        super(context, attrs, defStyle);

    }

    public SizeChangeListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener gets only the notice, not the sizes. A later setOnSizeChangeListener call
        // replaces it, and passing null stops the calls.
        if (null != sizeChangeListener) {
            sizeChangeListener.onSizeChange();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnSizeChangeListener(OnSizeChangeListener listener) {
        this.sizeChangeListener = listener;
    }

    public interface OnSizeChangeListener {
        void onSizeChange();
    }
}
