// Stand-in for MPAndroidChart (com.github.mikephil.charting), which is not served: only the members the
// app calls, under the (minified) member names its chart files use.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/** Draws bars, their values and the highlighted bars on a Canvas. */
public class BarChartRenderer {
    /** the chart */
    protected BarDataProvider g;
    /** animator */
    protected ChartAnimator b;
    /** view port */
    protected ViewPortHandler a_4;
    /** bar paint */
    protected Paint c;
    /** highlight paint */
    protected Paint d;
    /** value text paint */
    protected Paint e;
    /** bar rect of the highlight */
    protected RectF h = new RectF();
    /** one buffer per data set */
    protected BarBuffer[] i;
    /** shadow paint */
    protected Paint j;
    /** border paint */
    protected Paint k;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        this.g = chart;
        this.b = animator;
        this.a_4 = viewPortHandler;
        c = new Paint(Paint.ANTI_ALIAS_FLAG);
        c.setStyle(Paint.Style.FILL);
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.rgb(0, 0, 0));
        d.setAlpha(120);
        e = new Paint(Paint.ANTI_ALIAS_FLAG);
        e.setColor(Color.rgb(63, 63, 63));
        e.setTextAlign(Paint.Align.CENTER);
        e.setTextSize(Utils.e(9f));
        j = new Paint(Paint.ANTI_ALIAS_FLAG);
        j.setStyle(Paint.Style.FILL);
        k = new Paint(Paint.ANTI_ALIAS_FLAG);
        k.setStyle(Paint.Style.STROKE);
    }

    /** initBuffers */
    public void initBuffers() {
        BarData data = g.getBarData();
        i = new BarBuffer[data.f()];
        for (int n = 0; n < i.length; n++) {
            // Each buffer holds four floats per entry, even for stacked bars, while the library
            // sizes each buffer by the entry count times the stack size.
            i[n] = new BarBuffer(data.e(n).H0() * 4);
        }
    }

    /** drawData */
    public void drawData(Canvas canvas) {
        BarData data = g.getBarData();
        if (i == null || i.length != data.f()) {
            initBuffers();
        }
        for (int n = 0; n < data.f(); n++) {
            IBarDataSet set = data.e(n);
            if (i[n].c() != set.H0() * 4) {
                i[n] = new BarBuffer(set.H0() * 4);
            }
            j(canvas, set, n);
        }
    }

    /** drawDataSet */
    protected void j(Canvas canvas, IBarDataSet dataSet, int index) {
        // Only plain filled rects are drawn here; the library also draws shadows, borders, fills
        // and gradients when they are set.
        Transformer trans = g.a(dataSet.E0());
        BarBuffer buffer = i[index];
        buffer.b(b.a(), b.b());
        buffer.g(index);
        buffer.h(g.e(dataSet.E0()));
        buffer.f(g.getBarData().u());
        buffer.e(dataSet);
        trans.k(buffer.b);
        for (int n = 0; n < buffer.c(); n += 4) {
            if (!a_4.B(buffer.b[n + 2])) {
                continue;
            }
            if (!a_4.C(buffer.b[n])) {
                break;
            }
            c.setColor(dataSet.U(n / 4));
            canvas.drawRect(buffer.b[n], buffer.b[n + 1], buffer.b[n + 2], buffer.b[n + 3], c);
        }
    }

    /** drawValues: each bar's value above it */
    public void e(Canvas canvas) {
        BarData data = g.getBarData();
        if (i == null) {
            return;
        }
        // Every bar's value is drawn above it, without the library's checks of the draw-values
        // flags, stacks and negative values.
        for (int n = 0; n < data.f() && n < i.length; n++) {
            IBarDataSet set = data.e(n);
            a(set);
            BarBuffer buffer = i[n];
            for (int m = 0; m + 3 < buffer.c(); m += 4) {
                float x = (buffer.b[m] + buffer.b[m + 2]) / 2f;
                BarEntry entry = set.O(m / 4);
                k(canvas, set.K().f(entry.c()), x, buffer.b[m + 1] - Utils.e(4.5f), e.getColor());
            }
        }
    }

    /** drawHighlighted */
    public void d(Canvas canvas, Highlight[] indices) {
        BarData barData = g.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.e(high.d());
            if (set == null || !set.L0()) {
                continue;
            }
            BarEntry entry = set.t(high.h(), high.j());
            if (!h(entry, set)) {
                continue;
            }
            Transformer trans = g.a(set.E0());
            // setColor replaces the alpha of 120 set in the constructor; the library then
            // reapplies the set's highlight alpha, which this stub does not.
            d.setColor(set.C0());
            l(entry.f(), entry.c(), 0f, barData.u() / 2f, trans);
            m(high, h);
            canvas.drawRect(h, d);
        }
    }

    /** drawValue */
    public void k(Canvas canvas, String text, float x, float y, int color) {
        e.setColor(color);
        canvas.drawText(text, x, y, e);
    }

    /** isInBoundsX: the entry is among those drawn */
    protected boolean h(Entry entry, IBarDataSet set) {
        if (entry == null) {
            return false;
        }
        for (int n = 0; n < set.H0(); n++) {
            if (set.O(n) == entry) {
                return n < set.H0() * b.a();
            }
        }
        return false;
    }

    /** applyValueTextStyle */
    protected void a(IBarDataSet set) {
        // The typeface is the default and the size is fixed at 9 dp, while the library takes both
        // from the data set.
        e.setTypeface(null);
        e.setTextSize(Utils.e(9f));
    }

    /** prepareBarHighlight */
    protected void l(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        h.set(x - barWidthHalf, y1, x + barWidthHalf, y2);
        trans.p(h);
    }

    /** setHighlightDrawPos */
    protected void m(Highlight high, RectF bar) {
        high.setDraw(bar.centerX(), bar.top);
    }
}
