/*
 * Draws a square circular countdown made of a background ring, a progress arc with an optional dot
 * at its head, and the whole seconds left as centred text. startCountDown creates a timer that
 * ticks every 20 ms. Each tick stores the elapsed milliseconds and the seconds left, then
 * invalidates the view. onDraw picks one of two drawing routines from progressDirection, 1 or any
 * other value. Each routine ends by calling updateAngle, so a frame draws with the angle computed
 * after the previous draw, at start, or at finish. setSpeed must run before startCountDown,
 * because both the timer length and the arc rate come from it.
 */
package com.cylalor.workoutprocesslib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.cylalor.workoutprocesslib.R;

import unnamed.FontUtil;

public class CountDownView extends View {
    /**
     * When this is false, updateAngle leaves currentAngle as it is, which freezes the arc.
     */
    public boolean enableAngleUpdate;
    /**
     * Arc angle in degrees, 0 or below. It starts at 0 and reaches -360 when the text shows 0.
     */
    private float currentAngle;
    /**
     * Milliseconds since the countdown's full length began, taken from the last tick.
     */
    private long elapsedMillis;

    private CountDownTimer countDownTimer;

    /**
     * Side length in pixels of the square view, used for both measuring and drawing.
     */
    private int size;
    private SweepGradient sweepGradient;
    private Matrix progressMatrix;
    private Matrix rotateMatrix;
    private int totalSeconds;
    private int progressColor;
    private Paint paint;
    private Typeface typeface;
    private float textSize;
    private float fixedTextSize;
    private int textColor;
    private float progressLineWidth;
    private float density;
    private int progressBgColor;
    private OnCountdownEndListener endListener;
    private int rotateEnabled;

    private String countText;
    private CountChangeListener countChangeListener;

    private float padding;
    private float dotRadius;
    private boolean showText;
    /**
     * Degrees of arc per elapsed millisecond, set by setSpeed.
     */
    private float degreesPerSecond;
    private boolean showUnit;
    private int progressDirection;
    private boolean showProgressDot;
    private int fontId;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    public interface OnCountdownEndListener {
        void onCountdownEnd();
    }

    public interface CountChangeListener {
        int getCount();
    }

    {
        showText = true;
        showUnit = false;
        showProgressDot = true;
        enableAngleUpdate = true;
        progressDirection = 0;
        progressColor = getResources().getColor(R.color.wp_countdownview_progress_color);
        progressBgColor = getResources().getColor(R.color.wp_countdownview_progress_bg_color);
        textColor = getResources().getColor(R.color.wp_countdownview_text_color);
        paint = null;
        // The default side is screen width / 3.5; for example, a 1080px-wide screen gives 308px.
        size = (int) (getResources().getDisplayMetrics().widthPixels / 3.5f);
        countText = "";
    }

    private void init(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        // The dots sit on a circle of radius size/2 - padding around the centre.
        padding = 5 * density;
        dotRadius = 4 * density;
        paint = new Paint();
        progressMatrix = new Matrix();
        rotateMatrix = new Matrix();

        paint.setAntiAlias(true);
    }

