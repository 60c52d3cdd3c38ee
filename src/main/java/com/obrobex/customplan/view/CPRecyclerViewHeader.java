package com.obrobex.customplan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A header laid over the top of a list that scrolls away with it: attached to the list, it moves
 * up by as much as the list has scrolled.
 */
public class CPRecyclerViewHeader extends LinearLayout {
    public CPRecyclerViewHeader(Context context) {
        this(context, null);
    }

    public CPRecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void attachTo(RecyclerView list) {
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                setTranslationY(-recyclerView.computeVerticalScrollOffset());
            }
        });
    }
}
