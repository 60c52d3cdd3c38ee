/*
 * Adds horizontal padding at the two ends of a RecyclerView list. getItemOffsets gives the first
 * adapter position a left offset and the last a right offset, both equal to the spacing passed to
 * the constructor. WorkoutGroupHolder installs one on its horizontal list, with the spacing taken
 * from a dimension resource.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.jvm.internal.Intrinsics;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    final int spacing;

    ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    // Adds spacing before the first item and after the last one
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Intrinsics.checkNotNullParameter(outRect, "outRect");
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(state, "state");

        try {
            // For a list of 5 items, position 0 gets left = spacing and position 4 gets right =
            // spacing; a single item gets both.
            int itemPosition = parent.getChildAdapterPosition(view);
            if (itemPosition == 0) {
                outRect.left = spacing;
            }

            RecyclerView.Adapter adapter = parent.getAdapter();
            // A null adapter makes checkNotNull throw; the catch below prints the exception, and
            // any left offset already written stays.
            Intrinsics.checkNotNull(adapter);
            Intrinsics.checkNotNullExpressionValue(adapter, "parent.adapter!!");
            if (itemPosition >= adapter.getItemCount() - 1) {
                outRect.right = spacing;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
