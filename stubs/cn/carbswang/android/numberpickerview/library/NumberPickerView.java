// Stand-in for NumberPickerView (cn.carbswang.android:NumberPickerView), which is not served here.
// A plain working picker with only the members the app calls: a range of values (or displayed
// strings), the selected value drawn in the middle with its neighbours above and below, vertical
// dragging to change the value, and a listener told of each change.
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {

    /** Told when the selected value changes. */
    public interface OnValueChangeListener {
        void onValueChange(NumberPickerView picker, int oldVal, int newVal);
    }

    /** Turns a value into its text when no displayed values are set. */
    public interface Formatter {
        String format(int value);
    }

    private static final int SHOWN_ITEMS = 3;

    private int minValue = 0;
    private int maxValue = 0;
    private int value = 0;
    private String[] displayedValues;
    private Formatter formatter;
    private OnValueChangeListener listener;

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private float downY;
    private float dragOffset;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        normalPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setTextSize(14 * density);
        normalPaint.setColor(Color.GRAY);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setColor(Color.BLACK);
        // The layout's npv_DisplayedValues (a string array), read as the library reads it.
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                int arrayId = "npv_DisplayedValues".equals(attrs.getAttributeName(i))
                        ? attrs.getAttributeResourceValue(i, 0) : 0;
                if (arrayId != 0) {
                    updateDisplayedValues(context.getResources().getStringArray(arrayId));
                }
            }
        }
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        if (value < minValue) {
            value = minValue;
        }
        invalidate();
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        if (value > maxValue) {
            value = maxValue;
        }
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /** Selects a value without telling the listener; values outside the range are clamped. */
    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    /** Selects a value; with notify set the listener hears of the change. */
    public void selectValue(int newValue, boolean notify) {
        int old = value;
        setValue(newValue);
        if (notify && old != value && listener != null) {
            listener.onValueChange(this, old, value);
        }
    }

    /** Moves from one value to another; with needRespond set the listener hears of it. */
    public void smoothScrollToValue(int fromValue, int toValue, boolean needRespond) {
        setValue(fromValue);
        selectValue(toValue, needRespond);
    }

    public String[] getDisplayedValues() {
        return displayedValues;
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    /** New displayed values, with the range reset to 0..length-1 and the value kept in it. */
    public void refreshDisplayedValues(String[] newValues) {
        updateDisplayedValues(newValues);
    }

    /** New displayed values, with the range reset to 0..length-1 and the value kept in it. */
    public void updateDisplayedValues(String[] newValues) {
        this.displayedValues = newValues;
        this.minValue = 0;
        this.maxValue = newValues == null ? 0 : Math.max(0, newValues.length - 1);
        this.value = clamp(value);
        invalidate();
    }

    public void setFormatter(Formatter formatter) {
        this.formatter = formatter;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    public void setContentTextTypeface(Typeface typeface) {
        normalPaint.setTypeface(typeface);
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    public void setContentNormalTextTypeface(Typeface typeface) {
        normalPaint.setTypeface(typeface);
        invalidate();
    }

    public void setContentSelectedTextTypeface(Typeface typeface) {
        selectedPaint.setTypeface(typeface);
        invalidate();
    }

    /** The text shown for the selected value. */
    public String getContentByCurrValue() {
        return textFor(value);
    }

    private String textFor(int v) {
        if (displayedValues != null) {
            int index = v - minValue;
            if (index >= 0 && index < displayedValues.length) {
                return displayedValues[index];
            }
            return "";
        }
        if (formatter != null) {
            return formatter.format(v);
        }
        return String.valueOf(v);
    }

    private int clamp(int v) {
        if (v < minValue) {
            return minValue;
        }
        return Math.min(v, maxValue);
    }

    private float itemHeight() {
        int h = getHeight();
        return h > 0 ? h / (float) SHOWN_ITEMS : selectedPaint.getFontSpacing() * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = (int) (selectedPaint.measureText("0000") + getPaddingLeft() + getPaddingRight());
        int desiredHeight = (int) (selectedPaint.getFontSpacing() * 1.6f * SHOWN_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float item = itemHeight();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f + dragOffset;
        int half = SHOWN_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int v = value + i;
            if (v < minValue || v > maxValue) {
                continue;
            }
            Paint paint = i == 0 ? selectedPaint : normalPaint;
            float y = cy + i * item - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(textFor(v), cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragOffset = 0;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Dragging down by one item height selects the value above, and so on.
                int steps = Math.round(-(event.getY() - downY) / itemHeight());
                dragOffset = 0;
                selectValue(value + steps, true);
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves from the current value to another; the listener hears of it. */
    public void smoothScrollToValue(int toValue) {
        smoothScrollToValue(value, toValue, true);
    }
}
