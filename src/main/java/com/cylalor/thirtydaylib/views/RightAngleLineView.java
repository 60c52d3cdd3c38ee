/*
 * Draws a rectangular outline whose four sides are each switched on by their own flag, with a
 * quarter-circle arc wherever two adjacent drawn sides meet, plus an icon bitmap in one chosen
 * corner, and turns touches on that icon into a callback. onMeasure stores the size that onDraw
 * uses for every right- and bottom-edge coordinate. onDraw also records where the icon went, and
 * onTouchEvent later tests touches against that recorded square, so touches only register after at
 * least one draw. setChecked switches between the coloured and the grey paint and icon, and
 * requests a redraw.
 */
package com.cylalor.thirtydaylib.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import alnono.loseweightappforwomen.womenworkoutathome.R;
import unnamed.DisplayUtils;

public class RightAngleLineView extends View {
    /**
     * Measured size, refreshed by onMeasure and read by onDraw; both are 0 until the first
     * measure.
     */
    private int mWidth, mHeight;
    private boolean isChecked;

    public interface OnBarClickListener {
        void onClick(int position);
    }

    private OnBarClickListener mOnBarClickListener;
    private Paint mPaint;
    /**
     * Which sides are drawn; an arc at a join is drawn only when both sides meeting there are on
     * and that join is not the icon's corner.
     */
    private boolean lTop = false, lleft = false, lbottom = false, lright = false;
    /**
     * Radius of each join arc; straight sides stop this far short of a rounded join so that line
     * and arc meet.
     */
    private int arcRadius;
    /**
     * Offset of every side from the matching view edge.
     */
    private int canvasPadding;
    /**
     * Size of the icon's corner square: the sides ending at that corner stop at inset from the
     * edge, and the icon is placed at inset from the right or bottom edge.
     */
    private int inset;
    // 0-left top 1-right top 2-left bottom 3-right bottom
    private int corner = 0;
    private Bitmap bitmap;
    /**
     * Top-left of the icon from the last draw; touchArea_point is the bottom-right of the touch
     * square, and onTouchEvent builds its hit rectangle from the pair.
     */
    private Point icon_point = new Point();
    private Point touchArea_point = new Point();

    public void setOnBarClickListener(OnBarClickListener onBarClickListener) {
        this.mOnBarClickListener = onBarClickListener;
    }

