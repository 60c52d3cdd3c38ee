/*
 * Draws a BMI scale as six colored blocks separated by equal gaps, with a rounded popup below them
 * whose upward pointer marks the current BMI and whose text names its level. onMeasure derives all
 * geometry from the width: layoutSegments places the blocks, then initPaints builds the paints and
 * totals the height, so they must run in that order. onDraw paints the background, blocks and
 * popup, moving a shared drawY cursor down from baseOffset. setBMIValue rounds the value, picks
 * the level and schedules a redraw, while the style setters only store values.
 */
package com.zj.ui.resultpage.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.zj.ui.resultpage.R;

import java.math.BigDecimal;

public class BMIViewNewStyle extends View {

    /**
     * X坐标轴文案
     */
    private String xCoordinateColor = "";
    private float xCoordinateSize;
    private Paint xCoordinatePaint;


    /**
     * 刻度值文案Color
     */
    private String rulerColor = "";
    private float rulerValueTextSize;

    /**
     * 刻度线宽度 px
     */
    private float rulerWidth;

    /**
     * 刻度值 偏移距离px
     */
    private float rulerOffsetHeight;

    /**
     * 单位文案
     */
    private float unitTextSize;
    private String unitTextColor = "";
    private Paint unitPaint;

    /**
     * 数值与背景块之间文案
     */
    private float stateTextSize;
    private Paint statePaint;

    /**
     * 背景色
     */
    private String viewBackGroundColor = "";

    private Paint popPaint;

    private int popColor;

    private float density;
    private float drawY = 0;

    private int levelIndex = 0;

    /**
     * Replaced with localized strings in initResources and indexed by levelIndex, so it must stay
     * six long.
     */
    private String[] levelNames = new String[] { "Severely underweight", "Underweight", "healthy weight", "Overweight",
            "Moderately obese", "Severely obese" };

    /**
     * Seven bounds for six levels: level i spans levelThresholds[i] to levelThresholds[i + 1] when
     * the pointer is interpolated, so the scale covers 15 to 40.
     */
    private final float[] levelThresholds = { 15f, 16f, 18.5f, 25f, 30f, 35f, 40f };


    private int viewWidth;
    private float viewHeight;

    private int[] segmentColors;
    /**
     * Start and end x of each block, block i at indexes 2i and 2i + 1, filled by layoutSegments.
     */
    private float[] segmentBounds = new float[12];

    private float blankSpace;
    private float blockHeight;

    /**
     * Block height for a view 425 pixels wide; layoutSegments scales it by viewWidth / 425, e.g.
     * 56 on a 1080-wide view gives about 142.3.
     */
    private float rectHeightPx = 56;
    /**
     * Width of each of the five gaps as a share of the view width.
     */
    private float blankPercent = 0.009f;

    /**
     * Top y where drawing starts, set in initPaints and restored in every onDraw because the draw
     * steps advance drawY.
     */
    private float baseOffset;
    private float bmiValue = 0;

    public BMIViewNewStyle(Context context) {
        this(context, null);
    }

    public BMIViewNewStyle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    //1.绘画不同数值背景
    private void drawSegments(Canvas c) {
        // segmentBounds holds six pairs, so BMIColors must supply no more than six colors.
        for (int i = 0; i < segmentColors.length; i++) {
            Paint paint = new Paint();
            paint.setColor(segmentColors[i]);
            c.drawRect(segmentBounds[2 * i], drawY, segmentBounds[2 * i + 1], drawY + blockHeight,
                       paint);
        }
        drawY += blockHeight;
    }

