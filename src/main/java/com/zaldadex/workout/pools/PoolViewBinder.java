/*
 * Shows each ActionPool as a list row with a description line and a nested vertical list of its
 * exercises. The outer binder inflates the row layout and passes the shared planner and exercise
 * binder to the holder on every bind. The holder's bind sets the description from the planner. It
 * then turns each action into an exercise entry by parsing it as an integer id and looking it up
 * in the exercise map held by the exercise binder's workout data. The holder keeps one
 * MultiTypeAdapter for its whole life, so a recycled row reuses it and only the item list is
 * replaced.
 */
package com.zaldadex.workout.pools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zj.lib.guidetips.ExerciseVo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.MultiTypeAdapter;

import unnamed.ActionPool;
import unnamed.ActionReplacePlanner;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class PoolViewBinder extends ItemViewBinder<ActionPool, PoolViewBinder.PoolViewHolder> {

    /**
     * Shared by every row; here it is used only to produce the pool's description text.
     */
    private final ActionReplacePlanner soreManager;
    /**
     * Serves two roles: it draws ExerciseVo items in each nested list, and it supplies the
     * id-to-exercise map that actions are resolved against.
     */
    private final ExerciseItemBinder exerciseBinder;

    public PoolViewBinder(
            ActionReplacePlanner soreManager,
            ExerciseItemBinder exerciseItemBinder
    ) {
        Intrinsics.checkNotNullParameter(soreManager, "soreManager");
        Intrinsics.checkNotNullParameter(exerciseItemBinder, "exerciseItemBinder");
        this.soreManager = soreManager;
        this.exerciseBinder = exerciseItemBinder;
    }

    @Override
    protected void onBindViewHolder(
            PoolViewHolder holder,
            ActionPool oldItem
    ) {
        Intrinsics.checkNotNullParameter(holder, "viewHolder");
        Intrinsics.checkNotNullParameter(oldItem, "data");
        holder.bind(oldItem, soreManager, exerciseBinder);
    }

    @Override
    protected PoolViewHolder onCreateViewHolder(
            LayoutInflater inflater,
            ViewGroup parent
    ) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Intrinsics.checkNotNullParameter(parent, "parent");
        // layout item_pool
        View view = inflater.inflate(2131558658, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "inflater.inflate(R.layou…item_pool, parent, false)");
        return new PoolViewHolder(view);
    }

    public static final class PoolViewHolder extends RecyclerView.ViewHolder {

        /**
         * Created once per holder and attached to the nested list on each bind, so every row keeps
         * its own item list.
         */
        private MultiTypeAdapter adapter;

        public PoolViewHolder(View view) {
            super(view);
            this.adapter = new MultiTypeAdapter();
            Intrinsics.checkNotNullParameter(view, "view");

            RecyclerView rcv = view.findViewById(R.id.pool_actions);
            Intrinsics.checkNotNullExpressionValue(rcv, "pool_actions");
            // Only the layout manager is set here; the adapter is attached later, in bind.
            rcv.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
        }

        public final void bind(
                ActionPool data,
                ActionReplacePlanner soreManager,
                ExerciseItemBinder exerciseItemBinder
        ) {
            Intrinsics.checkNotNullParameter(data, "data");
            Intrinsics.checkNotNullParameter(soreManager, "soreManager");
            Intrinsics.checkNotNullParameter(exerciseItemBinder, "exerciseItemBinder");
            View view = this.itemView;
            TextView desTv = view.findViewById(R.id.pool_des);
            Intrinsics.checkNotNullExpressionValue(desTv, "pool_des");
            desTv.setText(soreManager.describeActionPool(data));

            RecyclerView rcv = view.findViewById(R.id.pool_actions);
            Intrinsics.checkNotNullExpressionValue(rcv, "pool_actions");
            // Setting the adapter on a recycled row hands the list the same instance it already
            // had.
            rcv.setAdapter(this.adapter);

            // ExerciseVo items in the nested list are drawn by the binder passed in for this bind.
            this.adapter.register(ExerciseVo.class, exerciseItemBinder);
            MultiTypeAdapter poolAdapter = this.adapter;
            Iterable exerciseIter = data.getActions();
            // Sizes the list to the number of actions when getActions returns a Collection, and to
            // 10 otherwise; for example, 4 actions give a capacity of 4.
            Collection exercises = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(exerciseIter, 10));

            Iterator iterator = exerciseIter.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                // Each action must be a String holding a decimal integer, such as "12" for map key
                // 12; non-numeric text makes parseInt throw NumberFormatException and stops the
                // bind.
                ExerciseVo convert = (ExerciseVo) exerciseItemBinder.getWorkoutVo().getExerciseVoMap().get(Integer.parseInt((String) item));

                exercises.add(convert);
            }
            // The items keep the same order as getActions, and the adapter gets a mutable copy
            // rather than the working list.
            poolAdapter.setItems(CollectionsKt.toMutableList((Collection) exercises));
        }
    }
}
