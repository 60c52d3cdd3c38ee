package unnamed;

import android.view.View;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Click listeners that ignore repeated taps: a click within the interval after the last handled
 * one on the same view is dropped.
 */
public final class ViewClicks {

    /** Interval used when the caller leaves it out (ms). */
    public static final long DEFAULT_INTERVAL = 600L;

    private ViewClicks() {
    }

    public static <T extends View> void setClickListener(final T view, final long interval, final Function1<? super T, ?> action) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = android.os.SystemClock.elapsedRealtime();
                if (lastClick != 0L && now - lastClick < interval) {
                    return;
                }
                lastClick = now;
                action.invoke(view);
            }
        });
    }

    /** Kotlin-style defaults: bit 1 uses DEFAULT_INTERVAL. */
    public static <T extends View> void setClickListener(T view, long interval, Function1<? super T, ?> action, int mask, DefaultConstructorMarker marker) {
        setClickListener(view, (mask & 1) != 0 ? DEFAULT_INTERVAL : interval, action);
    }
}
