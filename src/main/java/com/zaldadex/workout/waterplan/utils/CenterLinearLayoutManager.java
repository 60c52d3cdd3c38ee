/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centered in the
 * RecyclerView, not merely brought into view. Each smoothScrollToPosition call creates a fresh
 * scroller and gives it the target position. The scroller's distance calculation then decides
 * where the item comes to rest.
 */
package com.zaldadex.workout.waterplan.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLinearLayoutManager extends LinearLayoutManager {
    /**
     * This four-argument constructor is the one used when the layout manager is named in XML
     * layout attributes.
     */
    public CenterLinearLayoutManager(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        CenterSmoothScroller centerSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        centerSmoothScroller.setTargetPosition(position);
        startSmoothScroll(centerSmoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        CenterSmoothScroller(Context context) {
            super(context);
        }

        // Scrolls so that the target view's center lines up with the parent's center.
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Example: a box from 0 to 1000 has center 500, and a view from 700 to 900 has center
            // 800. The result is -300, which moves the view 300 px toward the start. Each half is
            // rounded down by integer division.
            return ((boxStart + ((boxEnd - boxStart) / 2)) - (viewStart + ((viewEnd - viewStart) / 2)));
        }
    }
}
