package unnamed

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * The tip the home screen shows over its content when the lighthouse (ad) icon is tapped: a card
 * added to the screen's tip container, with a close button that tells the listener.
 */
class LighthouseViewImpl(activity: Activity, private val listener: LighthouseListener?) {

    private val tipView: View = LayoutInflater.from(activity).inflate(R.layout.layout_lighthouse_tip, null, false)
    private var container: FrameLayout? = null

    init {
        tipView.findViewById<View>(R.id.lighthouse_close).setOnClickListener {
            listener?.onClose()
        }
    }

    /** Adds the tip to the container (once); without a container nothing is shown. */
    fun show(activity: Activity, tipContainer: FrameLayout?) {
        if (activity.isFinishing || tipContainer == null) {
            return
        }
        if (tipView.parent == null) {
            tipContainer.addView(
                tipView,
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
            )
        }
        container = tipContainer
        tipContainer.visibility = View.VISIBLE
    }

    fun isShowing(): Boolean = tipView.parent != null

    /** Takes the tip off the screen and hides the container again. */
    fun dismiss(activity: Activity) {
        val parent = container ?: return
        parent.removeView(tipView)
        if (parent.childCount == 0) {
            parent.visibility = View.GONE
        }
        container = null
    }
}
