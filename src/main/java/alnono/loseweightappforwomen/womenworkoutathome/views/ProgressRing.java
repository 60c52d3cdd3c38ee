/*
 * Keeps one angle and two paints and redraws from them. setProgressAngle clamps the angle and
 * requests a redraw, and setRingColor changes only the arc. onDraw fits the ring inside the
 * padding, then strokes the track and the arc on top of it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top: a faint full track, and over it an arc of
 * progressAngle degrees (0-360). The angle is animated through setProgressAngle.
 */
public class ProgressRing extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progressAngle;

    public ProgressRing(Context context) {
        this(context, null);
    }

    public ProgressRing(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressRing(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A 4dp stroke in pixels, used by both paints so that the arc lies exactly over the track.
        float stroke = 4f * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // An alpha of 51 out of 255 makes the track white at 20% opacity.
        trackPaint.setColor(Color.argb(51, 255, 255, 255));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.WHITE);
    }

    public int getProgressAngle() {
        return progressAngle;
    }

    /** The filled part in degrees, kept within 0-360. */
    public void setProgressAngle(int angle) {
        // For example, 400 becomes 360 and -20 becomes 0.
        progressAngle = Math.max(0, Math.min(360, angle));
        invalidate();
    }

    public void setRingColor(int color) {
        arcPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insetting by half the stroke width keeps the stroke's outer edge inside the view;
        // without it, half of the line would be clipped.
        float half = arcPaint.getStrokeWidth() / 2f;
        bounds.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        // A view too small for its padding plus the stroke draws nothing.
        if (bounds.width() <= 0 || bounds.height() <= 0) {
            return;
        }
        canvas.drawArc(bounds, 0f, 360f, false, trackPaint);
        if (progressAngle > 0) {
            // Canvas angles start at three o'clock and grow clockwise, so -90 starts the arc at
            // the top. For example, an angle of 90 fills the quarter from twelve to three.
            canvas.drawArc(bounds, -90f, progressAngle, false, arcPaint);
        }
    }
}