    //2.绘画bmi现在状态的弹窗
    private void drawPopup(Canvas c) {
        //1.确定当前bmi应当绘画的位置
        float x;
        // Values below 15 pin the pointer to the left edge and values above 40 to the right edge;
        // in between it is interpolated inside the block of levelIndex. E.g. at width 1080 with
        // the default gap, block 2 spans about 210.4 to 477.8, so a BMI of 22 lands at (22 - 18.5)
        // / 6.5 * 267.4 + 210.4, about 354.4.
        if (bmiValue < levelThresholds[0]) {
            x = 0;
        } else if (bmiValue > levelThresholds[levelThresholds.length - 1]) {
            x = viewWidth;
        } else {
            float midValue = (float) bmiValue;
            float levelStart = levelThresholds[levelIndex];
            float levelEnd = levelThresholds[(levelIndex + 1)];
            float segmentStart = segmentBounds[2 * levelIndex];
            float segmentEnd = segmentBounds[2 * levelIndex + 1];
            x = (midValue - levelStart) / (levelEnd - levelStart) * (segmentEnd - segmentStart) + segmentStart;
        }

        //2.绘画对应文本
        String text = levelNames[levelIndex];
        float textWidth = popPaint.measureText(text);
        float rectX;
        // The box is centered on x but kept inside the view: near the left edge it starts at 0,
        // near the right it ends at viewWidth, and x stays at least one corner radius from that
        // edge.
        if (x - getPopWidth() / 2 < 0) {
            if (x - getPopRadiu() < 0) {
                x = getPopRadiu();
            }
            rectX = 0;
        } else if (x + getPopWidth() / 2 - viewWidth > 0) {
            if (x + getPopRadiu() > viewWidth) {
                x = viewWidth - getPopRadiu();
            }
            rectX = viewWidth - getPopWidth();
        } else {
            rectX = x - getPopWidth() / 2;
        }
        popPaint.setColor(getPopColor());


        // 防止超出正常区域，导致倒三角和圆角矩形连接的地方不完美
        if (x + getPopFlagWidth() / 2 + getPopRadiu() > viewWidth) {
            x = viewWidth - getPopRadiu() - getPopFlagWidth() / 2;
        }
        if (x - getPopFlagWidth() / 2 < getPopRadiu()) {
            x = getPopRadiu() + getPopFlagWidth() / 2;
        }


        // Upward triangle: tip at drawY + popOffset, base one pointer height lower and
        // popFlagWidth wide.
        Path path = new Path();
        path.moveTo(x, drawY + getPopOffset());
        path.lineTo(x + getPopFlagWidth() / 2, drawY + getPopOffset() + getPopFlagHeight());
        path.lineTo(x - getPopFlagWidth() / 2, drawY + getPopOffset() + getPopFlagHeight());
        path.lineTo(x, drawY + getPopOffset());

        //3.绘画当前状态的方框
        c.drawPath(path, popPaint);
        float bottom = drawY + getPopOffset() + getPopFlagHeight() + getPopHeight();
        // The box top starts a sixth of the pointer height above the pointer base, so the two
        // shapes overlap with no seam.
        RectF rect = new RectF(rectX, drawY + getPopOffset() + getPopFlagHeight() - getPopFlagHeight() / 6,
                rectX + getPopWidth(), bottom - getPopFlagHeight() / 6);
        c.drawRoundRect(rect, getPopRadiu(), getPopRadiu(), popPaint);


        //3.绘画圆角矩形内部文本
        popPaint.setColor(Color.parseColor(getRulerColor()));
        // Moves drawY to the text baseline, centering the font spacing inside the popup height;
        // drawY is left inside the popup, so onDraw must reset it before the next frame.
        drawY = drawY + getPopOffset() + getPopHeight() + getPopFlagHeight() - (getPopHeight() - popPaint.getFontSpacing()) / 2 - popPaint.descent();
        c.drawText(text, rectX + (getPopWidth() - textWidth) / 2, drawY, popPaint);
    }

