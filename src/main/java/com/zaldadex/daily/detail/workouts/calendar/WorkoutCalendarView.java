/*
 * A calendar view that intercepts every touch event, so all touches go to this view's own touch
 * handling and never reach its child views.
 */
package com.zaldadex.daily.detail.workouts.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytevex.widget.calendarview.CalendarView;

/**
 * Description : 日历
 */

public class WorkoutCalendarView extends CalendarView {
    public WorkoutCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }
}
