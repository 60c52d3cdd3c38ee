package unnamed;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that lets one click through per MIN_INTERVAL milliseconds, so a double tap does
 * not run an action twice. Its subclasses come from several versions of this class and each fills
 * in one hook (onSingleClick, onViewClick, onClicked or onViewClicked); a hook a subclass does not fill in does
 * nothing.
 */
public abstract class ClickListener implements View.OnClickListener {
    public static final long MIN_INTERVAL = 600L;

    private long lastClickTime;

    @Override
    public final void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < MIN_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onSingleClick(view);
        onViewClick(view);
        onClicked(view);
        onViewClicked(view);
    }

    public void onSingleClick(View view) {
    }

    public void onViewClick(View view) {
    }

    public void onClicked(View view) {
    }

    public void onViewClicked(View view) {
    }
}
