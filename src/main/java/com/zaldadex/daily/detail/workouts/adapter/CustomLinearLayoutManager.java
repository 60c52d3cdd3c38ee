/*
 * A LinearLayoutManager that sizes its RecyclerView to fit its content. onMeasure asks
 * measureChild to build and measure every item through the recycler, reusing the shared itemSizes
 * array for each result. It adds the item sizes along the scroll orientation and takes the cross
 * size from the first item. A parent size given as EXACTLY replaces the computed value.
 */
package com.zaldadex.daily.detail.workouts.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomLinearLayoutManager extends LinearLayoutManager {
    // measured width and height of the last measured child, margins included
    private int[] itemSizes = new int[2];

    /**
     * Builds the view at position, measures it against the parent specs less this manager's
     * padding and the child's layout params, and writes its margin-inclusive size into dimensions.
     * If any step throws, dimensions keeps whatever it held before.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] dimensions) {
        try {
            View child = recycler.getViewForPosition(position);

            if (child != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                child.measure(ViewGroup.getChildMeasureSpec(widthSpec,
                        getPaddingLeft() + getPaddingRight(), p.width),
                        ViewGroup.getChildMeasureSpec(heightSpec,
                                getPaddingTop()
                                        + getPaddingBottom(),
                                p.height));
                dimensions[0] = child.getMeasuredWidth() + p.leftMargin
                        + p.rightMargin;
                dimensions[1] = child.getMeasuredHeight() + p.bottomMargin
                        + p.topMargin;
                // Returns the measured view to the recycler's pool so the real layout pass can
                // reuse it.
                recycler.recycleView(child);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {
        int width = 0;
        int height = 0;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int measuredSizeWidth = View.MeasureSpec.getSize(widthSpec);
        int measuredSizeHeight = View.MeasureSpec.getSize(heightSpec);

        // sizes add up along the orientation; the cross size comes from the first item
        for (int i = 0; i < getItemCount(); i++) {
            // UNSPECIFIED lets each child report the size it wants. Example: a vertical list of
            // three items with heights 40, 40 and 60, where the first item is 200 wide, measures
            // 140 tall and 200 wide.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(
                    i, View.MeasureSpec.UNSPECIFIED), itemSizes);

            if (getOrientation() == HORIZONTAL) {
                width += itemSizes[0];
                if (i == 0) {
                    height = itemSizes[1];
                }
            } else {
                height += itemSizes[1];
                if (i == 0) {
                    width = itemSizes[0];
                }
            }
        }

        // Only EXACTLY replaces the summed width. Under AT_MOST the content width is kept even
        // when it is larger than the spec's limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = measuredSizeWidth;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = measuredSizeHeight;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }

    /**
     * Passes null as the context, and the constructor is protected, so only subclasses or classes
     * in this package can create the manager.
     */
    protected CustomLinearLayoutManager() {
        super(null);
    }
}
