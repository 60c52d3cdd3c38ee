package unnamed

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a click coming within MIN_INTERVAL ms of the last one it passed on,
 * so a double tap opens a screen or starts a job once.
 */
abstract class SafeClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSafeClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_INTERVAL) return
        lastClickTime = now
        onSafeClick(v)
    }

    companion object {
        const val MIN_INTERVAL = 600L
    }
}
