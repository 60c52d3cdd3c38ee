/*
 * A long press sets repeating and posts the runnable, which calls the listener and reposts itself
 * every interval while repeating stays true. Lifting or cancelling clears the flag and removes the
 * queued post. setRepeatListener must have been called, or the runnable finds no listener and
 * stops after one run.
 */
package com.obrobex.customplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A +/- button that, held down, repeats its step: after a long press the repeat listener runs
 * every interval until the finger lifts. A plain tap is an ordinary click.
 */
public class CPLongClickButton extends AppCompatImageView {
    public interface RepeatListener {
        void onRepeat();
    }

    private RepeatListener repeatListener;
    private long interval;
    private boolean repeating;

    private final Runnable repeat = new Runnable() {
        @Override
        public void run() {
            if (repeating && repeatListener != null) {
                repeatListener.onRepeat();
                // Reposting from inside run makes the loop, so with an interval of 100 a
                // two-second hold gives about twenty steps.
                postDelayed(this, interval);
            }
        }
    };

    public CPLongClickButton(Context context) {
        this(context, null);
    }

    public CPLongClickButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnLongClickListener(v -> {
            repeating = true;
            post(repeat);
            // Returning true consumes the long click, so no ordinary click follows the hold.
            return true;
        });
    }

    public void setRepeatListener(RepeatListener listener, long interval) {
        this.repeatListener = listener;
        this.interval = interval;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            repeating = false;
            // run also checks the flag, so a queued repeat does nothing once the finger is up.
            removeCallbacks(repeat);
        }
        // super still handles every event, so a short tap fires the ordinary click.
        return super.onTouchEvent(event);
    }
}