    private void drawClockwise(Canvas canvas) {
        // If no width was set, a 2dp line is used.
        if (progressLineWidth == 0) {
            progressLineWidth = 2 * density;
        }
        paint.setStrokeWidth(progressLineWidth);
        paint.setStyle(Style.STROKE);
        paint.setColor(progressBgColor);

        // The rectangle is inset by 1.2 dot radii on every side so the head dot is not clipped at
        // the view edge.
        canvas.drawArc(new RectF(dotRadius * 1.2f, dotRadius * 1.2f, size - dotRadius * 1.2f,
                        size - dotRadius * 1.2f), currentAngle - 90,
                -currentAngle - (showProgressDot ? 356 : 360), false, paint);
        paint.setStyle(Style.FILL);
        // Points on the ring use x = c + r·sin(a) and y = c - r·cos(a), with the angle a in
        // radians measured clockwise from the top.
        canvas.drawCircle(
                (float) (size / 2 + ((size / 2 - padding) * Math
                        .sin(0.0698131700797731755107201689454776227296513014413453089772663376595261256395209660312771606445313))),
                (float) (size / 2 - ((size / 2 - padding) * Math
                        .cos(0.0698131700797731755107201689454776227296513014413453089772663376595261256395209660312771606445313)))
                , 1 * density, paint);

        paint.setStyle(Style.STROKE);
        if (rotateEnabled != 0) {
            progressMatrix.setTranslate(size / 2, size / 2);
            rotateMatrix.setRotate(270, 0, 0);
            progressMatrix.setConcat(progressMatrix, rotateMatrix);
            sweepGradient.setLocalMatrix(progressMatrix);
            paint.setShader(sweepGradient);
        } else {
            paint.setColor(progressColor);
        }

        // Android measures arc angles clockwise from 3 o'clock, so 270 is the top. The negative
        // sweep grows the arc from there as currentAngle falls.
        canvas.drawArc(new RectF(dotRadius * 1.2f, dotRadius * 1.2f, size - dotRadius * 1.2f,
                        size - dotRadius * 1.2f), showProgressDot ? 266 : 270,
                (showProgressDot ? currentAngle + 1 : currentAngle), false, paint);

        paint.setShader(null);

        if (showProgressDot) {

            paint.setStyle(Style.FILL);
            canvas.drawCircle((float) (size / 2 + (size / 2 - padding) * Math
                            .sin(6.213372137099814)),
                    (float) (size / 2 - ((size / 2 - padding) * Math.cos(6.213372137099814)))
                    , 1 * density, paint);

            paint.setStrokeWidth(0);
            // The head dot follows the end of the progress arc; currentAngle is converted to
            // radians for sin and cos.
            canvas.drawCircle((float) (size / 2 + ((size / 2 - padding) * Math
                            .sin(currentAngle * Math.PI / 180))),
                    (float)
                            (size / 2 - ((size / 2 - padding) * Math
                                    .cos(currentAngle * Math.PI / 180))),
                    dotRadius,
                    paint);
        }

        if (showText) {
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);

            if (countChangeListener != null) {
                // A count listener, when set, overrides the seconds text written by the timer.
                countText = String.valueOf(countChangeListener.getCount());
            }

            paint.setColor(textColor);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }

