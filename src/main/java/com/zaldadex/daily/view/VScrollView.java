/*
 * A vertical ScrollView that leaves mostly-horizontal drags to its children. onInterceptTouchEvent
 * keeps the raw down position and compares each move against it.
 */
package com.zaldadex.daily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class VScrollView extends ScrollView {

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = ev.getRawX();
                float moveY = ev.getRawY();
                float differenceX = moveX - downX;
                float differenceY = moveY - downY;
                // When the drag has moved further sideways than up or down, for example 30 across
                // and 10 down, it returns false so a child can take the gesture.
                if (Math.abs(differenceX) > Math.abs(differenceY)) {
                    return false;
                }
                break;
            default:
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Raw screen coordinates from ACTION_DOWN, which are valid only after a down event has been
     * seen.
     */
    private float downX;
    private float downY;

}
