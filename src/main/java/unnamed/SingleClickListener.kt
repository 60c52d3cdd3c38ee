package unnamed

import android.view.View

/** A SafeClickListener whose callback is onSingleClick. */
abstract class SingleClickListener : SafeClickListener() {
    abstract fun onSingleClick(v: View)

    override fun onSafeClick(v: View) {
        onSingleClick(v)
    }
}
