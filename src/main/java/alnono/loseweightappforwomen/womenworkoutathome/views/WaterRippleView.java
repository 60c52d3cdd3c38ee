/*
 * Attaching starts an endless 1.5 s linear animator that sweeps phase through one full turn and
 * redraws on every frame; detaching cancels it. setCorner and setLevel only store their converted
 * or clamped value and ask for a redraw. onDraw clips to the rounded box, puts the surface at the
 * height level gives, and paints the back wave and then the front wave over it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Water filling a rounded box up to a level (0-1), its surface a moving sine ripple. Two waves,
 * half a wavelength apart, are drawn over each other. The corner radius is set in dp.
 */
public class WaterRippleView extends View {
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();
    private final Path wave = new Path();
    private final RectF box = new RectF();
    private float cornerRadius;
    private float level = 0.5f;
    private float phase;
    private ValueAnimator rippleAnimator;

    public WaterRippleView(Context context) {
        this(context, null);
    }

    public WaterRippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaterRippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backPaint.setColor(Color.argb(96, 76, 175, 255));
        frontPaint.setColor(Color.argb(160, 33, 150, 243));
    }

    /** Corner radius of the water's box, in dp. */
    public void setCorner(int cornerDp) {
        // dp to pixels: 8 dp at density 2 gives a 16 px radius.
        cornerRadius = cornerDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** How full the box is, from 0 (empty) to 1 (full). */
    public void setLevel(float level) {
        // Out-of-range levels are clamped: 1.3 becomes 1, and -0.2 becomes 0, which draws nothing.
        this.level = Math.max(0f, Math.min(1f, level));
        invalidate();
    }

    public float getLevel() {
        return level;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // One full period of the sine, so the restart at 0 looks the same as the end at 2π and the
        // loop has no jump.
        rippleAnimator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        rippleAnimator.setDuration(1500);
        rippleAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rippleAnimator.setInterpolator(new LinearInterpolator());
        rippleAnimator.addUpdateListener(animation -> {
            phase = (float) animation.getAnimatedValue();
            invalidate();
        });
        rippleAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (rippleAnimator != null) {
            // A new animator is made on every attach, so a view that is detached and attached
            // again gets a fresh one and never two.
            rippleAnimator.cancel();
            rippleAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn before layout or at level 0. The animator keeps asking for redraws all
        // the same.
        if (w <= 0 || h <= 0 || level <= 0f) {
            return;
        }
        box.set(0, 0, w, h);
        clip.reset();
        clip.addRoundRect(box, cornerRadius, cornerRadius, Path.Direction.CW);
        canvas.save();
        // Clipping to the rounded box trims the waves at the corners.
        canvas.clipPath(clip);
        // A full box gets a flat top. Otherwise, with h 200 and level 0.25, the surface sits at
        // 150 and crests swing 8 px either way, from 142 to 158.
        float amplitude = level >= 1f ? 0f : h * 0.04f;
        float surface = h * (1f - level);
        // The back wave is shifted by π, so its crests sit under the front wave's troughs. It is
        // drawn first, so the front wave lies over it.
        drawWave(canvas, w, h, surface, amplitude, phase + (float) Math.PI, backPaint);
        drawWave(canvas, w, h, surface, amplitude, phase, frontPaint);
        canvas.restore();
    }

    private void drawWave(Canvas canvas, int w, int h, float surface, float amplitude, float shift,
                          Paint paint) {
        wave.reset();
        // The path starts at the bottom left and ends at the bottom right, so close() fills
        // everything below the surface line.
        wave.moveTo(0, h);
        // k makes one wavelength exactly the view's width.
        double k = 2 * Math.PI / w;
        // Points are sampled every 4 px. The extra point after the loop reaches x = w when the
        // width is not a multiple of 4.
        for (int x = 0; x <= w; x += 4) {
            wave.lineTo(x, surface + amplitude * (float) Math.sin(k * x + shift));
        }
        wave.lineTo(w, surface + amplitude * (float) Math.sin(k * w + shift));
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
