// Stand-in for the calendar library's CalendarView (com.haibin.calendarview, not served), renamed into
// the maker's widget package: a month grid under a row of weekday names, with the members the app
// calls (marked days, month range, previous/next/current month, month change listener). Days are drawn
// by a BaseView (the library piece that is in the tree).
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnMonthChangeListener {
        /** month: 1 to 12. */
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Scheme calendar);
    }

    private final CalendarConfig config;
    private final List<TextView> weekViews = new ArrayList<>();
    private final MonthView monthView;
    private OnMonthChangeListener monthChangeListener;
    private int minMonthIndex = 1971 * 12;
    private int maxMonthIndex = 2100 * 12 + 11;
    private int shownMonthIndex;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        config = new CalendarConfig(context);
        LinearLayout weekBar = new LinearLayout(context);
        String[] names = DateFormatSymbols.getInstance().getShortWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            TextView name = new TextView(context);
            name.setGravity(Gravity.CENTER);
            name.setText(names[i]);
            name.setTextColor(config.getSolarTextColor());
            weekBar.addView(name, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
            weekViews.add(name);
        }
        addView(weekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        monthView = new MonthView(context);
        monthView.setup(config);
        addView(monthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        showMonth(currentMonthIndex());
    }

    private static int currentMonthIndex() {
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);
    }

    private void showMonth(int monthIndex) {
        shownMonthIndex = Math.max(minMonthIndex, Math.min(maxMonthIndex, monthIndex));
        monthView.days = CalendarUtil.monthDays(getShownYear(), getShownMonth());
        monthView.requestLayout();
        monthView.refresh();
    }

    private void moveTo(int monthIndex) {
        showMonth(monthIndex);
        if (monthChangeListener != null) {
            monthChangeListener.onMonthChange(getShownYear(), getShownMonth());
        }
    }

    /** The year of the month shown. */
    public int getShownYear() {
        return shownMonthIndex / 12;
    }

    /** The month shown, 1 to 12. */
    public int getShownMonth() {
        return shownMonthIndex % 12 + 1;
    }

    /** The days of the month shown that carry a mark. */
    public List<Scheme> getSchemeDays() {
        List<Scheme> marked = new ArrayList<>();
        for (Scheme day : monthView.days) {
            if (day.hasScheme()) {
                marked.add(day);
            }
        }
        return marked;
    }

    public void setSchemeDate(Map<String, ? extends Scheme> schemeDates) {
        config.schemeMap = schemeDates;
        monthView.refresh();
    }

    public void clearSchemeDate() {
        config.schemeMap = null;
        monthView.refresh();
    }

    /** Limits the months that can be shown (months 1 to 12; the days are kept for the library's form). */
    public void setRange(int minYear, int minYearMonth, int minYearDay, int maxYear, int maxYearMonth, int maxYearDay) {
        minMonthIndex = minYear * 12 + minYearMonth - 1;
        maxMonthIndex = maxYear * 12 + maxYearMonth - 1;
        showMonth(shownMonthIndex);
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        config.interceptListener = listener;
    }

    public void setWeekTypeface(Typeface typeface) {
        for (TextView name : weekViews) {
            name.setTypeface(typeface);
        }
    }

    /**
     * The smoothScroll argument is ignored here and the month changes at once, unlike the library,
     * which can animate the page scroll.
     */
    public void scrollToNext(boolean smoothScroll) {
        if (shownMonthIndex < maxMonthIndex) {
            moveTo(shownMonthIndex + 1);
        }
    }

    /**
     * As with scrollToNext, smoothScroll is ignored and no scroll animation runs.
     */
    public void scrollToPre(boolean smoothScroll) {
        if (shownMonthIndex > minMonthIndex) {
            moveTo(shownMonthIndex - 1);
        }
    }

    /** Shows the current month (within the range) and reports it to the month listener. */
    public void scrollToCurrent() {
        moveTo(currentMonthIndex());
    }

    /** The month grid: seven columns from Sunday, marked days on a filled circle. */
    private static final class MonthView extends BaseView {
        private Canvas canvas;

        MonthView(Context context) {
            super(context);
            days = new ArrayList<>();
        }

        private int firstColumn() {
            return days.isEmpty() ? 0 : CalendarUtil.firstColumn(days.get(0).getYear(), days.get(0).getMonth());
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int rows = (firstColumn() + days.size() + 6) / 7;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), rows * itemHeight);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            this.canvas = canvas;
            itemWidth = getWidth() / 7;
            drawContent();
        }

        @Override
        protected void drawContent() {
            Calendar today = Calendar.getInstance();
            int first = firstColumn();
            for (int i = 0; i < days.size(); i++) {
                Scheme day = days.get(i);
                float cx = ((first + i) % 7) * itemWidth + itemWidth / 2f;
                float top = ((first + i) / 7) * itemHeight;
                boolean isToday = day.getYear() == today.get(Calendar.YEAR)
                        && day.getMonth() == today.get(Calendar.MONTH) + 1
                        && day.getDay() == today.get(Calendar.DAY_OF_MONTH);
                if (day.hasScheme()) {
                    canvas.drawCircle(cx, top + itemHeight / 2f, Math.min(itemWidth, itemHeight) * 0.4f, schemePaint);
                    canvas.drawText(String.valueOf(day.getDay()), cx, top + baseLine, schemeTextPaint);
                } else {
                    if (isSelectedDay(day)) {
                        canvas.drawCircle(cx, top + itemHeight / 2f, Math.min(itemWidth, itemHeight) * 0.4f, selectedPaint);
                    }
                    canvas.drawText(String.valueOf(day.getDay()), cx, top + baseLine, isToday ? currentDayPaint : textPaint);
                }
            }
        }

        /** Selects the day under the touch, unless the touch moved or the day is intercepted. */
        @Override
        public void onClick(android.view.View v) {
            if (!clickable || itemWidth == 0 || itemHeight == 0) {
                return;
            }
            int index = ((int) downY / itemHeight) * 7 + (int) downX / itemWidth - firstColumn();
            if (index < 0 || index >= days.size() || isIntercepted(days.get(index))) {
                return;
            }
            // In this stub a tap only stores the day and redraws; no select listener is told,
            // unlike the library, which reports the chosen day.
            attributes.selectedDay = days.get(index);
            invalidate();
        }

        @Override
        public boolean onLongClick(android.view.View v) {
            // This stub never handles a long press, while the library's month view can report one
            // to a long-click listener.
            return false;
        }
    }
}
