/*
 * Scales the drawable to fill the padded content area, keeping its aspect ratio, and aligns its
 * right or bottom edge with the content area's instead of centering it. Both constructors force
 * the MATRIX scale type so the matrix built here takes effect. The matrix is rebuilt in setFrame
 * and again after each layout pass.
 */
package com.cytevex.widget.bottomcropimageview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image view that always crops the image into the bottom-right quadrant if the image
 * is scaled such that parts of the image are out of bounds.
 */
class BottomCropImageView : AppCompatImageView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setupScaleType()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setupScaleType()
    }

    private fun setupScaleType() {
        scaleType = ImageView.ScaleType.MATRIX
    }

    /**
     * Does nothing without a drawable. setScale replaces the matrix's earlier content, so repeated
     * calls never compound.
     */
    private fun updateImageMatrix() {
        val image = drawable
        if (image != null) {
            val matrix = imageMatrix

            val width = width - paddingLeft - paddingRight
            val height = height - paddingTop - paddingBottom

            val imageWidth = image.intrinsicWidth
            val imageHeight = image.intrinsicHeight
            var scale: Float
            var dx = 0f
            var dy = 0f

            // Compares aspect ratios by cross-multiplying, with no division. Example: a 200x100
            // image in a 100x100 area gives 20000 > 10000, so scale = 1 and dx = 100 - 200 = -100,
            // which shifts the image left until its right edge meets the area's.
            if (imageWidth * height > width * imageHeight) {
                scale = height.toFloat() / imageHeight.toFloat()
                dx = width.toFloat() - (imageWidth * scale)
            } else {
                // The image is relatively taller, or the ratios are equal: width fills exactly and
                // dy <= 0 lifts the overflow off the top.
                scale = width.toFloat() / imageWidth.toFloat()
                dy = height.toFloat() - (imageHeight * scale)
            }

            matrix.setScale(scale, scale)
            matrix.postTranslate(dx, dy)
            imageMatrix = matrix
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        updateImageMatrix()
    }

    override fun setFrame(l: Int, t: Int, r: Int, b: Int): Boolean {
        // width and height still hold the previous frame here. The onLayout call recomputes the
        // matrix with the new size.
        updateImageMatrix()
        return super.setFrame(l, t, r, b)
    }
}
