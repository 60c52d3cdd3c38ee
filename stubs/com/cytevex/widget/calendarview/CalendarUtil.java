// Stand-in for the calendar library's CalendarUtil (com.haibin.calendarview, not served): the two
// helpers BaseView calls, and the month grid the stand-in CalendarView shows.
package com.cytevex.widget.calendarview;

import android.content.Context;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

final class CalendarUtil {
    private CalendarUtil() {
    }

    static int dipToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static boolean isCalendarSelected(Scheme calendar, CalendarConfig config) {
        Scheme selected = config.selectedDay;
        return selected != null && selected.toString().equals(calendar.toString());
    }

    /** The days of a month (month 1 to 12), the 1st first. */
    static List<Scheme> monthDays(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        int count = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Scheme> days = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            Scheme day = new Scheme();
            day.setYear(year);
            day.setMonth(month);
            day.setDay(i);
            days.add(day);
        }
        return days;
    }

    /** Column (0 = Sunday) of the 1st of the month. */
    static int firstColumn(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
