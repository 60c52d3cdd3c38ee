package alnono.loseweightappforwomen.womenworkoutathome.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.coordinatorlayout.widget.CoordinatorLayout

/**
 * Root of the workout intro page: a CoordinatorLayout whose touches can be switched off (while a
 * dialog or download runs over it), so the list and header take no taps then.
 */
class SelectTounchCoordinatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CoordinatorLayout(context, attrs, defStyleAttr) {

    var isTouchEnabled: Boolean = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!isTouchEnabled) return true
        return super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isTouchEnabled) return true
        return super.onTouchEvent(ev)
    }
}
