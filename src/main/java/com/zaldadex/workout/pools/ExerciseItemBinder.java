/*
 * Binds ExerciseVo items to list rows for the multitype adapter, showing each exercise's id and
 * name and, when frames exist, its action animation. Each new view holder may get a player from
 * the provider in TesterConfig. The binder collects these players so that, once it is registered
 * as an observer of a Lifecycle, it can pause them on pause, play them on resume and release them
 * on destroy. The workout data given at construction supplies the animation frames for every bind.
 */
package com.zaldadex.workout.pools;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevex.widget.ActionPlayView;
import com.cytevex.widget.ActionPlayer2;
import com.zj.lib.guidetips.ExerciseVo;
import com.cylalor.workouthelper.vo.ActionAnimation;
import com.cylalor.workouthelper.vo.WorkoutData;

import java.util.ArrayList;
import java.util.Map;

import alnono.loseweightappforwomen.womenworkoutathome.R;

import tester.OnItemClickListener;
import tester.PlayerProvider;
import tester.TesterConfig;

import me.drakeet.multitype.ItemViewBinder;

public final class ExerciseItemBinder extends ItemViewBinder<ExerciseVo, ExerciseItemBinder.ViewHolder> implements LifecycleObserver {

    /**
     * Source of the per-exercise animation frames, looked up on every bind.
     */
    private final WorkoutData workoutVo;
    private final OnItemClickListener<ExerciseVo> clickListener;
    /**
     * Players of every holder created so far. RecyclerView reuses holders, so this list grows only
     * with newly created holders and is emptied on destroy.
     */
    private final ArrayList<ActionPlayer2> players;

    public ExerciseItemBinder(WorkoutData workoutVo, OnItemClickListener<ExerciseVo> clickListener) {
        this.workoutVo = workoutVo;
        this.clickListener = clickListener;
        this.players = new ArrayList<>();
    }

    public final WorkoutData getWorkoutVo() {
        return workoutVo;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, ExerciseVo item) {
        holder.bind(item, workoutVo, clickListener);
    }

    @Override
    protected ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        View itemView = inflater.inflate(R.layout.item_exercise, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        ActionPlayer2 player = viewHolder.getPlayer();
        // A holder made while no provider is configured has no player, so there is nothing to
        // track.
        if (player != null) {
            players.add(player);
        }
        return viewHolder;
    }

    /**
     * The ViewHolder class for the ExerciseItemBinder.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        private ActionPlayer2 player;

        public ViewHolder(View itemView) {
            super(itemView);

            // Without a provider, the play view gets no player and player stays null.
            PlayerProvider config = TesterConfig.Companion.getPlayerProvider();
            if (config != null) {
                ActionPlayView actionView = itemView.findViewById(R.id.actionPlayView);
                player = config.createPlayer();
                actionView.setPlayer(player);
            }
        }

        public final ActionPlayer2 getPlayer() {
            return player;
        }

        /**
         * Binds data to the ViewHolder views.
         * @param item The ExerciseVo to display.
         * @param clickListener The listener for item clicks.
         */
        public final void bind(ExerciseVo item, WorkoutData workoutVo, OnItemClickListener<ExerciseVo> clickListener) {
            // Shows the title as id and name joined by a dash; for example, id 12 and name Squat
            // give 12-Squat.
            View itemView = this.itemView;
            ((TextView) itemView.findViewById(R.id.titleTextView)).setText(item.id + "-" + item.name);
            // The listener and item are captured on each bind, so a reused holder reports the item
            // it currently shows.
            itemView.setOnClickListener(view -> handleItemClick(clickListener, item, view));

            ActionPlayView actionView = itemView.findViewById(R.id.actionPlayView);
            // Frames are keyed by exercise id. A missing map or entry hides the play view with
            // INVISIBLE, which keeps its space in the row.
            Map<Integer, ActionAnimation> map = workoutVo.getActionFramesMap();
            if (map != null) {
                ActionAnimation frames = map.get(item.id);
                if (frames != null) {
                    actionView.setActionFrames(frames);
                    actionView.setVisibility(View.VISIBLE);
                } else {
                    actionView.setVisibility(View.INVISIBLE);
                }
            } else {
                actionView.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * A null listener makes clicks do nothing.
         */
        private static final void handleItemClick(OnItemClickListener<ExerciseVo> clickListener, ExerciseVo item, View view) {
            if (clickListener != null) {
                clickListener.onItemClick(item);
            }
        }
    }

    /**
     * Runs only if this binder has been added as an observer of a Lifecycle.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public final void pause() {
        for (ActionPlayer2 player : players) {
            player.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public final void resume() {
        // A paused player plays again from its first frame.
        for (ActionPlayer2 player : players) {
            player.play();
        }
    }

    /**
     * Releases every tracked player and forgets them, so later pause or resume calls find an empty
     * list.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public final void destroy() {
        for (ActionPlayer2 player : players) {
            player.release();
        }
        players.clear();
    }
}
