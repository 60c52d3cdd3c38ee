/*
 * Draws a circular progress indicator: a full ring in one colour, then the progress share in a
 * second colour as a stroked arc along the ring or as a filled pie wedge, starting at twelve
 * o'clock, and optionally the percentage as centred text. Colours, sizes, max, text visibility and
 * style are read once from styled attributes in the constructor. setProgress clamps its value to
 * max and posts a redraw, so it can be called off the UI thread; the other setters only store
 * their value.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import alnono.loseweightappforwomen.womenworkoutathome.R;

public class RoundProgressBar extends View {
    /**
     * 画笔对象
     */
    private Paint paint = new Paint();

    /**
     * 圆环的颜色
     */
    private int cricleColor;

    /**
     * 圆环进度的颜色
     */
    private int cricleProgressColor;

    /**
     * 中间进度百分比的字符串的颜色
     */
    private int textColor;

    /**
     * 中间进度百分比的字符串的字体大小
     */
    private float textSize;

    /**
     * 圆环的宽度
     */
    private float roundWidth;

    /**
     * 最大进度
     */
    private int max;

    /**
     * 当前进度
     */
    private int progress;

    /**
     * 是否显示中间的进度
     */
    private boolean textVisible;

    /**
     * 进度的风格，实心或者空心
     */
    private int style;

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Attributes are read by index into the RoundProgressBar styleable array, each with a
        // fallback: red ring, green progress and text, text size 15 and ring width 5 in pixels,
        // max 100, text shown, style 0.
        TypedArray mTypedArray = context.obtainStyledAttributes(
                attrs, R.styleable.RoundProgressBar);

        cricleColor = mTypedArray.getColor(4,
                0xFFFF0000);
        cricleProgressColor = mTypedArray.getColor(
                5, 0xFF00FF00);
        textColor = mTypedArray.getColor(8,
                0xFF00FF00);
        textSize = mTypedArray.getDimension(11, 15);
        roundWidth = mTypedArray.getDimension(6,
                5);
        max = mTypedArray.getInteger(2, 100);
        textVisible = mTypedArray.getBoolean(10, true);
        style = mTypedArray.getInt(7, 0);
        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Only the width sets centre and radius, so the drawing assumes a square view. Width 100
        // with roundWidth 10 gives centre 50 and radius 45, and the stroke then spans 40 to 50
        // from the centre, touching the edges.
        int centre = getWidth() / 2; // 获取圆心坐标
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径

        /**
         * 画最外层的大圆环
         */
        paint.setColor(cricleColor); // 设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setAntiAlias(true); // 消除锯齿
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        // 圆弧，圆心的x坐标,y坐标，半径
        RectF oval = new RectF(centre - radius, centre
                - radius, centre + radius, centre + radius);

        /**
         * 画圆弧 ，画圆环的进度
         */

        // 设置进度是实心还是空心
        paint.setColor(cricleProgressColor); // 设置进度的颜色
        // A style other than 0 or 1 draws no progress, only the ring and the text.
        switch (style) {
            case 0: { // 空心
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
                // Integer sweep: progress 1 of max 100 gives 3 degrees, not 3.6; a max of 0 draws
                // no sweep.
                canvas.drawArc(oval, -90, max == 0 ? 0 : (progress * 360) / max, false,
                        paint); // 根据进度画圆弧
                break;
            }
            case 1: { // 实心
                // The solid style uses the whole square from (0,0) to twice the centre, so the
                // wedge covers the ring; it is skipped at zero progress or a max of 0.
                oval = new RectF(centre - centre, centre - centre, centre
                        + centre, centre + centre);
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
                if (progress != 0 && max != 0)
                    canvas.drawArc(oval, -90, (progress * 360) / max, true,
                            paint); // 根据进度画圆弧

                break;
            }
        }

        /**
         * 画进度百分比
         */
        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize(textSize);
        Typeface font = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(font);
        // Float division, truncated: 1 of 3 gives 33. With max 0, setProgress clamps progress to
        // 0, 0/0 is NaN, and the int cast turns that into 0%.
        int percent = (int) ((float) progress / (float) max * 100); // 中间的进度百分比
        float textWidth = paint.measureText(percent + "%");
        if (textVisible) {
            // Centred horizontally by the measured text width; adding 2/5 of the text size to the
            // baseline lowers the text to about the vertical centre.
            canvas.drawText(percent + "%", centre - textWidth / 2, centre + textSize * 2 / 5,
                    paint); // 画出进度百分比
        }

    }

    public int getCricleColor() {
        return cricleColor;
    }

    /**
     * Colour and size setters do not invalidate, so a change appears only on the next redraw.
     */
    public void setCricleColor(int cricleColor) {
        this.cricleColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return cricleProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.cricleProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * Zero is allowed. Current progress is neither clamped nor redrawn here, so a progress above a
     * lowered max stays until setProgress is called again.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        // A value above max is cut down to max; for example, 150 with max 100 stores 100.
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

}
