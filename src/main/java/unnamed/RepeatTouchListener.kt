/*
 * Each press clicks at once and posts a main-thread runnable that keeps clicking while the view
 * stays touched and enabled. Release, cancel or a disabled view removes the runnable and clears
 * the pressed state.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View

/**
 * Touch listener for +/- buttons: a press clicks once, and holding it clicks again after
 * initialDelay ms and then every interval ms until released.
 */
class RepeatTouchListener(
    private val initialDelay: Int,
    private val interval: Int,
    private val clickListener: View.OnClickListener
) : View.OnTouchListener {
    private val handler = Handler(Looper.getMainLooper())
    private var touchedView: View? = null

    private val repeat = object : Runnable {
        override fun run() {
            val view = touchedView ?: return
            if (view.isEnabled) {
                // Posting before the click means that, with initialDelay 400 and interval 100,
                // clicks fall at 0, 400, 500 and 600 ms.
                handler.postDelayed(this, interval.toLong())
                clickListener.onClick(view)
            } else {
                stop()
            }
        }
    }

    private fun stop() {
        handler.removeCallbacks(repeat)
        touchedView?.isPressed = false
        touchedView = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Removes any pending repeat first, so a second down never leaves two runnables
                // posted.
                handler.removeCallbacks(repeat)
                handler.postDelayed(repeat, initialDelay.toLong())
                touchedView = view
                view.isPressed = true
                clickListener.onClick(view)
                // Returning true keeps the UP or CANCEL of this gesture coming here.
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                stop()
                return true
            }
        }
        // Other actions, such as moves, leave the repeat running.
        return false
    }
}