    //3.计算6个色块的位置与高度
    private void layoutSegments() {
        // 根据数据占比来设置起始坐标
        float blockScale = rectHeightPx / 425f;
        float blankSpaceScale = getBlankPercent();

        // Shares of 2, 3, 7, 5, 5 and 5 out of 27 split the width left after five gaps, so blocks
        // plus gaps add up to viewWidth. E.g. width 1080 with share 0.009: each gap is 9.72,
        // 1031.4 remains, and block 0 gets 2 / 27 of that, about 76.4. Block widths do not follow
        // the threshold spans; the pointer is interpolated within each block separately.
        float[] percentage = new float[6];
        percentage[0] = 2 / 27.0f * (1 - getBlankPercent() * 5);
        percentage[1] = 3 / 27.0f * (1 - getBlankPercent() * 5);
        percentage[2] = 7 / 27.0f * (1 - getBlankPercent() * 5);
        percentage[3] = 5 / 27.0f * (1 - getBlankPercent() * 5);
        percentage[4] = 5 / 27.0f * (1 - getBlankPercent() * 5);
        percentage[5] = 5 / 27.0f * (1 - getBlankPercent() * 5);

        float[] widthArrays = new float[6];

        for (int i = 0; i < 6; i++) {
            widthArrays[i] = viewWidth * percentage[i];
        }
        //计算背景色块高度
        blockHeight = viewWidth * blockScale;

        //计算空隙
        blankSpace = viewWidth * blankSpaceScale;

        float start = 0;
        for (int i = 0; i < 6; i++) {
            segmentBounds[2 * i] = start;
            segmentBounds[2 * i + 1] = start + widthArrays[i];
            start = start + widthArrays[i] + blankSpace;
        }
    }

    //4.初始化密度、各等级文案与色块颜色
    private void initResources(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        String unitTxt = context.getString(R.string.rp_bmi_unit);
        String veryText = context.getString(R.string.rp_bmi_very_severely_underweight);
        String severeText = context.getString(R.string.rp_bmi_severely_underweight);
        String underWeightText = context.getString(R.string.rp_bmi_underweight);
        String normalText = context.getString(R.string.rp_bmi_healthy_weight);
        String overWeightText = context.getString(R.string.rp_bmi_overweight);
        String moderateText = context.getString(R.string.rp_bmi_moderately_obese);
        String severelyText = context.getString(R.string.rp_bmi_severely_obese);
        String veryObese = context.getString(R.string.rp_bmi_very_severely_obese);
        // Level slots are filled in scale order, from the lowest underweight level to the highest
        // obese level.
        levelNames[0] = severeText;
        levelNames[1] = underWeightText;
        levelNames[2] = normalText;
        levelNames[3] = overWeightText;
        levelNames[4] = moderateText;
        levelNames[5] = severelyText;
        segmentColors = BMIColors.getColors();

    }

    //5.初始Paint
    private void initPaints() {
        drawY = 0;
        unitPaint = new Paint();
        unitPaint.setAntiAlias(true);
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so color
        // setters need values such as "#RRGGBB".
        unitPaint.setColor(Color.parseColor(getUnitTextColor()));

        unitPaint.setTextSize(getUnitTextSize());
        // The height starts with the unit text line; base is that line including descent, used
        // below to decide whether the popup text needs extra room at the top.
        viewHeight = unitPaint.getFontSpacing() - unitPaint.descent();
        float base = viewHeight + unitPaint.descent();

        xCoordinatePaint = new Paint();
        xCoordinatePaint.setAntiAlias(true);
        xCoordinatePaint.setColor(Color.parseColor(getxCoordinateColor()));
        xCoordinatePaint.setTypeface(Typeface.DEFAULT_BOLD);
        xCoordinatePaint.setTextSize(getxCoordinateSize());


        statePaint = new Paint();
        statePaint.setAntiAlias(true);
        statePaint.setTextSize(getStateTextSize());


        popPaint = new Paint();
        popPaint.setAntiAlias(true);
        popPaint.setTypeface(Typeface.DEFAULT_BOLD);
        popPaint.setColor(Color.parseColor(getRulerColor()));
        popPaint.setTextSize(getRulerValueTextSize());

        // The total height adds the block, one x-axis text line and one state text line to the
        // unit line.
        viewHeight += unitPaint.descent();
        viewHeight += blockHeight;
        viewHeight += xCoordinatePaint.getFontSpacing() + xCoordinatePaint.descent();
        viewHeight += statePaint.getFontSpacing() + statePaint.descent();
        // When the ruler text plus its offset is taller than base, the difference is added to the
        // height and drawing starts that far down.
        float offset = getRulerOffsetHeight() + popPaint.descent() + popPaint.getFontSpacing() - popPaint.descent();
        if (offset > base) {
            viewHeight = viewHeight + offset - base;
            drawY = offset - base;
        }

        baseOffset = drawY;
    }

