/*
 * Draws the day cell by hand in onDraw. setData swaps in the day's DayWorkouts, and each draw
 * compares that data's month with the month given at construction to choose between a circle and
 * plain text, and between full and faded colours.
 */
package alnono.loseweightappforwomen.womenworkoutathome.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DayWorkouts;

/**
 * One day cell of the history calendar: the day number, on a filled circle when workouts were
 * done that day; days of the neighbouring months are drawn faded.
 */
public class DayView extends android.view.View {
    private final int month;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private DayWorkouts data;

    public DayView(Context context, int width, int height, int month) {
        super(context);
        this.month = month;
        // A width or height of zero or less falls back to WRAP_CONTENT.
        setLayoutParams(new LinearLayout.LayoutParams(width > 0 ? width : ViewGroup.LayoutParams.WRAP_CONTENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 14 is taken as sp and turned into pixels with scaledDensity, so the number follows the
        // user's font size setting.
        textPaint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        circlePaint.setColor(ContextCompat.getColor(context, R.color.lw_color1));
    }

    public void setData(DayWorkouts data) {
        this.data = data;
        // Drawing reads data only in onDraw, so invalidate is needed for the new day to appear.
        setContentDescription(data == null ? null : data.dateText);
        invalidate();
    }

    public boolean hasWorkouts() {
        return data != null && data.workouts != null && !data.workouts.isEmpty();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        boolean inMonth = data.month == month;
        if (hasWorkouts()) {
            // 255 is fully opaque; 90 fades the circle of a day that lies outside this cell's
            // month.
            circlePaint.setAlpha(inMonth ? 255 : 90);
            // The radius is 80% of the shorter half-side, so a 100x60 cell gets min(50, 30) * 0.8
            // = 24.
            canvas.drawCircle(cx, cy, Math.min(cx, cy) * 0.8f, circlePaint);
            textPaint.setColor(Color.WHITE);
        } else {
            textPaint.setColor(inMonth ? Color.DKGRAY : Color.LTGRAY);
        }
        // ascent is negative and descent positive, so subtracting their mean from cy centres the
        // digits vertically instead of sitting them on cy.
        float baseline = cy - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(data.day), cx, baseline, textPaint);
    }
}
