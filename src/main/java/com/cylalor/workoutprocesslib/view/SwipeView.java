/*
 * Tracks the finger along x from its ACTION_DOWN position and moves the view right to follow it.
 * At ACTION_UP the distance is judged against half the view's width. The swiped flag makes the
 * callback fire at most once until reset clears it and moves the view back.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Swipe-to-finish area of the challenge page: a horizontal swipe over half its width tells the
 * listener once, until reset.
 */
public class SwipeView extends FrameLayout {

    public interface SwipeListener {
        void onSwiped();
    }

    private SwipeListener listener;
    private float downX;
    private boolean swiped;

    public SwipeView(Context context) {
        this(context, null);
    }

    public SwipeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeListener(SwipeListener listener) {
        this.listener = listener;
    }

    public void reset() {
        swiped = false;
        setTranslationX(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                // Returning true on DOWN is what makes the view receive the rest of the gesture.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0, so dragging left never moves the view left of its place.
                setTranslationX(Math.max(0, event.getRawX() - downX));
                return true;
            case MotionEvent.ACTION_UP:
                // Example: width 600, finger 320 px right of its start: 320 > 300, so the listener
                // is called and the view stays shifted. Only rightward distance counts.
                if (!swiped && event.getRawX() - downX > getWidth() / 2f) {
                    swiped = true;
                    if (listener != null) {
                        listener.onSwiped();
                    }
                } else {
                    // A short swipe, or any swipe after the first, snaps back.
                    setTranslationX(0);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture snaps back without a callback.
                setTranslationX(0);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