            if (fixedTextSize == 0) {
                // Two-character text uses half the side and longer text uses two fifths of it. For
                // example, a 300px view gives 150px for "25" and 120px for "100". A fixed size is
                // scaled down to two thirds in the same way.
                if (countText.trim().length() < 3) {
                    textSize = this.size / 2.0f;
                } else {
                    textSize = (this.size / 5.0f) * 2;
                }
            } else {
                if (countText.trim().length() < 3) {
                    textSize = fixedTextSize;
                } else {
                    textSize = (fixedTextSize / 3.0f) * 2;
                }
            }

            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);

            float textWidth = paint.measureText(countText);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();

            float x = this.size / 2.0f;
            // Subtracting the midpoint of the font's top and bottom from the centre places the
            // baseline so the glyphs are centred vertically.
            float y = this.size / 2.0f - (fontMetrics.bottom + fontMetrics.top) / 2.0f;

            if (fontId != 0) {
                Typeface tf = FontUtil.getFont(getContext(), fontId);
                paint.setTypeface(tf);
                paint.setFakeBoldText(true);
            }
            canvas.drawText(countText, x, y, paint);


            if (showUnit) {
                paint.setTextSize(paint.getTextSize() * 0.7f);
                // A smaller double-quote mark is drawn just right of the text's measured width,
                // with its baseline at the view centre.
                canvas.drawText("\"", this.size / 2.0f + textWidth / 2.0f, this.size / 2.0f,
                        paint);
            }
        }

        updateAngle();
    }

    private void updateAngle() {
        if (!enableAngleUpdate) {
            return;
        }

        // The finishing "0" forces a full -360 ring, whatever the last tick's elapsed time was.
        if (countText.equals("0")) {
            currentAngle = -360;
        } else {
            // For example, speed 30 gives 360/29999 degrees per millisecond, so 15000 ms elapsed
            // gives about -180.
            currentAngle = -elapsedMillis * degreesPerSecond;
        }

    }

    private void drawCounterClockwise(Canvas canvas) {
        if (progressLineWidth == 0) {
            progressLineWidth = 2 * density;
        }
        paint.setStrokeWidth(progressLineWidth);
        paint.setStyle(Style.STROKE);
        paint.setColor(progressBgColor);

        // In this direction the background is a fixed ring starting near the top, and the progress
        // arc is drawn over it.
        canvas.drawArc(new RectF(dotRadius * 1.2f, dotRadius * 1.2f, size - dotRadius * 1.2f,
                        size - dotRadius * 1.2f), -86, showProgressDot ? 352 : 360, false, paint);
        paint.setStyle(Style.FILL);
        canvas.drawCircle((float) (size / 2 + (size / 2 - padding) * Math
                        .sin(-0.0698131700797731755107201689454776227296513014413453089772663376595261256395209660312771606445313)),
                (float) (size / 2 - ((size / 2 - padding) * Math
                        .cos(-0.0698131700797731755107201689454776227296513014413453089772663376595261256395209660312771606445313)))
                , 1 * density, paint);
        paint.setStyle(Style.STROKE);
        if (rotateEnabled != 0) {
            progressMatrix.setTranslate(size / 2, size / 2);
            rotateMatrix.setRotate(270, 0, 0);
            progressMatrix.setConcat(progressMatrix, rotateMatrix);
            sweepGradient.setLocalMatrix(progressMatrix);
            paint.setShader(sweepGradient);
        } else {
            paint.setColor(progressColor);
        }

        // Here the sweep is -currentAngle, which is positive, so the arc grows clockwise from the
        // top. For example, -90 ends at 3 o'clock.
        canvas.drawArc(new RectF(dotRadius * 1.2f, dotRadius * 1.2f, size - dotRadius * 1.2f,
                        size - dotRadius * 1.2f), showProgressDot ? 274 : 270,
                (showProgressDot ? -currentAngle - 9 : -currentAngle), false,
                paint);
        paint.setShader(null);
        if (showProgressDot) {
            paint.setStyle(Style.FILL);
            canvas.drawCircle((float) (size / 2 + (size / 2 - padding) * Math
                            .sin(6.3529984772593595)),
                    (float) (size / 2 - ((size / 2 - padding) * Math.cos(6.3529984772593595)))
                    , 1 * density, paint);
            paint.setStrokeWidth(0);
            // The dot angle 356 - currentAngle, measured from the top, tracks the clockwise end of
            // this arc; for example, -90 gives 446, the same position as 86.
            canvas.drawCircle(
                    (float) (size / 2 +
                            ((size / 2 - padding) * Math.sin(
                                    (356 - currentAngle) * Math
                                            .PI / 180))),
                    (float) (size / 2 - ((size / 2 - padding) * Math
                            .cos((356 - currentAngle) * Math
                                    .PI / 180))), dotRadius, paint);
        }

        if (showText) {
            paint.setStrokeWidth(0);
            paint.setStyle(Style.FILL);

            if (countChangeListener != null) {
                countText = String.valueOf(countChangeListener.getCount());
            }

            paint.setColor(textColor);
            if (typeface != null) {
                paint.setTypeface(typeface);
            }

            if (fixedTextSize == 0) {
                if (countText.trim().length() < 3) {
                    textSize = this.size / 2.0f;
                } else {
                    textSize = (this.size / 5.0f) * 2;
                }
            } else {
                if (countText.trim().length() < 3) {
                    textSize = fixedTextSize;
                } else {
                    textSize = (fixedTextSize / 3.0f) * 2;
                }
            }

            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);

            float textWidth = paint.measureText(countText);
            Paint.FontMetrics fontMetrics = paint.getFontMetrics();

            float x = this.size / 2.0f;
            float y = this.size / 2.0f - (fontMetrics.bottom + fontMetrics.top) / 2.0f;

            if (fontId != 0) {
                Typeface tf = FontUtil.getFont(getContext(), fontId);
                paint.setTypeface(tf);
                paint.setFakeBoldText(true);
            }
            canvas.drawText(countText, x, y, paint);


            if (showUnit) {
                paint.setTextSize(paint.getTextSize() * 0.7f);
                canvas.drawText("\"", this.size / 2.0f + textWidth / 2.0f, this.size / 2.0f,
                        paint);
            }
        }
        updateAngle();
    }

    public void setBgColor(int color) {
        progressBgColor = color;
    }

    public void setColor(int color) {
        progressColor = color;
    }

    public void setCountChangeListener(CountChangeListener listener) {
        this.countChangeListener = listener;
    }

    public void setFontId(int fontId) {
        this.fontId = fontId;
    }

    public void setOnCountdownEndListener(OnCountdownEndListener listener) {
        endListener = listener;
    }

    public void setProgressDirection(int direction) {
        progressDirection = direction;
    }

    public void setProgressLineWidth(float width) {
        progressLineWidth = width;
    }

    public void setShowProgressDot(boolean show) {
        showProgressDot = show;
    }

    public void setShowText(boolean show) {
        showText = show;
    }

    public void setShowUnit(boolean show) {
        showUnit = show;
    }

    public void setSpeed(int speed) {
        totalSeconds = speed;
        // The value is degrees per millisecond. The -1 matches the timer length of speed·1000 - 1
        // ms, so the arc nears -360 at the last tick; for example, 30 gives 360/29999.
        degreesPerSecond = 360.0f / (speed * 1000 - 1);
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    public void setTextSize(float size) {
        fixedTextSize = size;
    }

    /**
     * Set typeface which used to draw the text
     */
    public void setTextTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setWidth(int width) {
        // This takes effect at the next measure, since onMeasure always reports size by size.
        size = width;
    }

    public void pauseCountDown() {
        if (countDownTimer != null) {
            countDownTimer.pause();
        }
    }

    public void startCountDown(int leftSecond) {
        // A running timer is cancelled first, so only one timer ever drives this view.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        // leftSecond is subtracted from the total, so callers pass elapsed seconds. For example,
        // 30 total and 12 passed gives 17999 ms.
        countDownTimer = new CountDownTimer((totalSeconds * 1000 - (leftSecond * 1000) - 1), 20L);
        countDownTimer.setTickListener(new CountDownTimer.TickListener() {
            @Override
            public void onFinish() {
                countText = "0";
                updateAngle();
                invalidate();
                if (endListener != null) {
                    endListener.onCountdownEnd();
                }
            }

            @Override
            public void onTick(long millisLeft) {
                // Elapsed time counts from the full length; for example, 30 s with 17999 ms left
                // gives 12001.
                elapsedMillis = totalSeconds * 1000 - millisLeft;
                // Rounds up to whole seconds, so 29999 ms shows 30 and 999 ms shows 1. The 0 is
                // set only in onFinish.
                countText = String.valueOf(millisLeft / 1000 + 1);
                invalidate();
            }
        });
        countDownTimer.start();

        // The angle is set at once, so the first frame after a restart matches the new elapsed
        // time.
        updateAngle();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (countDownTimer != null) {
            // Cancelling on detach stops ticks from invalidating a view that is no longer
            // attached.
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (progressDirection == 1) {
            drawClockwise(canvas);
        } else {
            drawCounterClockwise(canvas);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored and the view always takes size by size pixels.
        setMeasuredDimension(size, size);
    }
}