    /**
     * Popup sizes derive from this: the pointer is a seventh of the non-block height, 1.5 times as
     * wide as tall, and starts half its height below the blocks.
     */
    private float getPopFlagHeight() {
        return (viewHeight - blockHeight) / 7;
    }

    private float getPopFlagWidth() {
        return getPopFlagHeight() * 3 / 2f;
    }

    /**
     * The popup is 1.3 block heights tall, its corner radius is half that so its ends are fully
     * round, and its width adds 2.5 radii to the text width.
     */
    private float getPopHeight() {
        return blockHeight * 1.3f;
    }

    private float getPopOffset() {
        return getPopFlagHeight() / 2f;
    }

    private float getPopRadiu() {
        return getPopHeight() / 2;
    }

    private float getPopWidth() {
        String text = levelNames[levelIndex];
        return getPopRadiu() * 5 / 2f + popPaint.measureText(text);
    }


    public float getBMIValue() {
        return bmiValue;
    }

    public float getBlankPercent() {
        return blankPercent;
    }

    /**
     * Stays 0, a fully transparent ARGB color, until setPopColor is called.
     */
    public int getPopColor() {
        return popColor;
    }

    /**
     * These getters replace a null, empty or zero value with a default on first read and store it;
     * most size defaults are stored already multiplied by density.
     */
    public String getRulerColor() {
        if (rulerColor == null || rulerColor.equals("")) {
            rulerColor = "#ffffff";
        }
        return rulerColor;
    }

    public float getRulerOffsetHeight() {
        if (rulerOffsetHeight == 0) {
            rulerOffsetHeight = 2f * density;
        }
        return rulerOffsetHeight;
    }

    /**
     * Unlike the other sizes, the stored value is multiplied by density on every read, so
     * setRulerValueTextSize takes an unscaled value while setStateTextSize, setUnitTextSize and
     * setxCoordinateSize take pixels.
     */
    public float getRulerValueTextSize() {
        if (rulerValueTextSize == 0) {
            rulerValueTextSize = 16f;
        }
        return rulerValueTextSize * density;
    }

    public float getRulerWidth() {
        if (rulerWidth == 0) {
            rulerWidth = 4f * density;
        }
        return rulerWidth;
    }

    public float getStateTextSize() {
        if (stateTextSize == 0) {
            stateTextSize = 14f * density;
        }
        return stateTextSize;
    }

    public String getUnitTextColor() {
        if (unitTextColor == null || unitTextColor.equals("")) {
            unitTextColor = "#796145";
        }
        return unitTextColor;
    }

    public float getUnitTextSize() {
        if (unitTextSize == 0) {
            unitTextSize = 16f * density;
        }
        return unitTextSize;
    }

    public String getViewBackGroundColor() {
        if (viewBackGroundColor == null || viewBackGroundColor.equals("")) {
            viewBackGroundColor = "#FFFFFF";
        }
        return viewBackGroundColor;
    }

    public String getxCoordinateColor() {
        if (xCoordinateColor == null || xCoordinateColor.equals("")) {
            xCoordinateColor = "#3B3B3B";
        }
        return xCoordinateColor;
    }

