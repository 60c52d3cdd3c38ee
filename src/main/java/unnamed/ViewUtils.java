package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers: a click that runs delayMillis after the tap and ignores taps while one is pending
 * or within MIN_INTERVAL of the last, and layout params given in dp.
 */
public final class ViewUtils {
    public static final long MIN_INTERVAL = 500L;

    private ViewUtils() {
    }

    public static void clickWithDelay(final View view, final long delayMillis, final View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(final View v) {
                long now = SystemClock.elapsedRealtime();
                if (lastClick != 0L && now - lastClick < Math.max(MIN_INTERVAL, delayMillis)) {
                    return;
                }
                lastClick = now;
                if (listener == null) {
                    return;
                }
                if (delayMillis <= 0L) {
                    listener.onClick(v);
                } else {
                    v.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            listener.onClick(v);
                        }
                    }, delayMillis);
                }
            }
        });
    }

    /** The Kotlin default-argument form: bit 1 of mask set means "no delay given" (0 ms). */
    public static void clickWithDelay$default(View view, long delayMillis, View.OnClickListener listener, int mask, Object marker) {
        if ((mask & 1) != 0) {
            delayMillis = 0L;
        }
        clickWithDelay(view, delayMillis, listener);
    }

    /** Layout params of width (px or MATCH_PARENT/WRAP_CONTENT) and height in dp (negative: MATCH_PARENT/WRAP_CONTENT). */
    public static ViewGroup.LayoutParams createLayoutParams(Context context, int width, float heightDp) {
        int height = heightDp < 0 ? (int) heightDp
                : Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, context.getResources().getDisplayMetrics()));
        return new ViewGroup.LayoutParams(width, height);
    }

    /** clickWithDelay with a Kotlin lambda ((View) -> Unit) as the action. */
    public static void clickWithDelay$default(View view, long delayMillis, final kotlin.jvm.functions.Function1 action, int mask, Object marker) {
        clickWithDelay$default(view, delayMillis, (View.OnClickListener) v -> action.invoke(v), mask, marker);
    }
}
