/*
 * Binds ExerciseVo rows for a MultiTypeAdapter list. Each row shows "id-name", gets a click
 * listener, and animates the exercise's frames from the WorkoutVo map with an ActionPlayer. Each
 * ViewHolder creates one player, and the binder collects them in players. Its lifecycle callbacks
 * pause all players on ON_PAUSE, start and unpause them on ON_RESUME, and release and forget them
 * on ON_DESTROY; these fire only while the binder observes a lifecycle. A row whose exercise has
 * no map, no entry or zero frames keeps its icon invisible.
 */
package com.zaldadex.workout.exercisetester;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.zaldadex.workout.exercisestester.R;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionFrames;
import com.cylalor.workouthelper.vo.WorkoutVo;
import com.cylalor.workouthelper.widget.ActionPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

import unnamed.Checks;

public final class ExerciseItemBinder extends ItemViewBinder<ExerciseVo, ExerciseItemBinder.ItemHolder>
        implements LifecycleObserver {
    /**
     * Holds one player per holder, added in onCreateViewHolder. Players stay here until destroy
     * clears the list.
     */
    private final ArrayList<ActionPlayer> players;
    private final WorkoutVo workoutVo;
    private final ItemClickCallback<ExerciseVo> onItemClick;

    /**
     * Releases every player, then clears the list, so later pause or resume calls touch no
     * released player.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        Iterator<ActionPlayer> iterator = this.players.iterator();

        while (iterator.hasNext()) {
            ActionPlayer p = iterator.next();
            p.release();
        }

        this.players.clear();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void pause() {
        Iterator<ActionPlayer> iterator = this.players.iterator();

        while (iterator.hasNext()) {
            ActionPlayer p = iterator.next();
            p.setPaused(true);
        }

    }

    /**
     * Each player is started before being unpaused.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        Iterator<ActionPlayer> iterator = this.players.iterator();

        while (iterator.hasNext()) {
            ActionPlayer p = iterator.next();
            p.start();
            p.setPaused(false);
        }

    }

    /**
     * Inflates item_exercise and records the new holder's player so the lifecycle callbacks reach
     * it.
     */
    @Override
    protected ItemHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        Checks.checkParameterNotNull(inflater, "inflater");
        Checks.checkParameterNotNull(parent, "parent");
        View view = inflater.inflate(R.layout.item_exercise, parent, false);
        Checks.checkValueNotNull(view, "inflater.inflate(R.layou…_exercise, parent, false)");
        ItemHolder holder = new ItemHolder(view);
        ActionPlayer player = holder.getActionPlayer();
        if (player != null) {
            this.players.add(player);
        }

        return holder;
    }

    /**
     * workoutVo is null-checked; onItemClick is stored without a check.
     */
    public ExerciseItemBinder(WorkoutVo workoutVo, ItemClickCallback<ExerciseVo> onItemClick) {
        Checks.checkParameterNotNull(workoutVo, "workoutVo");

        this.workoutVo = workoutVo;
        this.onItemClick = onItemClick;
        this.players = new ArrayList<>();
    }

    @Override
    protected void onBindViewHolder(ItemHolder holder, ExerciseVo item) {
        Checks.checkParameterNotNull(holder, "holder");
        Checks.checkParameterNotNull(item, "item");
        holder.bind(item, this.workoutVo, this.onItemClick);
    }

    /**
     * Keeps one ActionPlayer per row view and reuses it whenever the holder is rebound.
     */
    public static final class ItemHolder extends RecyclerView.ViewHolder {
        private ActionPlayer actionPlayer;

        public final ActionPlayer getActionPlayer() {
            return this.actionPlayer;
        }

        public ItemHolder(View itemView) {
            super(itemView);
            Checks.checkParameterNotNull(itemView, "itemView");
            // Built once per holder on the row's icon view. bind supplies the real frames through
            // setActionFrames.
            this.actionPlayer = new ActionPlayer(itemView.getContext(), (ImageView) itemView.findViewById(R.id.iconImageView), "");
        }

        /**
         * Sets the title and click listener, then plays the exercise's frames or hides the icon.
         */
        public final void bind(ExerciseVo item, WorkoutVo workoutVo, ItemClickCallback<ExerciseVo> onItemClick) {
            Checks.checkParameterNotNull(item, "item");
            Checks.checkParameterNotNull(workoutVo, "workoutVo");
            View itemView = this.itemView;
            TextView titleView = (TextView) itemView.findViewById(R.id.titleTextView);
            Checks.checkValueNotNull(titleView, "titleTextView");
            // For example, id 12 and name Squat give the title "12-Squat".
            titleView.setText(item.id + "-" + item.name);
            // The listener receives this holder, the item, the callback and workoutVo.
            itemView.setOnClickListener(new ItemClickListener(this, item, onItemClick, workoutVo));
            Map<Integer, ActionFrames> frameMap = workoutVo.getActionFramesMap();
            if (frameMap != null) {
                ActionFrames frames = frameMap.get(item.id);
                // Playing needs at least one frame; a null entry or a count of 0 takes the else
                // branch.
                if (frames != null && frames.getFrameCount() > 0) {
                    // New frames are set, then the player is started and unpaused, so a reused row
                    // plays its current exercise.
                    ActionPlayer player = this.actionPlayer;
                    if (player != null) {
                        player.setActionFrames(frames);
                    }

                    player = this.actionPlayer;
                    if (player != null) {
                        player.start();
                    }

                    player = this.actionPlayer;
                    if (player != null) {
                        player.setPaused(false);
                    }

                    ImageView iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
                    Checks.checkValueNotNull(iconView, "iconImageView");
                    // INVISIBLE below keeps the icon's space
                    // so rows stay the same height.
                    iconView.setVisibility(View.VISIBLE);
                } else {
                    ImageView iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
                    Checks.checkValueNotNull(iconView, "iconImageView");
                    iconView.setVisibility(View.INVISIBLE);
                }
            } else {
                // A null map is treated the same as an exercise without frames.
                ImageView iconView = (ImageView) itemView.findViewById(R.id.iconImageView);
                Checks.checkValueNotNull(iconView, "iconImageView");
                iconView.setVisibility(View.INVISIBLE);
            }
        }
    }
}
