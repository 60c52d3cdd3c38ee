package alnono.loseweightappforwomen.womenworkoutathome.views.roundview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * Frame whose content is clipped to a rounded rectangle; with no radius set the ends are fully
 * round (radius = half the height), as for a pill-shaped button.
 */
class DJRoundView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val clip = Path()
    private val rect = RectF()

    /** Corner radius in px; a negative value means half the height. */
    var radius: Float = -1f
        set(value) {
            field = value
            updateClip(width, height)
            invalidate()
        }

    init {
        setWillNotDraw(false)
    }

    private fun updateClip(w: Int, h: Int) {
        clip.reset()
        rect.set(0f, 0f, w.toFloat(), h.toFloat())
        val r = if (radius < 0) h / 2f else radius
        clip.addRoundRect(rect, r, r, Path.Direction.CW)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateClip(w, h)
    }

    override fun draw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.clipPath(clip)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }
}
