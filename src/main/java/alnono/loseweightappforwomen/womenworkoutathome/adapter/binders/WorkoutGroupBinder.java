/*
 * Renders an IntroParams group as a row holding a horizontal RecyclerView of its workouts plus a
 * more link. The holder constructor configures the inner list once, with a horizontal
 * LinearLayoutManager and an ItemSpacingDecoration. Each bind then builds a new MultiTypeAdapter
 * that uses AlsoLikeBinder for the group's workoutDataList, and wires the more link to
 * MoreClickListener. The single ItemClickListener from the constructor reaches both the inner
 * items and the more link.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.ExploreWorkout;
import unnamed.IntroParams;
import unnamed.ItemClickListener;
import kotlin.jvm.internal.Intrinsics;
import unnamed.RecyclerViewUtils;

public final class WorkoutGroupBinder extends ItemViewBinder<IntroParams, WorkoutGroupBinder.WorkoutGroupHolder> {
    private final ItemClickListener<ExploreWorkout> listener;

    public WorkoutGroupBinder(ItemClickListener<ExploreWorkout> listener) {
        this.listener = listener;
    }

    @Override
    protected void onBindViewHolder(WorkoutGroupHolder viewHolder,
                                    IntroParams data) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Intrinsics.checkNotNullParameter(data, "data");
        viewHolder.bind(data, listener);
    }

    @Override
    protected WorkoutGroupHolder onCreateViewHolder(LayoutInflater inflater,
                                                    ViewGroup parent) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = inflater.inflate(2131558657, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…also_like, parent, false)");
        return new WorkoutGroupHolder(view);
    }

    public static final class WorkoutGroupHolder extends RecyclerView.ViewHolder {

        public WorkoutGroupHolder(View itemView) {
            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            RecyclerView also_like_rv = itemView.findViewById(R.id.also_like_rv);
            Intrinsics.checkNotNullExpressionValue(also_like_rv, "also_like_rv");
            // Orientation 0 is LinearLayoutManager's horizontal constant; false keeps the item
            // order unreversed.
            also_like_rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), 0, false));
            RecyclerViewUtils.setNestedScrollingEnabled((RecyclerView) itemView.findViewById(R.id.also_like_rv), false);
            // The decoration is added here rather than in bind because each addItemDecoration call
            // stacks another decoration, which would grow the end padding on every rebind.
            int spacing = (int) itemView.getResources().getDimension(2131165774);
            ((RecyclerView) itemView.findViewById(R.id.also_like_rv)).addItemDecoration(new ItemSpacingDecoration(spacing));
        }

        public final void bind(IntroParams data, ItemClickListener<ExploreWorkout> listener) {
            Intrinsics.checkNotNullParameter(data, "data");
            View itemView = this.itemView;
            // A new adapter per bind keeps a reused holder from showing the previous group's
            // workouts.
            MultiTypeAdapter adapter = new MultiTypeAdapter();
            adapter.register(ExploreWorkout.class, new AlsoLikeBinder(listener));
            // Items in workoutDataList must be ExploreWorkout, the only class registered on this
            // adapter.
            adapter.setItems(data.workoutDataList);
            RecyclerView also_like_rv = itemView.findViewById(R.id.also_like_rv);
            Intrinsics.checkNotNullExpressionValue(also_like_rv, "also_like_rv");
            also_like_rv.setAdapter(adapter);

            ((TextView) itemView.findViewById(R.id.more_tv)).setOnClickListener(new MoreClickListener(listener, data));
        }
    }
}
