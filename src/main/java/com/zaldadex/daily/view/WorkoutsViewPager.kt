/*
 * Lets a horizontal drag on the calendar move the pager instead of the calendar, but only while
 * the pager shows item 1. onInterceptTouchEvent checks the raw screen position against the
 * calendar's on-screen bounds and records the down point. It claims the gesture once a move is
 * mostly horizontal and exceeds the system touch slop. All other events, including the down event
 * itself, go through ViewPager's normal interception.
 */
package com.zaldadex.daily.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import androidx.viewpager.widget.ViewPager
import com.zaldadex.daily.R
import com.zaldadex.daily.detail.workouts.calendar.WorkoutCalendarView
import kotlin.math.abs

class WorkoutsViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {

    private var lastTouchX = 0f
    private var lastTouchY = 0f
    private val touchSlop: Int by lazy {
        ViewConfiguration.get(context).scaledTouchSlop
    }

    // 获取日历 View（延迟初始化一次即可）
    private val calendarView: WorkoutCalendarView? by lazy {
        // Looked up among this pager's descendants on first touch and then cached. lazy also
        // caches a null result, so a calendar that appears later is never found.
        findViewById<WorkoutCalendarView>(R.id.calendarView)
    }

    /**
     * These two objects are reused for every hit test, so touch handling allocates nothing.
     */
    private val drawingRect = Rect()
    private val screenLocation = IntArray(2)

    private fun isTouchInsideView(view: View, x: Int, y: Int): Boolean {
        view.getDrawingRect(drawingRect)
        view.getLocationOnScreen(screenLocation)
        if (screenLocation[0] == 0) {
            return false
        }
        // Offsetting the local drawing rect by the view's screen location puts it in the same
        // space as the raw event coordinates. A view reporting screen x 0 has already been treated
        // as outside.
        drawingRect.offset(screenLocation[0], screenLocation[1])
        return drawingRect.contains(x, y)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val screenX = ev.rawX.toInt()
        val screenY = ev.rawY.toInt()
        // currentItem is zero-based, so the check below targets the second page.
        val calendarView = calendarView

        // 仅在第 1 页且触摸位于日历区域内时处理
        // 当触摸在日历区域内时，如果用户按下并移动超过 touchSlop，就拦截
        if (calendarView != null && currentItem == 1 && isTouchInsideView(calendarView, screenX, screenY)) {
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    // 记录按下的坐标
                    lastTouchX = ev.rawX
                    lastTouchY = ev.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = ev.rawX - lastTouchX
                    val deltaY = ev.rawY - lastTouchY
                    // 如果水平滑动距离大于垂直滑动距离，并且超过 touchSlop，拦截
                    if (abs(deltaX) > abs(deltaY) && abs(deltaX) > touchSlop) {
                        // Returning true takes the gesture away from the calendar so the pager
                        // scrolls. For example, with touchSlop 24, deltaX 30 and deltaY 10
                        // intercept, but deltaX 20 does not.
                        return true
                    }
                }
            }
        }
        // Anything not claimed above falls through to ViewPager, which still needs the down event
        // to track its own drag.
        return super.onInterceptTouchEvent(ev)
    }
}
