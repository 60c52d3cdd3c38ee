/*
 * Fills list rows for exercises, where each row shows the exercise id and name, reports clicks,
 * and plays an animated preview of the action. When a view holder is created, it may get a player
 * from the shared factory. The binder keeps every such player and drives them all from lifecycle
 * events: resume starts and unpauses them, pause pauses them, and destroy releases them. These
 * methods run only if the binder is added as an observer on a lifecycle. Preview frames come from
 * the workout's frame map, looked up by exercise id.
 */
package com.zaldadex.workout.pools

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.test.exercisestester.ExerciseClickListener
import androidx.appcompat.test.exercisestester.WorkoutHolder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.WorkoutData
import com.cylalor.workouthelper.widget.ActionPlayer
import alnono.loseweightappforwomen.womenworkoutathome.R
import me.drakeet.multitype.ItemViewBinder

class ExerciseItemBinder(
    val workoutVo: WorkoutData,
    private val listener: ExerciseClickListener<ExerciseVo>?
) : LifecycleObserver, ItemViewBinder<ExerciseVo, ExerciseItemBinder.ExerciseViewHolder>() {
    /**
     * A player is added once for each created holder, not on each bind, so recycled rows do not
     * add duplicates.
     */
    private val players = ArrayList<ActionPlayer>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ExerciseViewHolder {
        val view = inflater.inflate(R.layout.item_planner_exercise, parent, false)
        val holder = ExerciseViewHolder(view)
        // When the factory is null the holder has no player, and the row is never tracked.
        holder.player?.let {
            players.add(it)
        }
        return holder
    }

    override fun onBindViewHolder(holder: ExerciseViewHolder, item: ExerciseVo) {
        holder.bind(item, workoutVo, listener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        for(player in players) {
            player.release()
        }
        // Released players are dropped, so a later resume does not touch them.
        players.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        for(player in players) {
            player.startPlayback()
            player.setPaused(false)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        for(player in players) {
            player.setPaused(true)
        }
    }

    class ExerciseViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        var player: ActionPlayer? = null
            private set

        /**
         * The player is attached at creation, so one player stays with the holder through every
         * rebind.
         */
        init {
            WorkoutHolder.getPlayerFactory()?.let {
                val created = it.create()
                player = created
                itemView.findViewById<ActionPlayView>(R.id.actionPlayView).setPlayer(created)
            }
        }

        fun bind(
            exerciseVo: ExerciseVo,
            workoutVo: WorkoutData,
            listener: ExerciseClickListener<ExerciseVo>?
        ) {
            itemView.findViewById<TextView>(R.id.titleTextView).text = "${exerciseVo.id}-${exerciseVo.name}"

            // Each bind replaces the click handler, so a click reports the item bound now, and a
            // null listener makes clicks do nothing.
            itemView.setOnClickListener {
                listener?.onItemClick(exerciseVo)
            }

            // A missing map or entry hides the preview with INVISIBLE instead of GONE, so the row
            // keeps its layout space.
            val actionFrames = workoutVo.frameMap?.get(exerciseVo.id)
            if (actionFrames != null) {
                itemView.findViewById<ActionPlayView>(R.id.actionPlayView).setActionFrames(actionFrames)
                itemView.findViewById<ActionPlayView>(R.id.actionPlayView).visibility = View.VISIBLE
            } else {
                itemView.findViewById<ActionPlayView>(R.id.actionPlayView).visibility = View.INVISIBLE
            }
        }
    }
}
