// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** Maps values (x, y) to pixels inside the view port: x grows right, y grows up. */
public class Transformer {
    private final ViewPortHandler viewPortHandler;
    private float xMin;
    private float xRange = 1f;
    private float yMin;
    private float yRange = 1f;
    private boolean inverted;

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /** prepareMatrixValuePx */
    public void prepare(float xMin, float xRange, float yMin, float yRange, boolean inverted) {
        this.xMin = xMin;
        this.xRange = xRange == 0f ? 1f : xRange;
        this.yMin = yMin;
        this.yRange = yRange == 0f ? 1f : yRange;
        this.inverted = inverted;
    }

    private float px(float x) {
        RectF c = viewPortHandler.getContentRect();
        return c.left + (x - xMin) / xRange * c.width();
    }

    private float py(float y) {
        RectF c = viewPortHandler.getContentRect();
        float f = (y - yMin) / yRange * c.height();
        return inverted ? c.top + f : c.bottom - f;
    }

    /** pointValuesToPixel: pairs of x, y */
    public void k(float[] pts) {
        for (int i = 0; i + 1 < pts.length; i += 2) {
            pts[i] = px(pts[i]);
            pts[i + 1] = py(pts[i + 1]);
        }
    }

    /** rectValueToPixel */
    public void p(RectF r) {
        float l = px(r.left);
        float rt = px(r.right);
        float t = py(r.top);
        float b = py(r.bottom);
        r.set(Math.min(l, rt), Math.min(t, b), Math.max(l, rt), Math.max(t, b));
    }

    /** getPixelForValues */
    public MPPointD e(float x, float y) {
        return MPPointD.b(px(x), py(y));
    }
}
