/*
 * Extends the horizontal ProgressBar with a one-second stepper runnable posted on the view itself.
 * The running flag gates both start and the stepper; stop and detaching from the window clear it
 * and drop queued steps. The setters clamp values into range, and the stepper halts by itself at
 * max.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The action page's progress bar. With auto progress it moves on by itself between the page's
 * settings, one step per second while started; otherwise only setCurrentProgress moves it.
 */
public class ProgressLayout extends ProgressBar {

    private boolean autoProgress;
    private boolean running;
    /**
     * Each pass adds one and posts again only while below max; at max it clears running, so
     * isRunning turns false. Example: max 30 at progress 28 takes two more steps, then stops.
     */
    private final Runnable stepper = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (getProgress() < getMax()) {
                setProgress(getProgress() + 1);
                postDelayed(this, 1000);
            } else {
                running = false;
            }
        }
    };

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    public void setAutoProgress(boolean autoProgress) {
        this.autoProgress = autoProgress;
    }

    public void setMaxProgress(int max) {
        setMax(Math.max(0, max));
    }

    public void setCurrentProgress(int progress) {
        // Example: with max 30, setCurrentProgress(45) shows 30 and -2 shows 0.
        setProgress(Math.max(0, Math.min(progress, getMax())));
    }

    public boolean isRunning() {
        return running;
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        // Without auto progress, start only sets running and posts nothing.
        if (autoProgress) {
            // Removing first leaves at most one stepper queued.
            removeCallbacks(stepper);
            postDelayed(stepper, 1000);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(stepper);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here drops queued steps, so a view taken off the screen is not stepped.
        stop();
        super.onDetachedFromWindow();
    }

    public boolean isPlaying() {
        return isRunning();
    }
}
