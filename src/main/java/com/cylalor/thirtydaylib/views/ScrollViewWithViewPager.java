/*
 * A ScrollView that decides, for each gesture, whether its parent may intercept the touches. It
 * claims the gesture on press and on mostly horizontal moves, and hands vertical drags back to the
 * parent only when it is already scrolled to its top or bottom. lastX and lastY carry the previous
 * raw position between events, and ScrollView then dispatches every event as usual.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewWithViewPager extends ScrollView {

    public ScrollViewWithViewPager(Context context, AttributeSet attrs,
                                   int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScrollViewWithViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Raw screen position of the previous down or move event.
     */
    int lastX;
    int lastY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastX = x;
                lastY = y;
                // 保证子View能够接收到Action_move事件
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // A move counts as horizontal only if its x change beats its y change by more than
                // 10 px: dx 15 with dy 3 qualifies, but dx 12 with dy 3 does not.
                if (Math.abs(x - lastX) > Math.abs(y - this.lastY) + 10) {
                    // 左右滑动时,让父布局不拦截触摸事件
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (Math.abs(y - this.lastY) > Math.abs(x - this.lastX) + 10) {
                    // 上下滑动时
                    if (y > this.lastY) {// 下拉时
                        if (getScrollY() == 0) {
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    } else {// 上拉时
                        // The bottom is reached when scroll offset plus own height reaches the
                        // height of the child at index 0, so a child must be present there.
                        if (getScrollY() + getMeasuredHeight() >= getChildAt(0)
                                .getHeight()) {
                            getParent().requestDisallowInterceptTouchEvent(
                                    false);
                        }
                    }

                }
                lastX = x;
                lastY = y;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

}
