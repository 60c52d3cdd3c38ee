/*
 * Abstract base for calendar cell views. It holds the shared paints, the list of day objects and
 * the CalendarConfig, and it copies each day's scheme text, colour and items from the config's
 * scheme map onto those objects. setup must run before applySchemes, refresh, isIntercepted or
 * updateTextMetrics, since they read attributes without a null check. setup pushes config colours
 * and sizes into the paints, then derives itemHeight and baseLine, then calls the onSetup hook.
 * refresh re-applies the map and repaints through invalidate, and subclasses render in
 * drawContent.
 */
package com.cytevex.widget.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 日历卡基础视图
 */
public abstract class BaseView extends View implements View.OnClickListener, View.OnLongClickListener {
    /**
     * 日历项高度
     */
    protected int itemHeight;
    /**
     * 测量基线
     */
    protected float baseLine;
    //文本画笔
    protected Paint textPaint = new Paint();
    //当前日期文本画笔
    protected Paint currentDayPaint = new Paint();
    //公历画笔
    protected Paint solarTextPaint = new Paint();
    //农历画笔
    protected Paint lunarPaint = new Paint();
    //节假日画笔
    protected Paint holidayPaint = new Paint();
    //上班日画笔
    protected Paint workPaint = new Paint();
    //被选择的日期画笔
    protected Paint selectedPaint = new Paint();
    //标记圆点画笔
    protected Paint ringPaint = new Paint();
    //标记的日子背景色画笔
    protected Paint schemePaint = new Paint();
    //标记的日子文本画笔
    protected Paint schemeTextPaint = new Paint();
    //上月或下月画笔
    protected Paint otherMonthPaint = new Paint();
    protected Paint otherMonthTextPaint = new Paint();
    protected int itemWidth;
    /**
     * Stays null until setup, so the paints keep their constructor defaults until then.
     */
    CalendarConfig attributes;
    /**
     * Day objects this view shows; applySchemes and clearSchemes change them in place rather than
     * replacing the list.
     */
    List<Scheme> days;
    /**
     * Reset to true on each ACTION_DOWN and cleared once vertical drift passes 50 px, so it tells
     * whether the current gesture still counts as a tap.
     */
    boolean clickable = true;
    float downX, downY;
    CalendarLayout calendarLayout;
    int selectedIndex = -1;

    public BaseView(Context context) {
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * Sets starting values only. Several paints (solar, lunar, holiday, work) get no colour or
     * size here and rely on applyColors to set them.
     */
    private void initPaints(Context context) {
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xff111111);
        textPaint.setFakeBoldText(true);
        textPaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        currentDayPaint.setAntiAlias(true);
        currentDayPaint.setTextAlign(Paint.Align.CENTER);
        currentDayPaint.setColor(0xffe1e1e1);
        currentDayPaint.setFakeBoldText(true);
        currentDayPaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        solarTextPaint.setAntiAlias(true);
        solarTextPaint.setTextAlign(Paint.Align.CENTER);

        lunarPaint.setAntiAlias(true);
        lunarPaint.setTextAlign(Paint.Align.CENTER);

        holidayPaint.setAntiAlias(true);
        holidayPaint.setTextAlign(Paint.Align.CENTER);

        workPaint.setAntiAlias(true);
        workPaint.setTextAlign(Paint.Align.CENTER);

        schemePaint.setAntiAlias(true);
        schemePaint.setStyle(Paint.Style.FILL);
        schemePaint.setTextAlign(Paint.Align.CENTER);
        schemePaint.setColor(0xffed5353);
        schemePaint.setFakeBoldText(true);
        schemePaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setStyle(Paint.Style.FILL);
        schemeTextPaint.setTextAlign(Paint.Align.CENTER);
        schemeTextPaint.setColor(0xffed5353);
        schemeTextPaint.setFakeBoldText(true);
        schemeTextPaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        selectedPaint.setAntiAlias(true);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setStrokeWidth(2);
        selectedPaint.setColor(0xffefefef);

        otherMonthPaint.setAntiAlias(true);
        otherMonthPaint.setTextAlign(Paint.Align.CENTER);
        otherMonthPaint.setColor(0xFFFF0000);
        otherMonthPaint.setFakeBoldText(true);
        otherMonthPaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        otherMonthTextPaint.setAntiAlias(true);
        otherMonthTextPaint.setTextAlign(Paint.Align.CENTER);
        otherMonthTextPaint.setColor(0xFFFF0000);
        otherMonthTextPaint.setFakeBoldText(true);
        otherMonthTextPaint.setTextSize(CalendarUtil.dipToPx(context, 14));

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setStrokeWidth(2);

        // Both listeners are this view. Because the class is abstract, concrete subclasses must
        // implement onClick and onLongClick, which View's own touch handling invokes.
        setOnClickListener(this);
        setOnLongClickListener(this);
    }

    /**
     * 初始化
     */
    protected void onSetup() {

    }

