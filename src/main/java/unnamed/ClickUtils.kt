package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Debounced clicks: a second tap within [DEBOUNCE_MS] of the accepted one is dropped.
 */
object ClickUtils {
    const val DEBOUNCE_MS = 500L

    @JvmStatic
    fun setDebounceClick(view: View, action: () -> Unit) {
        var lastClick = 0L
        view.setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (lastClick == 0L || now - lastClick >= DEBOUNCE_MS) {
                lastClick = now
                action()
            }
        }
    }
}
