/*
 * Sets RecyclerView grid item offsets so the horizontal spacing is split among the columns. Every
 * cell in a row gives up the same total width, and vertical gaps separate the rows. In reversed
 * mode the outer edges also get the full gap and every row gets space below, with the first row
 * also getting space above. Adapter positions below headerCount get zero offsets.
 */
package com.cylalor.explore.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;
    private int spacing;
    private int verticalSpacing;
    private boolean reversed;
    private int headerCount;


    public GridSpacingDecoration(int spanCount, int spacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view) - headerCount;// item position
        if (pos >= 0) {
            int column = pos % spanCount; // item column
            if(reversed) {
                // Example with spanCount 3 and spacing 30: reversed gives left/right of 30/10,
                // 20/20 and 10/30 for columns 0 to 2. Every cell loses 40 and both outer edges get
                // 30.
                outRect.left = spacing - column * spacing / spanCount;
                outRect.right = (column + 1) * spacing / spanCount;
                if (pos < spanCount) {
                    outRect.top = verticalSpacing;
                }
                outRect.bottom = verticalSpacing;
            } else {
                // The same example unreversed gives 0/20, 10/10 and 20/0. Outer edges get nothing,
                // each inner gap is 30 and each cell loses 20.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
                // Unreversed rows after the first get a top gap, and no bottom gap is set.
                if (pos >= spanCount) {
                    outRect.top = verticalSpacing; // item top
                }
            }

        } else {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        }
    }

    /** The same gap across and down; reversed also gives the first row a top gap. */
    public GridSpacingDecoration(int spanCount, int spacing, boolean reversed) {
        this(spanCount, spacing, spacing);
        this.reversed = reversed;
    }
}