    /**
     * Matches each day against the map by its toString() key. Days with no entry are reset to
     * empty text, colour 0 and null items, so stale marks do not survive. Entries whose value is
     * null leave the day unchanged.
     */
    final void applySchemes() {
        if (attributes.schemeMap == null || attributes.schemeMap.size() == 0) {
            return;
        }
        for (Scheme scheme : days) {
            if (attributes.schemeMap.containsKey(scheme.toString())) {
                Scheme d = attributes.schemeMap.get(scheme.toString());
                if (d == null) {
                    continue;
                }
                // An empty scheme text falls back to the config's default text, so a marked day
                // still shows a label.
                scheme.setSchemeText(TextUtils.isEmpty(d.getSchemeText()) ? attributes.getDefaultSchemeText() : d.getSchemeText());
                scheme.setSchemeColor(d.getSchemeColor());
                scheme.setSchemeItems(d.getSchemeItems());
            } else {
                scheme.setSchemeText("");
                scheme.setSchemeColor(0);
                scheme.setSchemeItems(null);
            }
        }
    }

    /**
     * 判断是否是选中日期
     *
     * @param calendar calendar
     * @return 选中日期
     */
    protected final boolean isSelectedDay(Scheme calendar) {
        // Null-safe, unlike the other helpers here: it returns false before setup has run.
        return attributes != null && CalendarUtil.isCalendarSelected(calendar, attributes);
    }

    /**
     * 拦截
     *
     * @return 是否拦截
     */
    protected final boolean isIntercepted(Scheme calendar) {
        // No interceptor means nothing is intercepted.
        return attributes.interceptListener != null && attributes.interceptListener.onCalendarIntercept(calendar);
    }

    final void clearSchemes() {
        for (Scheme calendar : days) {
            calendar.setSchemeText("");
            calendar.setSchemeColor(0);
            calendar.setSchemeItems(null);
        }
    }

    final void refresh() {
        // An empty or null map goes to clearSheets-style reset through clearSchemes because
        // applySchemes returns early in that case and would leave old marks on the days.
        if (attributes.schemeMap == null || attributes.schemeMap.size() == 0) {
            clearSchemes();
            invalidate();
            return;
        }
        applySchemes();
        invalidate();
    }

    /**
     * 计算日历项高度和文本基线
     */
    void updateTextMetrics() {
        itemHeight = attributes.getItemHeight();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres text vertically in the cell; itemHeight / 2 is integer division. With itemHeight
        // 45, descent 4, top -15 and bottom 5, baseLine is 22 - 4 + 20 / 2 = 28. It reads
        // textPaint, so its text size must already be set.
        baseLine = itemHeight / 2 - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int pointerCount = event.getPointerCount();
        // Multi-touch gestures are refused outright, and super never sees them.
        if (pointerCount > 1) {
            //多点触碰
            return false;
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                this.downX = event.getX();
                this.downY = event.getY();
                clickable = true;
                break;

            case MotionEvent.ACTION_UP:
                // On release the stored point becomes the lift-off position, not the press
                // position.
                this.downX = event.getX();
                this.downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (clickable) {
                    // Only vertical movement counts, for example a drift of 60 px from downY makes
                    // the gesture non-clickable, and it stays that way until the next press.
                    clickable = Math.abs(event.getY() - downY) <= 50;
                }
                break;
        }

        // super performs the normal click and long-click detection that triggers the listeners set
        // in initPaints.
        return super.onTouchEvent(event);
    }

    /**
     * 刷新全部画笔的颜色和字号
     */
    final void applyColors() {
        if (this.attributes == null) {
            return;
        }

        otherMonthPaint.setColor(attributes.getOtherMonthColor());
        otherMonthTextPaint.setColor(attributes.getOtherMonthTextColor());
        textPaint.setColor(attributes.getTextColor());
        currentDayPaint.setColor(attributes.getCurrentDayColor());
        solarTextPaint.setColor(attributes.getSolarTextColor());
        lunarPaint.setColor(attributes.getLunarColor());
        schemeTextPaint.setColor(attributes.getSchemeTextColor());
        holidayPaint.setColor(attributes.getHolidayColor());
        workPaint.setColor(attributes.getWorkColor());
        selectedPaint.setColor(attributes.getSelectedColor());
        schemePaint.setColor(attributes.getSchemeColor());

        // Primary text size goes to day numbers, current day, other-month and scheme paints;
        // secondary size goes to the smaller solar, lunar, holiday and work text.
        textPaint.setTextSize(attributes.getTextSize());
        currentDayPaint.setTextSize(attributes.getTextSize());

        otherMonthPaint.setTextSize(attributes.getTextSize());
        schemePaint.setTextSize(attributes.getTextSize());
        schemeTextPaint.setTextSize(attributes.getTextSize());

        solarTextPaint.setTextSize(attributes.getSecondaryTextSize());
        lunarPaint.setTextSize(attributes.getSecondaryTextSize());
        otherMonthTextPaint.setTextSize(attributes.getSecondaryTextSize());
        holidayPaint.setTextSize(attributes.getSecondaryTextSize());
        workPaint.setTextSize(attributes.getSecondaryTextSize());

        ringPaint.setStyle(Paint.Style.FILL);
        ringPaint.setColor(attributes.getRingColor());
    }

    /**
     * 刷新 CalendarView 属性
     *
     * @param attributes 日历配置
     */
    final void setup(CalendarConfig attributes) {
        this.attributes = attributes;
        // Paints must get their sizes before updateTextMetrics measures textPaint, and onSetup
        // runs last so subclasses see final paints and metrics.
        applyColors();
        updateTextMetrics();
        onSetup();
    }

    /**
     * 绘制内容
     */
    protected abstract void drawContent();
}
