/*
 * A row's touches go first through onInterceptTouchEvent, which records where the finger went down
 * and where the content stood, and decides whether a horizontal drag has begun. From then on
 * onTouchEvent moves the content by the finger's travel and, on release, starts the open or close
 * animation. Both methods share downX, downY, startOffset and dragging, so the down event has to
 * reach onInterceptTouchEvent before any move is measured. OnSwipeItemTouchListener works beside
 * the rows, on the RecyclerView, and closes other open rows when a new touch starts.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A list row whose content (its last child) slides left to uncover the menu behind it (its first
 * child). A horizontal drag longer than the touch slop moves the content; on release the row snaps
 * open when more than half the menu shows, else closed.
 */
class SwipeItemLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startOffset = 0f
    private var dragging = false

    /**
     * The last child is drawn on top, so it covers the menu. With no children this is null, and
     * every move or animation of it is skipped.
     */
    private val contentView: View?
        get() = if (childCount > 0) getChildAt(childCount - 1) else null

    /**
     * With fewer than two children this is 0. No drag then starts in onInterceptTouchEvent, and
     * the clamp range is 0 to 0, so the content stays put.
     */
    private val menuWidth: Int
        get() = if (childCount > 1) getChildAt(0).width else 0

    /**
     * Any negative offset counts, so a row that is part way open or still animating shut is
     * reported as open.
     */
    val isOpen: Boolean
        get() = (contentView?.translationX ?: 0f) < 0f

    fun open() {
        contentView?.animate()?.translationX(-menuWidth.toFloat())?.setDuration(200)?.start()
    }

    fun close() {
        contentView?.animate()?.translationX(0f)?.setDuration(200)?.start()
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                // Starting from the current offset lets a drag continue an open row. With a 200 px
                // menu, open (-200), a 120 px drag right gives -80, and release then closes it.
                startOffset = contentView?.translationX ?: 0f
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = ev.x - downX
                // The drag must pass the slop and be more horizontal than vertical, so vertical
                // flings stay with the list. Once dragging, the parent is told not to steal the
                // rest of the gesture.
                if (!dragging && menuWidth > 0 && abs(dx) > touchSlop && abs(dx) > abs(ev.y - downY)) {
                    dragging = true
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
            }
        }
        // Returning true mid-gesture takes the events away from the content's children, so a swipe
        // doesn't also click a button in the row.
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            // Claiming the down keeps the move and up events coming here when no child took the
            // touch.
            MotionEvent.ACTION_DOWN -> return true
            MotionEvent.ACTION_MOVE -> {
                // Without a child target, later events skip onInterceptTouchEvent, so the drag
                // starts here, on the horizontal slop alone.
                if (!dragging && abs(event.x - downX) > touchSlop) {
                    dragging = true
                }
                if (dragging) {
                    // The clamp keeps the content between fully open and closed: with a 200 px
                    // menu, startOffset 0 and a 260 px drag left, the offset is -200.
                    val offset = (startOffset + event.x - downX).coerceIn(-menuWidth.toFloat(), 0f)
                    contentView?.translationX = offset
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    // Snaps at the midpoint: with a 200 px menu, an offset of -120 shows 120 >
                    // 100, so the row opens; -80 closes it.
                    if (-(contentView?.translationX ?: 0f) > menuWidth / 2f) open() else close()
                }
                dragging = false
            }
        }
        return true
    }

    /**
     * Put on the RecyclerView: a touch that lands outside the open row closes that row and is
     * consumed, so one row at most stays open.
     */
    class OnSwipeItemTouchListener(context: Context) : RecyclerView.OnItemTouchListener {

        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            // Only a new touch can close rows. Later events of the same gesture pass through
            // untouched.
            if (e.actionMasked != MotionEvent.ACTION_DOWN) {
                return false
            }
            val touched = rv.findChildViewUnder(e.x, e.y)
            var closed = false
            for (i in 0 until rv.childCount) {
                val child = rv.getChildAt(i)
                // The row under the finger is left alone, so a swipe or tap on the open row itself
                // still works.
                if (child is SwipeItemLayout && child !== touched && child.isOpen) {
                    child.close()
                    closed = true
                }
            }
            // Returning true routes the rest of this gesture to the empty onTouchEvent below, so
            // the tap that closes a row does nothing else.
            return closed
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }
}
