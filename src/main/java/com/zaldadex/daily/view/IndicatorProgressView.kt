/*
 * Draws a horizontal progress indicator: the current value and unit with a date line above, a
 * rounded gradient bar with a shadowed knob at the fill end, and start/end values with labels
 * below. prepareLayout styles the paints, sums the content height and turns start, end and current
 * into a fill width from the measured width; onMeasure calls it once the width is known and sizes
 * the view to that height. onDraw then calls drawCurrentValue, drawProgressBar and drawValueLabels
 * in that order, each moving the shared drawY baseline on from where the previous one left it. The
 * current, start, end and unitText setters recompute the layout and post a redraw.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.zaldadex.daily.R
import com.zaldadex.workout.dateutils.DateUtils
import unnamed.FontUtil as FontLoader

class IndicatorProgressView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    private val density: Float by lazy {
        context.resources.displayMetrics.density
    }

    private val topValuePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val bottomTextPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val datePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val unitPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val startEndValuePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val progressPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val progressBgPaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val progressCirclePaint: Paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val bgPaint: Paint by lazy { Paint() }

    private val startText: String
    private val endText: String
    /**
     * Applied on both sides, so the usable track width is viewWidth minus twice this value.
     */
    private val padding by lazy { dpToPixelsOf(14f) }

    // Content starts at the left padding
    private val positionX by lazy { padding }

    /**
     * Holds -1 when the attribute is absent; prepareLayout only applies a typeface when the id is
     * above 0.
     */
    private val digitalFontId: Int
    private val textFontId: Int
    private var startValue: Float = 0f
    private var endValue: Float = 100f
    private var currentValue: Float = 0f
    private var viewWidth: Int = 0
    /**
     * Sum of every row drawn, worked out in prepareLayout and used by onMeasure as the view
     * height.
     */
    private var contentHeight: Float = 0f
    private var progressHeight: Float = 0f
    /**
     * Running text baseline and bar top, reset by drawCurrentValue and advanced by each later draw
     * step.
     */
    private var drawY: Float = 0f
    /**
     * Fill fraction from 0 to 1, computed in prepareLayout.
     */
    private var progressRatio: Float = 0f
    private var progressWidth: Float = 0f

    /**
     * Negative values fail require with IllegalArgumentException. postInvalidate lets this run off
     * the UI thread. Before the first measure viewWidth is 0, so the fill width stays 0 until
     * onMeasure runs prepareLayout again.
     */
    var current: Float
        get() = currentValue
        @Synchronized set(progress) {
            require(progress >= 0) { "progress not less than 0" }
            this.currentValue = progress
            prepareLayout()
            postInvalidate()
        }

    var end: Float
        get() = endValue
        @Synchronized set(progress) {
            require(progress >= 0) { "progress not less than 0" }
            this.endValue = progress
            prepareLayout()
            postInvalidate()
        }

    var start: Float
        get() = startValue
        @Synchronized set(progress) {
            require(progress >= 0) { "progress not less than 0" }
            this.startValue = progress
            prepareLayout()
            postInvalidate()
        }

    var unitText: String = "kg"
        set(value) {
            field = value
            prepareLayout()
            postInvalidate()
        }


    /**
     * A null or empty value is replaced and stored as fully transparent on read, so onDraw always
     * has a colour string to parse.
     */
    var viewBackGroundColor: String? = ""
        get() {
            if (field.isNullOrEmpty()) {
                field = "#00000000"
            }
            return field
        }


    init {
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.IndicatorProgressView)

        progressHeight = typedArray.getDimension(
            R.styleable.IndicatorProgressView_progressHeight,
            dpToPixelsOf(7f)
        )
        startText =
            typedArray.getString(R.styleable.IndicatorProgressView_startText)
                ?: "Starting"
        endText =
            typedArray.getString(R.styleable.IndicatorProgressView_endText) ?: "End"
        digitalFontId =
            typedArray.getResourceId(R.styleable.IndicatorProgressView_digitalFont, -1)
        textFontId =
            typedArray.getResourceId(R.styleable.IndicatorProgressView_textFont, -1)
        // Must come after every attribute read, because the TypedArray cannot be used once
        // recycled.
        typedArray.recycle()

        // The circle shadow set below is drawn by setShadowLayer only with software rendering on
        // older hardware-accelerated canvases, so the view draws in a software layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        // Blur radius 6dp, shifted 3dp right and 3dp down.
        progressCirclePaint.setShadowLayer(
            dpToPixelsOf(6f),
            dpToPixelsOf(3f),
            dpToPixelsOf(3f),
            ContextCompat.getColor(context, R.color.weight_indicator_progress_circle_shadow_color)
        )
        progressCirclePaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_progress_circle_color)
        progressCirclePaint.style = Paint.Style.FILL
    }

    // Draws the bottom label row
    private fun drawValueLabels(canvas: Canvas) {
        // drawProgressBar leaves drawY at the bar top, so this moves past the bar, a 5dp gap and
        // one value line.
        drawY += progressHeight +
                dpToPixelsOf(5f) +
                startEndValuePaint.fontSpacing

        startEndValuePaint.textAlign = Paint.Align.LEFT
        canvas.drawText(startValue.toString(), positionX, drawY, startEndValuePaint)

        // drawCurrentValue switches unitPaint to the top unit colour, so the
        // bottom colour is set again before each use here.
        unitPaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_bottom_unit_color)
        unitPaint.textAlign = Paint.Align.LEFT
        startEndValuePaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            unitText,
            positionX + startEndValuePaint.measureText(startValue.toString()) + dpToPixelsOf(
                5f
            ),
            drawY,
            unitPaint
        )

        // The right side is laid out right to left: the unit ends at the right padding edge and
        // the end value ends 5dp before the unit.
        startEndValuePaint.textAlign = Paint.Align.RIGHT
        unitPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(unitText, viewWidth - padding, drawY, unitPaint)
        canvas.drawText(
            endValue.toString(),
            viewWidth -
                    padding -
                    unitPaint.measureText(unitText) -
                    dpToPixelsOf(5f),
            drawY,
            startEndValuePaint
        )

        // Moves below the value row's descent to the baseline of the start and end labels.
        drawY += startEndValuePaint.descent() + bottomTextPaint.fontSpacing
        bottomTextPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(startText, positionX, drawY, bottomTextPaint)
        bottomTextPaint.textAlign = Paint.Align.RIGHT
        canvas.drawText(endText, viewWidth - padding, drawY, bottomTextPaint)
    }

    private fun drawProgressBar(canvas: Canvas) {
        // Adds a 15dp gap below the date line; drawY stays at the bar top for drawValueLabels.
        drawY += dpToPixelsOf(15f)
        progressBgPaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_progress_empty_color)
        progressBgPaint.style = Paint.Style.FILL
        progressBgPaint.strokeCap = Paint.Cap.ROUND
        val progressRectF = RectF(
            positionX,
            drawY,
            viewWidth - padding,
            drawY + progressHeight
        )
        // A corner radius of half the height gives the track rounded ends.
        canvas.drawRoundRect(
            progressRectF,
            progressHeight / 2F,
            progressHeight / 2F,
            progressBgPaint
        )


        progressPaint.style = Paint.Style.FILL
        progressPaint.strokeCap = Paint.Cap.ROUND
        val progressValueRectF = RectF(
            positionX,
            drawY,
            positionX + progressWidth,
            drawY + progressHeight
        )
        // The gradient spans only the filled part, so a short fill still shows both end colours.
        progressPaint.shader = LinearGradient(
            progressValueRectF.left,
            progressValueRectF.top,
            progressValueRectF.right,
            progressValueRectF.top,
            ContextCompat.getColor(context, R.color.weight_indicator_progress_start_color),
            ContextCompat.getColor(context, R.color.weight_indicator_progress_end_color),
            Shader.TileMode.CLAMP
        )
        canvas.drawRoundRect(
            progressValueRectF,
            progressHeight / 2F,
            progressHeight / 2F,
            progressPaint
        )

        // The 8dp knob sits centred on the fill's end, at the left edge when the fill width is 0.
        canvas.drawCircle(
            progressValueRectF.right,
            progressValueRectF.centerY(),
            dpToPixelsOf(8f),
            progressCirclePaint
        )
    }

    private fun drawCurrentValue(canvas: Canvas) {
        // Resetting here is why this step must be drawn first.
        drawY = topValuePaint.fontSpacing
        val currentValueWidth = topValuePaint.measureText(currentValue.toString())
        // The value, a 5dp gap and the unit are treated as one group centred over the fill end.
        val unitValueTextWidth =
            unitPaint.measureText(unitText) + currentValueWidth + dpToPixelsOf(5f)
        var currentPosition = progressWidth
        val halfUnitTextWidth = unitValueTextWidth / 2F

        // Clamps the group centre inside the track. With a 943px track, a 100px group and a 20px
        // fill, 20 - 50 < 0, so the centre moves to 50 and the group starts at positionX.
        if (currentPosition - halfUnitTextWidth < 0) {
            currentPosition = halfUnitTextWidth
        }
        if (currentPosition + halfUnitTextWidth > viewWidth - padding * 2) {
            currentPosition = viewWidth - padding * 2 - halfUnitTextWidth
        }
        canvas.drawText(
            currentValue.toString(),
            positionX + currentPosition - unitValueTextWidth / 2,
            drawY, topValuePaint
        )
        // drawValueLabels leaves the bottom unit colour from the previous frame, so the top colour
        // is set again here.
        unitPaint.color = ContextCompat.getColor(context, R.color.weight_indicator_top_unit_color)
        unitPaint.textAlign = Paint.Align.LEFT
        canvas.drawText(
            unitText,
            positionX + currentPosition - unitValueTextWidth / 2 + currentValueWidth + dpToPixelsOf(
                5f
            ),
            drawY,
            unitPaint
        )

        // The date line sits one line lower, centred on the same clamped position using its own
        // width.
        drawY += datePaint.fontSpacing
        val dateText = DateUtils.formatDate(System.currentTimeMillis())
        canvas.drawText(
            dateText,
            positionX + currentPosition - datePaint.measureText(dateText) / 2, drawY, datePaint
        )
    }

    private fun prepareLayout() {
        drawY = 0f

        // Every paint is styled again on each call, so fonts and colours apply before heights are
        // measured below.
        topValuePaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_digital_color)
        topValuePaint.textSize = dpToPixelsOf(22f)
        if (digitalFontId > 0) {
            topValuePaint.typeface = FontLoader.getFont(context, digitalFontId)
        }
        topValuePaint.style = Paint.Style.FILL_AND_STROKE
        topValuePaint.isDither = true

        unitPaint.color = ContextCompat.getColor(context, R.color.weight_indicator_top_unit_color)
        unitPaint.textSize = dpToPixelsOf(14f)
        if (textFontId > 0) {
            unitPaint.typeface = FontLoader.getFont(context, textFontId)
        }

        datePaint.color = ContextCompat.getColor(context, R.color.weight_indicator_date_color)
        datePaint.textSize = dpToPixelsOf(14f)
        if (textFontId > 0) {
            datePaint.typeface = FontLoader.getFont(context, textFontId)
        }

        bottomTextPaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_text_color)
        bottomTextPaint.textSize = dpToPixelsOf(14f)
        if (textFontId > 0) {
            bottomTextPaint.typeface = FontLoader.getFont(context, textFontId)
        }

        startEndValuePaint.color =
            ContextCompat.getColor(context, R.color.weight_indicator_digital_color)
        startEndValuePaint.textSize = dpToPixelsOf(16f)
        if (digitalFontId > 0) {
            startEndValuePaint.typeface = FontLoader.getFont(context, digitalFontId)
        }

        // Mirrors the draw steps: value line, date line plus 15dp, bar plus 5dp, value row with
        // descent, label row with descent.
        contentHeight = 0f
        contentHeight += topValuePaint.fontSpacing
        contentHeight += datePaint.fontSpacing + dpToPixelsOf(15f)
        contentHeight += progressHeight + dpToPixelsOf(5f)
        contentHeight += startEndValuePaint.fontSpacing + startEndValuePaint.descent()
        contentHeight += bottomTextPaint.fontSpacing + bottomTextPaint.descent()

        // Both directions are handled. Start 60, end 80, current 65 gives 5 / 20 = 0.25; start 80,
        // end 60, current 65 gives (80 - 65) / 20 = 0.75. Values past either end clamp to 0 or 1,
        // and equal start and end give a full bar.
        progressRatio = when {
            endValue - startValue > 0 -> when {
                currentValue < startValue -> 0f
                currentValue > endValue -> 1f
                else -> {
                    (currentValue - startValue) /
                            (endValue - startValue)
                }
            }

            startValue - endValue > 0 -> when {
                currentValue > startValue -> 0f
                currentValue < endValue -> 1f
                else -> {
                    (startValue - currentValue) /
                            (startValue - endValue)
                }
            }

            else -> {
                1f
            }
        }

        // For example, a 943px track at ratio 0.25 gives a 235.75px fill.
        progressWidth = (viewWidth - padding * 2) * progressRatio
    }

    /**
     * The result is not rounded to a whole pixel; at density 2, 14dp gives 28.5px.
     */
    private fun dpToPixelsOf(dp: Float): Float {
        return dp * density + 0.5f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Fills only the content height across the measured width.
        bgPaint.color = Color.parseColor(viewBackGroundColor)
        canvas.drawRect(0f, 0f, viewWidth.toFloat(), contentHeight, bgPaint)

        drawCurrentValue(canvas)
        drawProgressBar(canvas)
        drawValueLabels(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Takes the width that super resolves from the spec, falling back to the current width
        // when that is 0.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        viewWidth = measuredWidth
        if (viewWidth == 0) {
            viewWidth = width
        }

        // Runs after viewWidth is set, because the fill width and content height depend on it.
        prepareLayout()

        // The height ignores heightMeasureSpec; adding 1 covers what toInt truncates, so 180.6
        // becomes 181.
        setMeasuredDimension(viewWidth, contentHeight.toInt() + 1)
    }
}
