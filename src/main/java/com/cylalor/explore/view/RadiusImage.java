/*
 * An image view that, below API 21, draws its image into an offscreen layer and masks it with a
 * rounded-rect path; from API 21 on it draws exactly as the parent does. setRadus writes one
 * radius into every corner slot and redraws, and onDraw reads those slots each frame.
 */
package com.cylalor.explore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RadiusImage extends AppCompatImageView {
    private Path clipPath;
    /**
     * An x and y radius for each of the four corners, in the order Path.addRoundRect reads them;
     * all zero gives square corners.
     */
    private float[] radii = new float[]{0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F};
    private Paint clipPaint;
    private Xfermode xfermode;

    public RadiusImage(Context context) {
        super(context);
        this.initPaints();
    }

    public RadiusImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initPaints();
    }

    public RadiusImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.initPaints();
    }

    private void initPaints() {
        this.clipPath = new Path();
        this.clipPaint = new Paint();
        // DST_IN keeps the drawn image only where the mask path is painted, so pixels outside the
        // rounded rect become transparent.
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    }

    protected void onDraw(Canvas canvas) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.onDraw(canvas);
        } else {
            RectF rect = new RectF();
            rect.set(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight());
            // The layer isolates this view's pixels so the mask clears only them, not what the
            // canvas already held; restore composites the result back.
            canvas.saveLayer(rect, (Paint) null, 31);
            super.onDraw(canvas);
            this.clipPaint.reset();
            this.clipPath.reset();
            this.clipPath.addRoundRect(rect, this.radii, Path.Direction.CCW);
            this.clipPaint.setAntiAlias(true);
            this.clipPaint.setStyle(Paint.Style.FILL);
            this.clipPaint.setXfermode(this.xfermode);
            canvas.drawPath(this.clipPath, this.clipPaint);
            this.clipPaint.setXfermode((Xfermode) null);
            canvas.restore();
        }

    }

    public void setRadus(float radius) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21 on the radius is not stored, and onDraw ignores radii there.
            return;
        }

        for (int i = 0; i < this.radii.length; ++i) {
            this.radii[i] = radius;
        }

        this.invalidate();
    }
}
