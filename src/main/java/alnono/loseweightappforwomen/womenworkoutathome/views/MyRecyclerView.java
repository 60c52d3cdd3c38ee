/*
 * RecyclerView subclass that changes two behaviours of the base class. Nested-scroll dispatch
 * reports false when the window offset stayed at zero. Touch handling turns an
 * IllegalArgumentException into a false result instead of letting it propagate.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class MyRecyclerView extends RecyclerView {
    private boolean touchDisabled = false;

    public MyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        try {
            boolean result = super.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
            // After super fills offsetInWindow, an offset of {0,0} yields false even if super
            // returned true. {0,-12}, a null array or one shorter than two entries pass super's
            // result through.
            if (offsetInWindow == null || offsetInWindow.length < 2 || offsetInWindow[0] != 0 || offsetInWindow[1] != 0) {
                return result;
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        try {
            // While touchDisabled is set, every event is refused before RecyclerView sees it.
            if (this.touchDisabled) {
                return false;
            }
            return super.onTouchEvent(e);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
            return false;
        }
    }

    public MyRecyclerView(Context context) {
        super(context);
        initView();
    }

    public MyRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
}
