// Stand-in for the calendar library's day (com.haibin.calendarview.Calendar, not served), renamed into
// the maker's widget package like the rest of calendarview: a date with its marks, as BaseView reads it.
package com.cytevex.widget.calendarview;

import java.util.List;

public class Scheme {
    private int year;
    private int month;
    private int day;
    private String schemeText = "";
    private int schemeColor;
    private List<CalendarDay.Scheme> schemeItems;

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    /** 1 to 12. */
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public String getSchemeText() { return schemeText; }
    public void setSchemeText(String schemeText) { this.schemeText = schemeText; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public List<CalendarDay.Scheme> getSchemeItems() { return schemeItems; }
    public void setSchemeItems(List<CalendarDay.Scheme> schemeItems) { this.schemeItems = schemeItems; }

    /** Marked: it carries a scheme text or scheme items. */
    public boolean hasScheme() {
        return (schemeText != null && schemeText.length() > 0) || (schemeItems != null && !schemeItems.isEmpty());
    }

    /** The key of the scheme map: yyyyMMdd, e.g. 20260307. */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" + month : String.valueOf(month)) + (day < 10 ? "0" + day : String.valueOf(day));
    }
}
