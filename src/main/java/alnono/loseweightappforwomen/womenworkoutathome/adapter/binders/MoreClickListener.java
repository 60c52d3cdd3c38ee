/*
 * Click handler for a group's more link. When a listener is present, it reports the group's first
 * workout at position 0, together with the clicked view, through onItemViewClick; with a null
 * listener the click is ignored.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.View;

import unnamed.ClickListener;
import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class MoreClickListener extends ClickListener {

    final IntroParams data;
    final ItemClickListener listener;

    MoreClickListener(ItemClickListener listener, IntroParams data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onViewClick(View view) {
        ItemClickListener click = listener;
        if (click != null) {
            // Expects workoutDataList to hold at least one entry, since only index 0 is read.
            ExploreWorkout workoutData = (ExploreWorkout) this.data.workoutDataList.get(0);
            int position = 0;
            Intrinsics.checkNotNullExpressionValue(workoutData, "data.workoutDataList[0]");
            Intrinsics.checkNotNull(view);
            click.onItemViewClick(workoutData, position, view);
        }

    }
}
