/*
 * Draws a drawable inside text so that its vertical centre lines up with the centre of the font's
 * ascent-to-descent box, both when measuring the line and when drawing it.
 */
package alnono.loseweightappforwomen.womenworkoutathome.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import java.lang.ref.WeakReference;

public class CenterImageSpan extends ImageSpan {
    /**
     * Weak, so the cached drawable can be reclaimed; getCachedDrawable fetches and caches it again
     * when that happens.
     */
    private WeakReference<Drawable> drawableRef;

    public CenterImageSpan(Drawable b) {
        super(b, 1);
    }

    private Drawable getCachedDrawable() {
        WeakReference<Drawable> wr = this.drawableRef;
        Drawable d = null;
        if (wr != null) {
            d = (Drawable)wr.get();
        }
        if (d == null) {
            d = getDrawable();
            drawableRef = new WeakReference<>(d);
        }

        return d;
    }

    /**
     * Draws the cached drawable centred vertically on the text line.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y,
                     int bottom, Paint paint) {
        Drawable b = getCachedDrawable();

        canvas.save();

        Paint.FontMetricsInt pfi = paint.getFontMetricsInt();
        // Worked example: ascent -20, descent 5 and a drawable 10 high give y + 5 - 12 - 5 = y -
        // 12, so the drawable spans y-12 to y-2 around the text centre near y-7.
        canvas.translate(x, y + pfi.descent - (pfi.descent - pfi.ascent) / 2
                - (b.getBounds().bottom - b.getBounds().top) / 2);

        b.draw(canvas);
        canvas.restore();
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();


        if (fm != null) {
            Paint.FontMetricsInt pfmi = paint.getFontMetricsInt();
            int fontHeight = pfmi.descent - pfmi.ascent;
            int drHeight = rect.bottom - rect.top;
            // centerY is relative to the baseline; the line's metrics are widened to the
            // drawable's height around it, and only when fm is given.
            int centerY = pfmi.ascent + fontHeight / 2;

            fm.ascent = centerY - drHeight / 2;
            fm.top = fm.ascent;
            fm.bottom = centerY + drHeight / 2;
            fm.descent = fm.bottom;
        }
        return rect.right;
    }
}
