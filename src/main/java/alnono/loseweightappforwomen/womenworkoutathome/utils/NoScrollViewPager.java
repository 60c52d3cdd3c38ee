/*
 * A ViewPager whose swiping can be switched off with setScrollable; swiping starts enabled.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    private boolean isScrollEnabled = true;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When disabled, the pager neither takes touches from its children nor handles them
        // itself, so swipes do not change pages.
        return isScrollEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return isScrollEnabled && super.onTouchEvent(event);
    }

    public void setScrollable(boolean scrollable) {
        this.isScrollEnabled = scrollable;
    }
}
