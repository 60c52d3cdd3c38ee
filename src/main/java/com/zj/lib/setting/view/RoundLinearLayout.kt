/*
 * Clips a LinearLayout and its children to a rounded rectangle. The path is rebuilt from the view
 * size in onSizeChanged and whenever setRadius changes the corner radius, and draw applies it as a
 * clip around the normal drawing.
 */
package com.zj.lib.setting.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import com.zj.lib.setting.R

open class RoundLinearLayout : LinearLayout {
    private val path = Path()
    /**
     * Corner radius in pixels. The attribute constructor and setRadius convert from dp, while the
     * other constructors keep 20 unconverted.
     */
    private var radius = 20

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        val typeArray = context.obtainStyledAttributes(attrs, R.styleable.RoundLinearLayout)
        radius = dpToPx(typeArray.getInt(R.styleable.RoundLinearLayout_radius, 20))
        typeArray.recycle()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * For example, 20dp at density 3.0 gives 60 pixels, and any fractional result is truncated.
     */
    private fun dpToPx(dp: Int): Int {
        val displayMetrics = context.resources.displayMetrics
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), displayMetrics).toInt()
    }

    private fun updateRoundPath(w: Int, h: Int) {
        path.reset()
        val rectF = RectF()
        rectF.set(0f, 0f, w.toFloat(), h.toFloat())
        path.addRoundRect(rectF, radius.toFloat(), radius.toFloat(), Path.Direction.CW)
        path.close()
    }

    override fun draw(canvas: Canvas) {
        // Restoring to the saved count keeps the clip from affecting anything drawn after this
        // view.
        val saved = canvas.save()
        canvas.clipPath(path)
        super.draw(canvas)
        canvas.restoreToCount(saved)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateRoundPath(w, h)
    }

    fun setRadius(radius: Int) {
        this.radius = dpToPx(radius)
        updateRoundPath(width, height)
        invalidate()
    }

}
