/*
 * Binds each ActionListVo row of a list of exercises that can be picked as a replacement: it shows
 * the exercise name and an animated preview, and a tap reports the action and its current adapter
 * position to the listener. Each preview made in onCreateViewHolder is kept in activePlayViews.
 * When the binder is registered as a lifecycle observer, pause, resume and destroy then stop,
 * restart or release every preview together.
 */
package alnono.loseweightappforwomen.womenworkoutathome.editplan

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionAnimation
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.ItemViewBinder
import unnamed.ItemClickListener

class ReplaceExerciseItemViewBinder(private val workout: WorkoutData,
                                    private val listener: ItemClickListener<ActionListVo>?)
    : ItemViewBinder<ActionListVo, ReplaceExerciseItemViewBinder.ReplaceItemViewHolder>(), LifecycleObserver {

    /**
     * Gains one entry for each holder created and is cleared only in destroy.
     */
    private val activePlayViews = ArrayList<ActionPlayView>()

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        for (view in activePlayViews) {
            view.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        for (view in activePlayViews) {
            view.restart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Releases each player and then empties the list, so later lifecycle calls reach no
        // released view.
        for (view in activePlayViews) {
            view.release()
        }
        activePlayViews.clear()
    }

    override fun onBindViewHolder(viewHolder: ReplaceItemViewHolder, action: ActionListVo) {
        viewHolder.bindAction(action, workout, listener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ReplaceItemViewHolder {
        val itemView = inflater.inflate(R.layout.item_replace_action_layout, parent, false)
        val holder = ReplaceItemViewHolder(itemView)
        // Added at creation rather than at bind, so each preview appears once however often its
        // row is rebound.
        activePlayViews.add(holder.previewView)
        return holder
    }

    class ReplaceItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val preview: ActionPlayView = itemView.findViewById(R.id.action_preview)

        init {
            // One player widget per holder, reused for every exercise bound to it.
            preview.player = WidgetFactory.instance.createWidget(itemView.context)
        }

        val previewView: ActionPlayView
            get() = preview

        fun bindAction(action: ActionListVo, workoutVo: WorkoutData, listener: ItemClickListener<ActionListVo>?) {
            val frames: Map<Int, ActionAnimation> = workoutVo.getFrameMap()
            // An action whose id is not in exerciseMap ends the bind, leaving the row's earlier
            // content and click listener in place.
            val actionVo: ExerciseVo = workoutVo.exerciseMap[action.actionId] ?: return
            val frameList = frames[actionVo.id]
            itemView.findViewById<TextView>(R.id.tv_action_name).text = actionVo.name
            // frameList is null when the frame map has no entry for the exercise's id, and is
            // passed on unchanged.
            preview.setActionFrames(frameList)

            // The whole row is the tap target, and adapterPosition is read at tap time so it
            // reflects the row's current position.
            itemView.setOnClickListener {
                listener?.onItemClick(action, adapterPosition)
            }
        }
    }
}
