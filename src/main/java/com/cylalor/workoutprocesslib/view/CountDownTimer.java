/*
 * Keeps the time left in two forms: while running, as an end time on the elapsed-realtime clock;
 * while paused, as a plain millisLeft. start turns millisLeft into endTime, and pause turns it
 * back. The tick runnable is posted on a main-looper handler, recomputes the time left from the
 * clock on each pass and posts itself again. Late handler callbacks therefore can't make the count
 * drift.
 */
package com.cylalor.workoutprocesslib.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Countdown on the main thread that can be paused and resumed: every interval it reports the
 * milliseconds left to its TickListener, and onFinish once none are left.
 */
public class CountDownTimer {

    public interface TickListener {
        void onTick(long millisLeft);

        void onFinish();
    }

    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TickListener tickListener;
    private long millisLeft;
    private long endTime;
    private boolean running;

    public CountDownTimer(long millisInFuture, long interval) {
        // A negative duration is clamped to zero, so such a timer finishes on its first tick.
        this.millisLeft = Math.max(0L, millisInFuture);
        this.interval = interval;
    }

    public void setTickListener(TickListener listener) {
        this.tickListener = listener;
    }

    public synchronized void start() {
        // A second start while running is ignored, so tick is never queued twice.
        if (running) {
            return;
        }
        running = true;
        // Example: 30000 ms left at clock 1000 gives endTime 31000.
        endTime = SystemClock.elapsedRealtime() + millisLeft;
        handler.post(tick);
    }

    /** Stops where it is; start() goes on from there. */
    public synchronized void pause() {
        if (!running) {
            return;
        }
        // Example: endTime 31000 paused at clock 21500 stores 9500, which the next start turns
        // into a fresh endTime.
        millisLeft = Math.max(0L, endTime - SystemClock.elapsedRealtime());
        running = false;
        handler.removeCallbacks(tick);
    }

    public synchronized void cancel() {
        // Unlike pause, millisLeft is not refreshed here, so a later start goes on from the value
        // stored at the last start or pause.
        running = false;
        handler.removeCallbacks(tick);
    }

    public long getMillisLeft() {
        // While running, the value is read from the clock, so it is current between ticks; an
        // overdue timer reads 0.
        return running ? Math.max(0L, endTime - SystemClock.elapsedRealtime()) : millisLeft;
    }

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            synchronized (CountDownTimer.this) {
                // A tick already queued when pause or cancel ran returns here without reporting.
                if (!running) {
                    return;
                }
            }
            long left = endTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                synchronized (CountDownTimer.this) {
                    running = false;
                    millisLeft = 0L;
                }
                if (tickListener != null) {
                    tickListener.onFinish();
                }
                return;
            }
            if (tickListener != null) {
                tickListener.onTick(left);
            }
            // Example: with interval 1000 and 300 left, the last tick is due after 300 ms, right
            // at the end rather than 700 ms late.
            handler.postDelayed(this, Math.min(interval, left));
        }
    };
}
