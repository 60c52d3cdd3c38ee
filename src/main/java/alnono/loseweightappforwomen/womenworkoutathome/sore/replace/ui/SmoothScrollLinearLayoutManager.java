/*
 * A LinearLayoutManager whose smooth scrolls run through a SpeedSmoothScroller built for the
 * current direction, with 15000 milliseconds per inch set before each scroll.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class SmoothScrollLinearLayoutManager extends LinearLayoutManager {
    private int direction;
    private float millisPerInch = 15000.0f;

    public SmoothScrollLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int i) {
        // This value is set on the companion, not on the new instance, so it is shared state and
        // has to be set before the scroller is built.
        SpeedSmoothScroller.Companion.setMillisPerInch(millisPerInch);
        RecyclerView.SmoothScroller mDecelerator = new SpeedSmoothScroller(recyclerView.getContext(), direction);
        mDecelerator.setTargetPosition(i);
        startSmoothScroll(mDecelerator);
    }

    /**
     * Takes effect only on the next smoothScrollToPosition call.
     */
    public final void setDirection(int direction) {
        this.direction = direction;
    }
}
