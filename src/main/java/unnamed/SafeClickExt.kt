package unnamed

import android.os.SystemClock
import android.view.View

/** Minimum time between two handled clicks of one view, in milliseconds. */
private const val SAFE_CLICK_INTERVAL = 600L

/**
 * Click listener that ignores a click coming within SAFE_CLICK_INTERVAL of the last handled one,
 * so a double tap does not open a screen or dialog twice.
 */
fun View.setOnSafeClick(action: (View) -> Unit) {
    var lastClick = 0L
    setOnClickListener { view ->
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= SAFE_CLICK_INTERVAL) {
            lastClick = now
            action(view)
        }
    }
}
