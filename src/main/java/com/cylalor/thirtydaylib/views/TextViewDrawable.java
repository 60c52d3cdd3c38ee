/*
 * A text view that sizes and positions its compound drawables from per-side width and height
 * attributes read in the constructor. On each size change it stores its width, sets bounds on the
 * drawables it holds and sets them back; setLeftDrawable does the same for a single left drawable.
 * With drawableAlignTop on, left and right drawables are shifted up by an amount that grows with
 * the line count, and a top drawable is shifted left by half the view width.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

public class TextViewDrawable extends AppCompatTextView {
    /**
     * Per-side drawable sizes in pixels from the attributes; 0 means use the drawable's intrinsic
     * size.
     */
    private int bottomHeight;

    private int bottomWidth;

    private int leftHeight;

    private int leftWidth;

    private int rightHeight;

    private int rightWidth;

    private int topHeight;

    private int topWidth;

    /**
     * Width from the last onSizeChanged, used to shift the top drawable; it is 0 until then.
     */
    private int viewWidth;

    private boolean drawableAlignTop = true;

    public TextViewDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextViewDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

    private void applyDrawableBounds() {
        Drawable left;
        Drawable top;
        Drawable right;
        Drawable bottom;
        // Returned in left, top, right, bottom order; missing sides are null and stay null.
        Drawable[] drawables = getCompoundDrawables();
        left = drawables[0];
        top = drawables[1];
        right = drawables[2];
        bottom = drawables[3];

        // position: 0-left 1-top 2-right 3-bottom
        if (left != null) {
            setDrawableBounds(left, 0, leftWidth, leftHeight);
        }
        if (top != null) {
            setDrawableBounds(top, 1, topWidth, topHeight);
        }
        if (right != null) {
            setDrawableBounds(right, 2, rightWidth, rightHeight);
        }
        if (bottom != null) {
            setDrawableBounds(bottom, 3, bottomWidth, bottomHeight);
        }
        // setCompoundDrawables uses each drawable's current bounds rather than its intrinsic size,
        // so the bounds must be set before this call.
        setCompoundDrawables(left, top, right, bottom);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TextViewDrawable);

        // Indices into the TextViewDrawable styleable array; a default of 0 means intrinsic size.
        leftWidth = typedArray.getDimensionPixelSize(3, 0);
        topWidth = typedArray.getDimensionPixelSize(7, 0);
        rightWidth = typedArray.getDimensionPixelSize(5, 0);
        bottomWidth = typedArray.getDimensionPixelSize(1, 0);

        leftHeight = typedArray.getDimensionPixelSize(2, 0);
        topHeight = typedArray.getDimensionPixelSize(6, 0);
        rightHeight = typedArray.getDimensionPixelSize(4, 0);
        bottomHeight = typedArray.getDimensionPixelSize(0, 0);

        drawableAlignTop = typedArray.getBoolean(8, true);

        typedArray.recycle();
    }

    private void setDrawableBounds(Drawable drawable, int position, int w, int h) {
        int width = w == 0 ? drawable.getIntrinsicWidth() : w;
        int height = h == 0 ? drawable.getIntrinsicHeight() : h;
        int left;
        int top;
        int right;
        int bottom;

        switch (position) {
            case 0:
            case 2:
                // Three lines of height 40 give -3*40/2 + 40/2 = -40, which lifts the drawable 40
                // px above its default spot.
                top = drawableAlignTop ? (-getLineCount() * getLineHeight() / 2 + getLineHeight() / 2) : 0;
                bottom = top + height;
                left = 0;
                right = width;
                break;
            case 1:
                top = 0;
                bottom = top + height;
                left = drawableAlignTop ? (-viewWidth / 2 + width / 2) : 0;
                right = left + width;
                break;
            // Bottom drawables, and any other position, get empty bounds.
            default:
                top = 0;
                bottom = 0;
                left = 0;
                right = 0;
        }
        drawable.setBounds(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored before the bounds are applied because the top drawable's shift reads it.
        viewWidth = w;
        applyDrawableBounds();
    }

    /**
     * Replaces all four compound drawables with this one on the left, sized as in
     * applyDrawableBounds; null clears them all.
     */
    public void setLeftDrawable(Drawable left) {
        if (left != null) {
            setDrawableBounds(left, 0, leftWidth, leftHeight);
        }
        setCompoundDrawables(left, null, null, null);
    }


}
