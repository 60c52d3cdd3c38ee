package unnamed;

import android.os.SystemClock;
import android.view.View;

import kotlin.jvm.functions.Function1;

/**
 * Click handling with a minimum gap between two accepted clicks on the same view.
 */
public final class ViewClickUtils {
    /** Gap used when the caller gives none. */
    public static final long DEFAULT_INTERVAL = 500L;

    private ViewClickUtils() {
    }

    /** Runs action with the clicked view, ignoring clicks that come within interval ms of the last one. */
    public static <T extends View> void setClickAction(final T view, final long interval, final Function1<? super T, ?> action) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != 0L && now - lastClick < interval) {
                    return;
                }
                lastClick = now;
                action.invoke(view);
            }
        });
    }

    /** Kotlin's default-argument form: bit 0 of mask leaves interval out. */
    public static /* synthetic */ void setClickAction(View view, long interval, Function1 action, int mask, Object marker) {
        setClickAction(view, (mask & 1) != 0 ? DEFAULT_INTERVAL : interval, (Function1<? super View, ?>) action);
    }
}
