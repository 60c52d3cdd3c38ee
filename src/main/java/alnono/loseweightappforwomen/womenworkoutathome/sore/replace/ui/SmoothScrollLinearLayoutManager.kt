/*
 * Smooth scrolling goes through SpeedScroller. Each smoothScrollToPosition call first sets a speed
 * of 15000 on SpeedScroller itself. It then builds a scroller that uses the type last passed to
 * setScrollType, which defaults to 0.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SmoothScrollLinearLayoutManager(context: Context) : LinearLayoutManager(context) {
    private var scrollDuration: Float = 15000f
    private var scrollType: Int = 0

    /**
     * Builds a new scroller on every call, so a setScrollType change takes effect on the next
     * scroll.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        SpeedScroller.setSpeed(scrollDuration)
        val speedScroller = SpeedScroller(recyclerView.context, scrollType)
        speedScroller.targetPosition = position
        startSmoothScroll(speedScroller)
    }

    fun setScrollType(scrollType: Int) {
        this.scrollType = scrollType
    }
}
