/*
 * BMIView draws a horizontal BMI scale with six gradient-coloured bands, numeric boundary labels
 * beneath them, and, when a positive value is set, a rounded marker bubble above the bands plus a
 * coloured dot with the category name. Setting BMIValue rounds the value, picks a band index and
 * requests layout and redraw. onMeasure runs layoutSegments and then setupPaints, which fill
 * segmentBounds, the paints, contentHeight and baseY. onDraw reads that state and resets drawY to
 * baseY, and each draw helper advances drawY so the next row starts below it.
 */
package com.cytevex.widget.bmi

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import java.math.BigDecimal

class BMIView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    /**
     * Font resource read from the textFont attribute; -1 means none, and typefaces are applied
     * only when the id is above 0.
     */
    var textFontId: Int = -1

    private var viewWidth = 0
    /**
     * Default labels for the six bands, one per entry of segmentBounds; init replaces them with
     * string resources.
     */
    private val rangeStateText = arrayOf("Severely underweight", "Underweight", "healthy weight", "Overweight", "Moderately obese", "Severely obese")
    private var rangeStateTextVL = "Very severely obese"
    private var rangeStateTextVS = "Very severely underweight"
    /**
     * Seven boundaries enclosing six bands: band i spans rangeValues[i] to rangeValues[i + 1].
     */
    private val rangeValues = floatArrayOf(15f, 16f, 18.5f, 25f, 30f, 35f, 40f)
    private val rangeText = arrayOf("15", "16", "18.5", "25", "30", "35", "40")
    /**
     * Band of the current value, 0 to 5; it selects the state text, the dot colours and the
     * segment used to place the marker.
     */
    private var rangeIndex: Int = 0
    private val segmentCount = 6

    // 空白区域与彩色条形区域比例
    var blankPercent: Float = 0.009f

    // 彩色条形rect高度(dp)
    var colorRectHeightDp: Float = 12f

    private var labelSpacing: Float = 0f
    private var segmentHeight: Float = 0f
    /**
     * Start and end x of each band, stored as pairs: band i occupies indices 2i and 2i + 1.
     */
    private val segmentBounds: FloatArray = FloatArray(segmentCount * 2)
    private val xPaint by lazy {
        Paint()
    }
    /**
     * Colour-string properties here fall back to a fixed hex colour when null or empty, and that
     * fallback is stored in the field.
     */
    var unitTextColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#796145"
            }
            return field
        }
    /**
     * Size properties here treat 0 as unset and replace it with a dp amount times density, so
     * assigning 0 restores the default.
     */
    var unitTextSize: Float = 0f
        get() {
            if (field == 0f) {
                field = 16 * density
            }
            return field
        }
    private val unitPaint by lazy {
        Paint()
    }

    // x坐标轴颜色
    var xCoordinateColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#8D9AA9"
            }
            return field
        }
    // x坐标轴数值单位高度
    var xCoordinateSize = 0f
        get() {
            if (field == 0f) {
                field = 12 * density
            }
            return field
        }

    private val statePaint by lazy {
        Paint()
    }
    var stateTextSize: Float = 0f
        get() {
            if (field == 0f) {
                field = 14 * density
            }
            return field
        }

    private val circlePaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private var baseY = 0f
    private var drawY = 0f
    private var contentHeight = 0f
    var rulerOffsetHeight: Float = 0f
        get() {
            if (field == 0f) {
                field = 2 * density
            }
            return field
        }
    var rulerColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#3B3B3B"
            }
            return field
        }
    private var rulerWidth: Float = 0f
        get() {
            if (field == 0f) {
                field = 4 * density
            }
            return field
        }
    var rulerValueTextSize: Float = 0f
        get() {
            if (field == 0f) {
                field = 16 * density
            }
            return field
        }
    private val rulerPaint by lazy {
        Paint()
    }
    var viewBackGroundColor: String? = ""
        get() {
            if (field == null || field == "") {
                field = "#00000000"
            }
            return field
        }
    private val bgPaint by lazy {
        Paint()
    }
    private val renderPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }
    private val markerPaint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    /**
     * 渐变颜色。起始和结束，每两个一组
     */
    private val colors by lazy {
        // Read as start and end pairs: band i uses indices 2i and 2i + 1, so at least twelve
        // entries are needed.
        BMIViewUtils.loadColors(this)
    }

    /**
     * Lazy, so the dp defaults in the getters scale by the display density when first read.
     */
    val density: Float by lazy {
        val metrics = context.resources.displayMetrics
        metrics.density
    }

    init {
        // Reads only the font attribute; the typed array is recycled right after.
        val levelArray = context.obtainStyledAttributes(attrs, R.styleable.BMIView)
        textFontId = levelArray.getResourceId(R.styleable.BMIView_textFont, -1)
        levelArray.recycle()

        rangeStateTextVS = context.getString(R.string.bmi_very_severely_underweight)
        rangeStateText[0] = context.getString(R.string.bmi_severely_underweight)
        rangeStateText[1] = context.getString(R.string.bmi_underweight)
        rangeStateText[2] = context.getString(R.string.bmi_healthy_weight)
        rangeStateText[3] = context.getString(R.string.bmi_overweight)
        rangeStateText[4] = context.getString(R.string.bmi_moderately_obese)
        rangeStateText[5] = context.getString(R.string.bmi_severely_obese)
        rangeStateTextVL = context.getString(R.string.bmi_very_severely_obese)
    }

    private var bmiText: String = "0"
    private var bmiValue: Float = 0f
    var BMIValue: Float
        get() = bmiValue
        set(value) {
            // Rounds half-up to one decimal, and the rounded value drives both the text and the
            // band. Example: 22.449 becomes 22.4, and the text reads "22.4".
            val bigDecimal = BigDecimal(value.toDouble())
            val bmi = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP)
            this.bmiValue = bmi.toFloat()
            bmiText = bmi.toString()

            // First boundary the value falls under picks the band. For 22.4, it is not below 16 or
            // 18.5 but is below 25, so the index is 2. Values under 16, including under 15, give
            // 0, and values of 35 or more, including over 40, give 5.
            this.rangeIndex = when {
                bmiValue < rangeValues[1] -> 0
                bmiValue < rangeValues[2] -> 1
                bmiValue < rangeValues[3] -> 2
                bmiValue < rangeValues[4] -> 3
                bmiValue < rangeValues[5] -> 4
                else -> 5
            }
            // Layout is requested because contentHeight only includes the state row when the value
            // is positive, so the measured height changes.
            requestLayout()
            postInvalidate()
        }

    /**
     * Draws from y 0 whatever baseY is, and it runs last in onDraw, so resetting drawY does not
     * affect the other rows.
     */
    private fun drawMarker(canvas: Canvas) {
        drawY = 0f
        markerPaint.style = Paint.Style.FILL_AND_STROKE
        markerPaint.isDither = true
        markerPaint.textSize = stateTextSize
        if (textFontId > 0) {
            markerPaint.typeface = ResourcesCompat.getFont(context, textFontId)
        }

        markerPaint.color = Color.parseColor("#58606B")
        val bmiValue = this.bmiValue
        // Below 15 the marker pins to the left edge, and above 40 to viewWidth. Otherwise it
        // interpolates inside its band: 22.4 in band 2 gives (22.4 - 18.5) / 6.5 = 0.6 of the way
        // from segmentBounds[4] to segmentBounds[5].
        val bmiPosition = when {
            bmiValue < rangeValues[0] -> 0f
            bmiValue > rangeValues[rangeValues.size - 1] -> viewWidth.toFloat()
            else -> {
                val low = rangeValues[rangeIndex]
                val high = rangeValues[rangeIndex + 1]
                val startX = segmentBounds[rangeIndex * 2]
                val endX = segmentBounds[rangeIndex * 2 + 1]
                startX + (bmiValue - low) / (high - low) * (endX - startX)
            }
        }

        val padding: Float = BMIViewUtils.dpToPx(this, 18f)
        val cornerRadius = padding / 2
        val arrowHeight = BMIViewUtils.dpToPx(this, 4f)
        val textMeasure = markerPaint.measureText(bmiText)
        val textWidth = textMeasure - BMIViewUtils.dpToPx(this, 5f)
        // Bubble width is the measured text, less 5dp, with a half-height cap on each side, so the
        // box is 18dp tall with round ends.
        val markerWidth = cornerRadius + textWidth + cornerRadius
        val pathHeight = padding + arrowHeight / 2
        val arrowHalfWidth = markerWidth / 2

        // The bubble is clamped to the bar's left and right ends. The arrow is computed from the
        // clamped box, so near an edge it points at the box centre rather than at bmiPosition.
        var pathLeftX = bmiPosition - arrowHalfWidth
        if (pathLeftX < segmentBounds[0]) {
            pathLeftX = 0f
        }
        if (pathLeftX > segmentBounds[segmentCount * 2 - 1] - markerWidth) {
            pathLeftX = segmentBounds[segmentCount * 2 - 1] - markerWidth
        }
        val arrowCenterX = pathLeftX + arrowHalfWidth
        val controlX1 = pathLeftX
        val controlY1 = 0f
        val controlX2 = pathLeftX + cornerRadius * 2
        val controlY2 = 0 + cornerRadius * 2

        val controlArc = RectF(controlX1, controlY1, controlX2, controlY2)
        val path = Path()
        // Starting at the top of the left cap, the arc sweeps counter-clockwise through the left
        // edge to the bottom. The path then runs along the bottom with a small downward triangle
        // at the centre, round the right cap from bottom to top, and back along the top.
        path.arcTo(controlArc, 270f, -180f, false)
        path.lineTo(arrowCenterX - arrowHeight / 2, controlY2)
        path.lineTo(arrowCenterX, controlY2 + arrowHeight / 2)
        path.lineTo(arrowCenterX + arrowHeight / 2, controlY2)
        path.lineTo(pathLeftX + cornerRadius + textWidth, controlY2)
        val centicalControlArc = RectF(pathLeftX + cornerRadius + textWidth - cornerRadius, controlY1, pathLeftX + cornerRadius + textWidth + cornerRadius, controlY2)
        path.arcTo(centicalControlArc, 90f, -180f, false)
        path.lineTo(pathLeftX + cornerRadius, controlY1)

        canvas.drawPath(path, markerPaint)

        val metrics = markerPaint.fontMetricsInt
        // 文字在标记框内垂直居中的基线
        val bottomY = pathHeight - arrowHeight / 2 - metrics.descent
        // The baseline is chosen so the text's ascent-to-descent box sits centred inside the 18dp
        // body above the arrow.
        val centerY = (bottomY + metrics.ascent) / 2 - metrics.ascent
        markerPaint.color = Color.parseColor("#FFFFFF")
        canvas.drawText(bmiText, arrowCenterX - textMeasure / 2, centerY, markerPaint)
    }

    private fun drawColorBars(canvas: Canvas) {
        // Bands start 26dp below the row origin, which leaves room for the marker bubble drawn at
        // the top.
        drawY = BMIViewUtils.dpToPx(this, 26f)
        for (i in 0 until segmentCount) {
            renderPaint.style = Paint.Style.FILL
            renderPaint.color = colors[i]

            val curRect = RectF(segmentBounds[2 * i], drawY, segmentBounds[2 * i + 1], drawY + segmentHeight)
            val left = curRect.left
            val right = curRect.right
            val vertical = curRect.top
            val startColor = colors[2 * i]
            val endColor = colors[2 * i + 1]
            // Each band gets a horizontal gradient from its own colour pair, clamped to the band's
            // x range, and is drawn with a radius of half its height so the ends are fully
            // rounded.
            val shader = LinearGradient(left, vertical, right, vertical, startColor, endColor, Shader.TileMode.CLAMP)
            renderPaint.shader = shader

            val cornerRadius = curRect.height() / 2
            canvas.drawRoundRect(curRect, cornerRadius, curRect.height() / 2, renderPaint)
        }
        drawY += segmentHeight
    }

    private fun drawStateIndicator(canvas: Canvas) {
        circlePaint.style = Paint.Style.FILL
        // The dot's diameter is one line of state text minus its descent. It sits at x 0,
        // vertically centred on the text line that follows.
        val size = statePaint.fontSpacing - statePaint.descent()
        val cx = size / 2
        val cy = drawY + statePaint.descent() + statePaint.fontSpacing / 2
        val radius = size / 2
        circlePaint.shader = LinearGradient(0f, cy, size, cy, colors[rangeIndex * 2], colors[rangeIndex * 2 + 1], Shader.TileMode.CLAMP)
        canvas.drawCircle(cx, cy, radius, circlePaint)
        drawY += statePaint.fontSpacing

        statePaint.color = ContextCompat.getColor(context, R.color.bmi_health_text_color)
        // Text outside 15 to 40 uses the extra "very severely" labels, because rangeIndex only
        // distinguishes six bands.
        if (bmiValue != 0f) {
            if (bmiValue < 15) {
                canvas.drawText(rangeStateTextVS, cx + size / 2 + BMIViewUtils.dpToPx(this, 5f), drawY, statePaint)
            } else if (bmiValue > 40) {
                canvas.drawText(rangeStateTextVL, cx + size / 2 + BMIViewUtils.dpToPx(this, 5f), drawY, statePaint)
            } else {
                canvas.drawText(rangeStateText[rangeIndex], cx + size / 2 + BMIViewUtils.dpToPx(this, 5f), drawY, statePaint)
            }
        }
    }

    private fun drawXLabels(canvas: Canvas) {
        drawY += xPaint.fontSpacing + BMIViewUtils.dpToPx(this, 8f)
        for (i in 0 until segmentCount) {
            // The first label is left-aligned at the bar start. Each later label is centred in the
            // gap before its band, which is labelSpacing wide. The last value is then
            // right-aligned at the bar end.
            if (i == 0) {
                xPaint.textAlign = Paint.Align.LEFT
                canvas.drawText(rangeText[i], segmentBounds[i * 2], drawY, xPaint)
            } else {
                xPaint.textAlign = Paint.Align.CENTER
                canvas.drawText(rangeText[i], segmentBounds[i * 2] - labelSpacing / 2, drawY, xPaint)
            }
        }
        xPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(rangeText[rangeText.size - 1], segmentBounds[segmentBounds.size - 1], drawY, xPaint)

        drawY += xPaint.descent() + BMIViewUtils.dpToPx(this, 15f)
    }

    private fun layoutSegments() {
        val blank = blankPercent

        // 各区间宽度占比（以27为分母：2, 3, 7, 5, 5, 5）
        val scaledSections = FloatArray(segmentCount)
        // The five gaps take 5 * blank of the width and the bands share the rest. With width 1000
        // and blank 0.009, bands total 955, band 0 is about 70.7 and each gap is 9, so the bar
        // spans exactly 1000.
        scaledSections[0] = (1 - 5 * blank) * 0.074074075f
        scaledSections[1] = (1 - 5 * blank) * 0.11111111f
        scaledSections[2] = (1 - 5 * blank) * 0.25925925f
        scaledSections[3] = (1 - 5 * blank) * 0.18518518f
        scaledSections[4] = (1 - 5 * blank) * 0.18518518f
        scaledSections[5] = (1 - 5 * blank) * 0.18518518f

        val segments = FloatArray(segmentCount)
        for (i in segments.indices) {
            segments[i] = viewWidth * scaledSections[i]
        }

        segmentHeight = BMIViewUtils.dpToPx(this, colorRectHeightDp)
        labelSpacing = viewWidth * blank
        var left = 0f
        for (i in 0 until segmentCount) {
            segmentBounds[i * 2] = left
            segmentBounds[i * 2 + 1] = left + segments[i]
            left += segments[i] + labelSpacing
        }
    }

    /**
     * Must run after layoutSegments, because contentHeight adds segmentHeight.
     */
    private fun setupPaints() {
        drawY = 0f
        unitPaint.isAntiAlias = true
        unitPaint.color = Color.parseColor(unitTextColor)
        unitPaint.textSize = unitTextSize

        xPaint.isAntiAlias = true
        xPaint.color = Color.parseColor(xCoordinateColor)
        xPaint.textSize = xCoordinateSize
        if (textFontId > 0) {
            xPaint.typeface = ResourcesCompat.getFont(context, textFontId)
        }

        statePaint.isAntiAlias = true
        statePaint.textSize = stateTextSize
        if (textFontId > 0) {
            statePaint.typeface = ResourcesCompat.getFont(context, textFontId)
        }

        rulerPaint.isAntiAlias = true
        rulerPaint.typeface = Typeface.DEFAULT_BOLD
        rulerPaint.color = Color.parseColor(rulerColor)
        rulerPaint.textSize = rulerValueTextSize

        // Mirrors the draw order: the 26dp marker area, the bars, 8dp and a label line, plus the
        // state row and 20dp only when a value is positive.
        contentHeight = BMIViewUtils.dpToPx(this, 26f)
        val firstRowValueHeight = contentHeight + unitPaint.descent()
        contentHeight += segmentHeight
        contentHeight += BMIViewUtils.dpToPx(this, 8f)
        contentHeight += xPaint.fontSpacing

        if (bmiValue > 0) {
            contentHeight += xPaint.descent() + statePaint.fontSpacing + statePaint.descent() + BMIViewUtils.dpToPx(this, 20f)
        }

        // If the ruler text block is taller than the marker area plus the unit descent, the
        // difference is added to the height and becomes baseY, shifting the bars down.
        val rulerValueHeight = rulerOffsetHeight + rulerPaint.descent() + rulerPaint.fontSpacing - rulerPaint.descent()
        if (rulerValueHeight > firstRowValueHeight) {
            contentHeight += (rulerValueHeight - firstRowValueHeight)
            drawY = rulerValueHeight - firstRowValueHeight
        }

        baseY = drawY

    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        bgPaint.color = Color.parseColor(viewBackGroundColor)
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), contentHeight, bgPaint)
        // Reset on every frame because each helper adds to drawY; without the reset, rows would
        // drift downward on each redraw.
        drawY = baseY
        drawColorBars(canvas)
        drawXLabels(canvas)

        if (bmiValue > 0) {
            drawStateIndicator(canvas)
            drawMarker(canvas)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Falls back to the current width when measuring yields 0.
        viewWidth = measuredWidth
        if (viewWidth == 0) {
            viewWidth = width
        }

        layoutSegments()
        setupPaints()
        // The height spec is ignored in favour of the computed content height, and 1 is added
        // because toInt truncates the fraction.
        setMeasuredDimension(viewWidth, contentHeight.toInt() + 1)
    }
}
