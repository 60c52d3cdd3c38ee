// Stand-in for the calendar library's CalendarLayout (com.haibin.calendarview, not served): the
// container that folds the month into a week. BaseView only keeps a reference to it; the stand-in
// CalendarView always shows the whole month.
package com.cytevex.widget.calendarview;

public class CalendarLayout {
}
