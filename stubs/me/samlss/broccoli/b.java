// Stand-in for Broccoli's BroccoliGradientDrawable (me.samlss:broccoli, not served), under the
// short name me.samlss.broccoli.b: a placeholder that fades between two colours.
package me.samlss.broccoli;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.animation.ArgbEvaluator;
import android.view.animation.Interpolator;

/**
 * Placeholder drawable: a rounded rectangle whose paint colour, once started, fades from the start
 * colour to the end colour and back without end, redrawing itself on each animation step.
 */
public class b extends Drawable implements Animatable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float cornerRadius;
    private final ValueAnimator animator;

    public b(int startColor, int endColor, float cornerRadius, int duration, Interpolator interpolator) {
        this.cornerRadius = cornerRadius;
        paint.setColor(startColor);
        animator = ValueAnimator.ofObject(new ArgbEvaluator(), startColor, endColor);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.addUpdateListener(a -> {
            paint.setColor((Integer) a.getAnimatedValue());
            invalidateSelf();
        });
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(getBounds().left, getBounds().top, getBounds().right, getBounds().bottom,
                cornerRadius, cornerRadius, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isStarted()) animator.start();
    }

    @Override
    public void stop() {
        animator.cancel();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }
}