    public RightAngleLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * A null drawable gives null, and a BitmapDrawable returns its own bitmap. A ColorDrawable is
     * painted into a 2x2 bitmap, and anything else into a bitmap of its intrinsic size.
     * createBitmap throws for a width or height that is not positive; in onDraw that exception is
     * caught and skips the icon.
     */
    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        } else if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        Bitmap bitmap;
        if (drawable instanceof ColorDrawable) {
            bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The checked colour comes from a colour resource, and the unchecked one is a fixed light
        // grey; the same paint draws the lines, the arcs and the icon.
        if (isChecked) {
            mPaint.setColor(getResources().getColor(2131100129));
        } else {
            mPaint.setColor(0xFFE6E6E6);
        }
        // Each side runs between the arcs at its ends, but at the icon's corner it reaches to
        // inset from the edge instead. Example: width 200, padding 4, arcRadius 10, inset 30,
        // corner 0 gives a top line from x=30 to 200-10-4=186.
        if (lTop) {
            if (corner == 0) {
                canvas.drawLine(inset,
                        canvasPadding,
                        mWidth - arcRadius - canvasPadding,
                        canvasPadding,
                        mPaint);
            } else if (corner == 1) {
                canvas.drawLine(canvasPadding + arcRadius,
                        canvasPadding,
                        mWidth - inset,
                        canvasPadding,
                        mPaint);
            } else {
                canvas.drawLine(canvasPadding + arcRadius,
                        canvasPadding,
                        mWidth - arcRadius - canvasPadding,
                        canvasPadding,
                        mPaint);
            }
        }
        // Same rule vertically: corner 0 starts the left side at y=inset, and corner 2 ends it at
        // mHeight-inset.
        if (lleft) {
            if (corner == 0) {
                canvas.drawLine(canvasPadding,
                        inset,
                        canvasPadding,
                        mHeight - canvasPadding - arcRadius,
                        mPaint);
            } else if (corner == 2) {
                canvas.drawLine(canvasPadding,
                        arcRadius + canvasPadding,
                        canvasPadding,
                        mHeight - inset,
                        mPaint);
            } else {
                canvas.drawLine(canvasPadding,
                        canvasPadding + arcRadius,
                        canvasPadding,
                        mHeight - canvasPadding - arcRadius,
                        mPaint);
            }
        }
        if (lright) {
            if (corner == 1) {
                canvas.drawLine(mWidth - canvasPadding,
                        inset,
                        mWidth - canvasPadding,
                        mHeight - canvasPadding - arcRadius,
                        mPaint);
            } else if (corner == 3) {
                canvas.drawLine(mWidth - canvasPadding,
                        canvasPadding + arcRadius,
                        mWidth - canvasPadding,
                        mHeight - inset,
                        mPaint);
            } else {
                canvas.drawLine(mWidth - canvasPadding,
                        canvasPadding + arcRadius,
                        mWidth - canvasPadding,
                        mHeight - canvasPadding - arcRadius,
                        mPaint);
            }
        }
        if (lbottom) {
            if (corner == 2) {
                canvas.drawLine(inset,
                        mHeight - canvasPadding,
                        mWidth - arcRadius - canvasPadding,
                        mHeight - canvasPadding,
                        mPaint);
            } else if (corner == 3) {
                canvas.drawLine(canvasPadding + arcRadius,
                        mHeight - canvasPadding,
                        mWidth - inset,
                        mHeight - canvasPadding,
                        mPaint);
            } else {
                canvas.drawLine(canvasPadding + arcRadius,
                        mHeight - canvasPadding,
                        mWidth - arcRadius - canvasPadding,
                        mHeight - canvasPadding,
                        mPaint);
            }
        }

        // Each arc is a 90-degree clockwise sweep inside a 2*arcRadius square in its corner; this
        // one runs from the left (180) round to the top (270).
        if (lTop && lleft && corner != 0) {
            canvas.drawArc(new RectF(canvasPadding, canvasPadding,
                            canvasPadding + arcRadius * 2, canvasPadding + arcRadius * 2),
                    180, 90, false, mPaint);
        }
        // Bottom-right join, sweeping from the right side (0) down to the bottom side (90).
        if (lright && lbottom && corner != 3) {
            canvas.drawArc(new RectF(mWidth - canvasPadding - arcRadius * 2, mHeight - canvasPadding - arcRadius * 2,
                            mWidth - canvasPadding, mHeight - canvasPadding),
                    0, 90, false, mPaint);
        }
        if (lTop && lright && corner != 1) {
            canvas.drawArc(new RectF(mWidth - canvasPadding - arcRadius * 2, canvasPadding,
                            mWidth - canvasPadding, canvasPadding + arcRadius * 2),
                    -90, 90, false, mPaint);
        }
        if (lbottom && lleft && corner != 2) {
            canvas.drawArc(new RectF(canvasPadding, mHeight - canvasPadding - arcRadius * 2,
                            canvasPadding + arcRadius * 2, mHeight - canvasPadding),
                    90, 90, false, mPaint);
        }
        // Errors here, such as a failed decode, only skip the icon and touch area; the lines
        // above are already drawn.
        try {
            // The icon is loaded again on every draw: the checked one straight from resources, the
            // unchecked one through toBitmap.
            if (isChecked) {
                bitmap = BitmapFactory.decodeResource(getResources(), 2131231115);
            } else {
                bitmap = toBitmap(ContextCompat.getDrawable(getContext(), 2131230918));
            }

            // The touch square is 22dp on each side from the icon's top-left, whatever the
            // bitmap's real size.
            int padding = DisplayUtils.dpToPx(getContext(), 22.0F);
            // Places the icon at (0,0) or offset by inset from the right or bottom edge; width 200
            // with inset 30 puts corner 1 at x=170. A corner value outside 0-3 draws no icon and
            // leaves icon_point as it was.
            switch (corner) {
                case 0:
                    canvas.drawBitmap(bitmap, 0, 0, mPaint);
                    icon_point.set(0, 0);
                    break;
                case 1:
                    canvas.drawBitmap(bitmap, mWidth - inset, 0, mPaint);
                    icon_point.set(mWidth - inset, 0);
                    break;
                case 2:
                    canvas.drawBitmap(bitmap, 0, mHeight - inset, mPaint);
                    icon_point.set(0, mHeight - inset);
                    break;
                case 3:
                    canvas.drawBitmap(bitmap, mWidth - inset, mHeight - inset, mPaint);
                    icon_point.set(mWidth - inset, mHeight - inset);
                    break;
            }

            touchArea_point.set(icon_point.x + padding, icon_point.y + padding);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mX = (int) event.getX();
        int mY = (int) event.getY();

        // Uses the icon rectangle from the last draw; if onDraw has not run yet, the rectangle is
        // empty and matches no touch.
        Rect rect = new Rect(icon_point.x, icon_point.y, touchArea_point.x, touchArea_point.y);
        // Every event inside the square fires the callback, whether it is a down, a move or an up.
        // The position passed is the view's tag, which must then be an Integer, or 0 if there is
        // no tag.
        if (rect.contains(mX, mY)) {
            if (mOnBarClickListener != null) {
                mOnBarClickListener.onClick(getTag() == null ? 0 : (int) getTag());
            }
        }

        // The event still goes through View's default handling, and its return value is passed on.
        return super.onTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Keeps the size measured from the layout's specs in mWidth and mHeight for drawing.
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        setMeasuredDimension(mWidth, mHeight);
    }

    /**
     * The stored state is read on the next draw for both the paint colour and the icon choice.
     */
    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
        invalidate();
    }
}
