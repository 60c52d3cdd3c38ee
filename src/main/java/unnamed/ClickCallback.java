package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores repeated taps: a click within 600 ms after the last handled one
 * is dropped, the others go to onViewClick.
 */
public abstract class ClickCallback implements View.OnClickListener {

    private static final long MIN_INTERVAL = 600L;

    private long lastClickTime;

    public abstract void onViewClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onViewClick(v);
    }
}