    public float getxCoordinateSize() {
        if (xCoordinateSize == 0) {
            xCoordinateSize = 9f * density;
        }
        return xCoordinateSize;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint defaultBgPaint = new Paint();
        defaultBgPaint.setColor(Color.parseColor(getViewBackGroundColor()));
        canvas.drawRect(0, 0, viewWidth, viewHeight, defaultBgPaint);
        // drawSegments and drawPopup move the cursor down, so without this reset each redraw would
        // start lower.
        drawY = baseOffset;

        drawSegments(canvas);

        drawPopup(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightSpec) {
        super.onMeasure(widthMeasureSpec, heightSpec);
        this.viewWidth = getMeasuredWidth();
        // Falls back to the current width if measuring gave 0; a zero width gives zero-width
        // blocks.
        if (viewWidth == 0) {
            viewWidth = getWidth();
        }
        // layoutSegments must run first, since initPaints adds blockHeight into viewHeight.
        layoutSegments();
        initPaints();
        // One pixel is added because the cast to int drops the fraction of viewHeight.
        setMeasuredDimension(((int) viewWidth), ((int) viewHeight + 1));

    }

    //重新计算bmi数值
    public void setBMIValue(double d) {
        BigDecimal bgDecimal = new BigDecimal(d);

        // Rounds half up to two decimals, e.g. 24.996 becomes 25.00; the level below uses the
        // unrounded d, so 24.996 stays level 2 with its pointer at the end of that block.
        bgDecimal = bgDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
        bmiValue = bgDecimal.floatValue();
        bgDecimal.toPlainString();
        // Bounds are half-open: below 16 is level 0, 16 is level 1, 18.5 level 2, 25 level 3, 30
        // level 4, and 35 or more level 5.
        if (d < levelThresholds[1]) {
            levelIndex = 0;
        } else if (d < levelThresholds[2]) {
            levelIndex = 1;
        } else if (d < levelThresholds[3]) {
            levelIndex = 2;
        } else if (d < levelThresholds[4]) {
            levelIndex = 3;
        } else if (d < levelThresholds[5]) {
            levelIndex = 4;
        } else {
            levelIndex = 5;
        }
        // postInvalidate may be called off the UI thread; only a redraw follows, not a new
        // measure.
        postInvalidate();
    }

    /**
     * Setters store values without invalidating; geometry values such as this and rectHeightPx
     * apply at the next measure.
     */
    public void setBlankPercent(float blankPercent) {
        this.blankPercent = blankPercent;
    }

    public void setPopColor(int popColor) {
        this.popColor = popColor;
    }

    public void setRectHeightPx(float rectHeightPx) {
        this.rectHeightPx = rectHeightPx;
    }

    public void setRulerColor(String rullerColor) {
        this.rulerColor = rullerColor;
    }

    public void setRulerOffsetHeight(float rullerOffsetHeight) {
        this.rulerOffsetHeight = rullerOffsetHeight;
    }

    public void setRulerValueTextSize(float rullerValueTextSize) {
        this.rulerValueTextSize = rullerValueTextSize;
    }

    public void setRulerWidth(float rullerWidth) {
        this.rulerWidth = rullerWidth;
    }

    public void setStateTextSize(float stateTextSize) {
        this.stateTextSize = stateTextSize;
    }

    public void setUnitTextColor(String unitTextColor) {
        this.unitTextColor = unitTextColor;
    }

    public void setUnitTextSize(float unitTextSize) {
        this.unitTextSize = unitTextSize;
    }

    public void setViewBackGroundColor(String viewBackGroundColor) {
        this.viewBackGroundColor = viewBackGroundColor;
    }

    public void setxCoordinateColor(String xCoordinateColor) {
        this.xCoordinateColor = xCoordinateColor;
    }

    public void setxCoordinateSize(float xCoordinateSize) {
        this.xCoordinateSize = xCoordinateSize;
    }
}
