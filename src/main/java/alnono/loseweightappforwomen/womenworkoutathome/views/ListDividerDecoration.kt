/*
 * Draws a solid colored strip under each visible RecyclerView item. getItemOffsets reserves
 * dividerHeight pixels below every item, and onDraw paints into that gap, so both must use the
 * same height.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ListDividerDecoration(
    private val color: Int,
    private val leftInset: Int,
    private val rightInset: Int,
    private val dividerHeight: Int
) :
    RecyclerView.ItemDecoration() {
    private val paint: Paint = Paint().apply {
        color = this@ListDividerDecoration.color
        strokeWidth = dividerHeight.toFloat()
        style = Paint.Style.FILL
        flags = Paint.ANTI_ALIAS_FLAG
    }

    /**
     * Only the bottom edge gets space. The top, left and right offsets stay as RecyclerView passed
     * them in.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.bottom = dividerHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)
        if (parent.layoutManager == null) {
            return
        }
        c.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The strip starts below the bottom margin: with bottom 300, margin 4 and height 2, it
            // fills y 304 to 306. It is inset by leftInset from the margin's left edge and by
            // rightInset from the child's right edge.
            val dividerTop = (child.bottom + params.bottomMargin).toFloat()
            val dividerBottom = dividerTop + dividerHeight
            val dividerLeft = (child.left - params.leftMargin + leftInset).toFloat()
            val dividerRight = (child.right - rightInset).toFloat()
            c.drawRect(dividerLeft, dividerTop, dividerRight, dividerBottom, paint)
        }
        c.restore()
    }
}
