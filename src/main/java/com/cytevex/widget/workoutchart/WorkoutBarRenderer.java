/*
 * Bar chart rendering that draws every bar as a Path with rounded corners and colors it from
 * HighlightBarDataSet state: the bar whose x equals the selected value gets one set color, other
 * bars inside the min/max range another, and bars outside it the inactive color. Every data set is
 * cast to HighlightBarDataSet, so the chart must hold only that type. The bar pass fills a per-set
 * buffer with screen coordinates, and the value pass reads that same buffer back, so labels, caps
 * and markers line up with the bars only after the bar pass for that set has run.
 */
package com.cytevex.widget.workoutchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

import unnamed.FontUtil;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.AbstractBuffer;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.utils.Range;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.utils.Fill;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class WorkoutBarRenderer extends BarChartRenderer {

    /**
     * Reused by the background loop so no RectF is allocated per bar there; left and right are set
     * per entry and top and bottom are overwritten each time.
     */
    private RectF barBounds = new RectF();
    private Context context;

    /**
     * Holds the x of the entry handled most recently by the highlight pass; it is written and read
     * only inside that pass.
     */
    private float highlightX = 0;

    public WorkoutBarRenderer(Context context, BarDataProvider chart,
            ChartAnimator animator,
            ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // Kept to resolve the label font and the text colors when value labels are drawn.
        this.context = context;
    }

    /**
     * Draws the highlighting components for specific day based on values from Highlight object.
     *
     * @param c        the Canvas to render the highlights to.
     * @param indices  the highlights to draw.
     */
    @Override
    public void d(Canvas c, Highlight[] indices) {

        BarData barData = g.getBarData();

        for (Highlight high : indices) {

            // The cast throws ClassCastException if the chart holds a set of another type.
            HighlightBarDataSet set = (HighlightBarDataSet) barData
                    .e(high.d());

            if (set == null || !set.L0())
                continue;

            BarEntry e = set.t(high.h(), high.j());

            if (!h(e, set))
                continue;

            Transformer trans = g.a(set.E0());

            float left, right;
            boolean stack = high.g() >= 0 && e.k();
            if (stack) {

                if (g.d()) {

                    left = e.h();
                    right = -e.g();
                } else {

                    // The highlight's stack index selects one range of the entry, so that index
                    // must be within the entry's range array.
                    Range range = e.i()[high.g()];
                    left = range.a;
                    right = range.b;
                }
            } else {

                left = e.c();
                right = 0.f;
            }

            highlightX = e.f();
            // The exactly selected bar takes one set color and any other highlighted bar the
            // other; a tiny float difference from selectedValue counts as not selected.
            int highlightColor = set.getSelectedValue() == highlightX ?
                    set.C0() : set.J0();

            // no highlight outside the highlight range
            if (highlightX < set.getMinHighlight() || highlightX > set.getMaxHighlight()) {
                // Color 0 is fully transparent ARGB, so a highlight outside the range is still
                // drawn but invisible; e.g. x 8 with the default max of 7.
                highlightColor = 0;
            }
            d.setColor(highlightColor);
            l(e.f(), left, right,
                    barData.u() / 2, trans);

            m(high, h);

            // The radius is half the width, so the top two corners form a semicircle; addRoundRect
            // reads the array as x,y pairs for top-left, top-right, bottom-right and bottom-left,
            // leaving the bottom corners square.
            float barWidth = h.width();
            float radius = barWidth / 2f;
            Path clipPath = new Path();
            float[] corners = {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
            clipPath.addRoundRect(h, corners, Path.Direction.CW);

            // A highlight no taller than it is wide is not drawn; e.g. width 20 and height 15 is
            // skipped.
            if (h.height() > h.width()) {
                c.drawPath(clipPath, d);
            }
        }
    }

    @Override
    public void e(Canvas c) {
        List<IBarDataSet> dataSets = g.getBarData().g();

        // A fixed 22-unit base is added to the text height of "S" to give the vertical offset used
        // for labels and markers.
        float barBaseHeight = Utils.e(22f);
        for (int i = 0; i < g.getBarData().f(); i++) {

            HighlightBarDataSet dataSet = (HighlightBarDataSet) dataSets.get(i);

            a(dataSet);

            // make sure the text-height possible heights fit into the bar height offset
            float valOffset = Utils.a(e, "S") + barBaseHeight;
            // The buffer filled for this set index in the bar pass; each bar takes four
            // consecutive floats, read here as left, top, right and bottom.
            AbstractBuffer buffer = this.i[i];
            for (int j = 0; j < buffer.b.length * b.a(); j += 4) {
                // Horizontal center of the bar, used for both the label and the triangle marker.
                float x = (buffer.b[j] + buffer.b[j + 2]) / 2.f;
                // The first bar whose center fails this check ends the loop for this set, so no
                // later bar in it gets a label or cap.
                if (!a_4.C(x))
                    break;

                float y = buffer.b[j + 1];
                float bottom = buffer.b[j + 3];

                // A bar whose top fails this check is skipped, but the loop goes on to the next
                // bar.
                if (!a_4.F(y)) {
                    continue;
                }

                if (!a_4.B(x))
                    continue;

                // Four floats per bar, so j / 4 is the entry index; e.g. offset 8 is entry 2.
                BarEntry entry = dataSet.O(j / 4);
                float valueX = entry.f();

                e.setTextAlign(Paint.Align.CENTER);
                e.setTypeface(
                        FontUtil.getFont(context, R.font.lato_regular));
                e.setTextSize(Utils.e(13f));
                // The label text is produced from valueX, not from the bar's height.
                String itemText = dataSet.K().f(valueX);

                RectF bar = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],
                        buffer.b[j + 3]);
                float barWidth = bar.width();
                float radius = barWidth / 2f;

                Path clipPath;
                Path shadowClipPath;

                // Three shapes: a bar taller than wide gets a cap with rounded bottom corners
                // hanging one width below its bottom; a shorter positive bar gets one fully
                // rounded shape from its top to one width below its bottom; a bar with no positive
                // height gets a fully rounded block below its bottom and no shadow path.
                if (bar.height() > 0) {

                    clipPath = new Path();
                    shadowClipPath = new Path();

                    if (bar.height() > bar.width()) {
                        // Starting one unit above the bottom edge makes the cap overlap the bar,
                        // while the shadow version starts exactly at the bottom.
                        RectF innerBar = new RectF(bar.left, bar.bottom - 1f,
                                bar.right, bar.bottom + bar.width());
                        RectF shadowInnerBar = new RectF(bar.left, bar.bottom,
                                bar.right, bar.bottom + bar.width());
                        float[] corners = {0f, 0f, 0f, 0f, radius, radius, radius, radius};
                        clipPath.addRoundRect(innerBar, corners, Path.Direction.CW);
                        shadowClipPath.addRoundRect(shadowInnerBar, corners, Path.Direction.CW);
                    } else {
                        RectF halfBar = new RectF(bar.left, bar.bottom - bar.height(),
                                bar.right, bar.bottom + bar.width());
                        RectF shadowHalfBar = new RectF(bar.left, bar.bottom - bar.height(),
                                bar.right, bar.bottom + bar.width());
                        float[] corners = {radius, radius, radius, radius, radius, radius, radius,
                                radius};
                        clipPath.addRoundRect(halfBar, corners, Path.Direction.CW);
                        shadowClipPath.addRoundRect(shadowHalfBar, corners, Path.Direction.CW);
                    }
                } else {
                    RectF fullBar = new RectF(bar.left, bar.bottom,
                            bar.right, bar.bottom + bar.width());
                    clipPath = new Path();
                    float[] corners = {radius, radius, radius, radius, radius, radius, radius,
                            radius};
                    clipPath.addRoundRect(fullBar, corners, Path.Direction.CW);
                    // With no shadow path, both the shadow draw and the outlined draw below are
                    // skipped for this bar.
                    shadowClipPath = null;
                }

                // The selected bar gets bold text, the selected text color and a highlight fill
                // chosen by isUseHighlightColor; it also gets the triangle marker when
                // isShowValues is set.
                if (valueX == dataSet.getSelectedValue()) {

                    e.setFakeBoldText(true);
                    e.setColor(ContextCompat.getColor(context,
                            R.color.daily_chart_week_select_text_color));
                    this.j.setColor(dataSet.a0());
                    this.c.setColor(dataSet.isUseHighlightColor() ?
                            dataSet.C0() :
                            dataSet.J0());

                    if (dataSet.isShowValues()) {
                        // The marker's y is half the value offset plus one bar width below the bar
                        // bottom, the same baseline as the label text.
                        drawTriangleMarker(c, (int) x, (int) (valOffset * 0.5f + bottom
                                + bar.width()), dataSet.C0());
                    }
                } else {

                    // Inclusive range check; outside it the fill takes the inactive color and the
                    // shadow paint turns transparent.
                    if (valueX >= dataSet.getMinHighlight() && valueX <= dataSet.getMaxHighlight()) {

                        this.c.setColor(dataSet.J0());
                        this.j.setColor(dataSet.a0());
                    } else {

                        this.c.setColor(dataSet.getInactiveColor());
                        this.j.setColor(Color.TRANSPARENT);
                    }

                    e.setFakeBoldText(false);
                    e.setColor(ContextCompat.getColor(context,
                            R.color.daily_chart_week_text_color));
                }

                // The shadow needs both the chart check and a shadow path, so bars with no
                // positive height never get one.
                if (g.b() && shadowClipPath != null) {
                    c.drawPath(shadowClipPath, this.j);
                }

                // Non-outlined sets draw the cap and the label; outlined sets draw no label here.
                if (!dataSet.isOutlined()) {

                    c.drawPath(clipPath, this.c);
                    c.drawText(itemText, x, bottom + 0.5f * valOffset + bar.width(), e);
                } else {

                    if (bar.height() > 0) {

                        if (shadowClipPath != null) {

                            float entryX = entry.f();
                            // Outlined drawing reads data set 1 at the same x, so the chart must
                            // hold at least two sets; the shadow-shaped cap is filled only when
                            // that set's entry gives a smaller c() than this entry.
                            float nextValY = dataSets.get(1)
                                    .t(entryX, 0f).c();
                            if (nextValY < entry.c()) {
                                c.drawPath(shadowClipPath, this.c);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws a filled, anti-aliased triangle with its apex one half-width below y and its base two
     * half-widths below y, centred on x. E.g. with a half-width of 10 and y 100, the apex is at
     * 110 and the base runs from x-10 to x+10 at 120. A new Paint is created on every call.
     */
    private void drawTriangleMarker(Canvas canvas, int x, int y, int color) {
        Paint mTrianglePaint = new Paint();
        mTrianglePaint.setStrokeWidth(4f);
        mTrianglePaint.setColor(color);
        mTrianglePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mTrianglePaint.setAntiAlias(true);

        int triangleHalfWidth = (int) Utils.e(5f);
        Point oPoint = new Point(x, y + triangleHalfWidth);
        Point aPoint = new Point(x - triangleHalfWidth, y + triangleHalfWidth * 2);
        Point bPoint = new Point(x + triangleHalfWidth, y + triangleHalfWidth * 2);
        Path trianglePath = new Path();
        trianglePath.setFillType(Path.FillType.EVEN_ODD);
        trianglePath.moveTo(oPoint.x, oPoint.y);
        trianglePath.lineTo(aPoint.x, aPoint.y);
        trianglePath.lineTo(bPoint.x, bPoint.y);
        trianglePath.lineTo(oPoint.x, oPoint.y);
        trianglePath.close();
        canvas.drawPath(trianglePath, mTrianglePaint);
    }

    @Override
    protected void j(Canvas c, IBarDataSet dataSet, int index) {

        Transformer trans = g.a(dataSet.E0());

        HighlightBarDataSet set = (HighlightBarDataSet) dataSet;
        k.setColor(dataSet.r());
        // The set's width value both sets the stroke and, when above zero, turns on the border
        // drawn around each bar.
        k.setStrokeWidth(Utils.e(dataSet.z()));

        this.j.setColor(dataSet.a0());


        final boolean drawBorder = dataSet.z() > 0f;
        float phaseX = b.a();
        float phaseY = b.b();

        // Background pass: for each entry a column with top-rounded corners is drawn behind its
        // bar, its top and bottom taken from a_4 and its color transparent outside the highlight
        // range.
        if (g.b()) {


            // initialize the buffer
            final float groupSpace = g.getBarData().u();
            final float barWidthHalf = groupSpace / 2f;

            // phaseX scales the entry count, rounding up and capped at the count; e.g. 7 entries
            // at phase 0.5 give ceil(3.5), which is 4.
            int itemsToDraw = Math.min((int)Math.ceil((float)(dataSet.H0()) * phaseX), dataSet.H0());
            for (int i = 0; i < itemsToDraw; i++) {

                BarEntry ent = dataSet.O(i);
                final float x = ent.f();

                if (ent.f() < set.getMinHighlight()
                        || ent.f() > set.getMaxHighlight()) {
                    this.j.setColor(Color.TRANSPARENT);
                } else {

                    this.j.setColor(dataSet.a0());
                }

                // Half of the bar data's width value is placed on each side of x before trans.p is
                // applied to the rectangle.
                this.barBounds.left = x - barWidthHalf;
                this.barBounds.right = x + barWidthHalf;
                trans.p(this.barBounds);

                // A failed check on the right edge skips this column, while a failed check on the
                // left edge ends the background pass.
                if (!this.a_4
                        .B(this.barBounds.right))
                    continue;

                if (!this.a_4.C(this.barBounds.left))
                    break;

                this.barBounds.top = this.a_4.j();
                this.barBounds.bottom = this.a_4.f();

                float barWidth = barBounds.width();
                float radius = barWidth / 2f;

                float[] corners = {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
                Path clipPath = new Path();
                clipPath.addRoundRect(barBounds, corners, Path.Direction.CW);

                c.drawPath(clipPath, j);
            }
        }

        // The buffer is filled and transformed before the loop, and the value pass reads the same
        // buffer later for labels and caps.
        BarBuffer buffer = this.i[index];
        buffer.b(phaseX, phaseY);
        buffer.g(index);
        buffer.h(g.e(dataSet.E0()));
        buffer.f(g.getBarData().u());
        buffer.e(dataSet);

        trans.k(buffer.b);

        // With a single set color the fill is chosen per entry from selection and range state;
        // otherwise each bar takes its own color from the set.
        final boolean isSingleColor = dataSet.k0().size() == 1;

        for (int j = 0; j < buffer.c(); j += 4) {

            if (!this.a_4.B(buffer.b[j + 2]))
                continue;

            if (!this.a_4.C(buffer.b[j]))
                break;

            if (isSingleColor) {

                BarEntry ent = set.O(j / 4);
                // The range check overrides selection: a selected x outside [min, max] still gets
                // the inactive color, e.g. selected 9 with max 7.
                int color = set.getSelectedValue() == ent.f() ?
                        dataSet.C0() : dataSet.J0();

                if (ent.f() < set.getMinHighlight() || ent.f() > set.getMaxHighlight()) {
                    color = set.getInactiveColor();
                }
                this.c.setColor(color);
            }

            if (!isSingleColor) {
                this.c.setColor(dataSet.U(j / 4));
            }

            // Both gradients run vertically from the bar bottom to its top; when both are present,
            // the per-entry gradient, set second, is the one used.
            if (dataSet.F() != null) {
                Fill fill = dataSet.F();
                int bottom = j + 3;
                LinearGradient linearGradient = new LinearGradient(buffer.b[j], buffer.b[bottom],
                        buffer.b[j], buffer.b[j+1], fill.b(), fill.a(),
                        Shader.TileMode.MIRROR);
                this.c.setShader(linearGradient);
            }

            if (dataSet.r0() != null) {
                int valueIndex = j / 4;
                LinearGradient linearGradient = new LinearGradient(buffer.b[j], buffer.b[j + 3], buffer.b[j], buffer.b[j + 1],
                        dataSet.O0(valueIndex).b(), dataSet.O0(valueIndex).a(), Shader.TileMode.MIRROR);
                this.c.setShader(linearGradient);
            }

            RectF bar = new RectF(buffer.b[j], buffer.b[j + 1], buffer.b[j + 2],
                    buffer.b[j + 3]);

            float barWidth = bar.width();
            float radius = barWidth / 2f;

            float[] corners = {radius, radius, radius, radius, 0f, 0f, 0f, 0f};
            Path clipPath = new Path();
            clipPath.addRoundRect(bar, corners, Path.Direction.CW);

            // The fill is drawn only for bars taller than wide, but the border is drawn for every
            // bar in range whenever its width is positive.
            if (bar.height() > bar.width()) {
                c.drawPath(clipPath, this.c);
            }

            if (drawBorder) {
                c.drawPath(clipPath, k);
            }
        }
    }

    /**
     * Only passes the call to the superclass unchanged.
     */
    @Override
    public void k(Canvas c, String text,
            float x, float y,
            int color) {

        super.k(c, text,x, y, color);
    }
}
