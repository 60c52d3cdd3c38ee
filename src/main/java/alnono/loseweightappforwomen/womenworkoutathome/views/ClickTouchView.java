package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ClickTouchView extends View {
    private OnClickListener clickListener;
    private OnTouchListener touchListener;
    float downX;
    float downY;
    boolean downDispatched = false;

    public ClickTouchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        try {
            if (handleTouch(event)) {
                return true;
            }
            if (touchListener != null) {
                return touchListener.onTouch(this, event);
            }
            return false;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }

    private boolean handleTouch(MotionEvent event) {
        // The start point is stored and the down is consumed, so the
        // touch listener never gets the real down.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downDispatched = false;
            downX = event.getX();
            downY = event.getY();
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Moves under 25 px on both axes are swallowed as tap jitter.
            if (Math.abs(event.getX() - downX) < 25.0f && Math.abs(event.getY() - downY) < 25.0f) {
                return true;
            }
            // Once the finger moves beyond the tap slop, re-dispatch the move as a down event to the touch listener
            if (!downDispatched) {
                downDispatched = true;
                // This rewrites the caller's event in place, and only for the first move past the
                // slop.
                event.setAction(MotionEvent.ACTION_DOWN);
            }
            return false;
        } else if (event.getAction() != MotionEvent.ACTION_UP || Math.abs(event.getX() - downX) >= 25.0f || Math.abs(event.getY() - downY) >= 25.0f || this.clickListener == null) {
            return false;
        } else {
            this.clickListener.onClick(this);
            return true;
        }
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        this.clickListener = l;
    }

    public void setOnTouchEvent(OnTouchListener l) {
        this.touchListener = l;
    }
}
