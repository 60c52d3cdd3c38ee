// Stand-in for the calendar library's CalendarViewDelegate (com.haibin.calendarview, not served): the
// settings BaseView reads (marked days, colours, sizes), held by the stand-in CalendarView.
package com.cytevex.widget.calendarview;

import android.content.Context;

import java.util.Map;

/**
 * The colours and the dot text are fixed values in this stub, unlike the library's delegate, which
 * reads them from the calendar view's XML attributes.
 */
final class CalendarConfig {
    Map<String, ? extends Scheme> schemeMap;
    CalendarView.OnCalendarInterceptListener interceptListener;
    Scheme selectedDay;
    private final int itemHeight;
    private final int textSize;
    private final int secondaryTextSize;

    CalendarConfig(Context context) {
        itemHeight = CalendarUtil.dipToPx(context, 40);
        textSize = CalendarUtil.dipToPx(context, 14);
        secondaryTextSize = CalendarUtil.dipToPx(context, 10);
    }

    String getDefaultSchemeText() { return "\u2022"; }
    int getItemHeight() { return itemHeight; }
    int getTextSize() { return textSize; }
    int getSecondaryTextSize() { return secondaryTextSize; }
    int getTextColor() { return 0xff333333; }
    int getOtherMonthColor() { return 0xffbbbbbb; }
    int getOtherMonthTextColor() { return 0xffbbbbbb; }
    int getCurrentDayColor() { return 0xffff4f7b; }
    int getSolarTextColor() { return 0xff666666; }
    int getLunarColor() { return 0xff999999; }
    int getHolidayColor() { return 0xffff4f7b; }
    int getWorkColor() { return 0xff666666; }
    int getSelectedColor() { return 0xffefefef; }
    int getSchemeColor() { return 0xffff4f7b; }
    int getSchemeTextColor() { return 0xffffffff; }
    int getRingColor() { return 0xffff4f7b; }
}
