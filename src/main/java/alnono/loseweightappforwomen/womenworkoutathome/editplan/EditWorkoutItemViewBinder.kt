/*
 * Binds each ActionListVo row of an editable workout list: it looks the exercise up in the
 * WorkoutData, shows its name, its repeat count or duration and an animated preview, and wires the
 * row-click, replace, drag-handle and delete callbacks. Every preview made in onCreateViewHolder
 * is kept in activePlayViews, so pause, resume and destroy can act on all of them when the binder
 * is registered as a lifecycle observer. Callers edit replacedPositions, and each bind reads it to
 * pick the row's background.
 */
package alnono.loseweightappforwomen.womenworkoutathome.editplan

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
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
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.ItemViewBinder
import unnamed.ItemClickListener
import unnamed.ItemDeleteListener
import unnamed.setDebouncedClickListener

class EditWorkoutItemViewBinder(var workout: WorkoutData,
                                private val listener: ItemClickListener<ActionListVo>?,
                                private val deleteListener: ItemDeleteListener<ActionListVo>?,
                                private val dragListener: ItemDragCallback?) : ItemViewBinder<ActionListVo, EditWorkoutItemViewBinder.EditItemViewHolder>(),
        LifecycleObserver {

    /**
     * Grows by one for each holder created and is emptied only by destroy, so a recycled holder
     * keeps its single entry.
     */
    private val activePlayViews = ArrayList<ActionPlayView>()
    /**
     * Adapter positions that get the reset background; callers change it and then rebind the
     * affected rows.
     */
    val replacedPositions: MutableList<Int> = ArrayList()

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
        // Releases every player first and then clears the list, so a later pause or resume has no
        // released view to act on.
        for (view in activePlayViews) {
            view.release()
        }
        activePlayViews.clear()
    }

    override fun onBindViewHolder(viewHolder: EditItemViewHolder, action: ActionListVo) {
        viewHolder.bindAction(action, workout, listener, dragListener, deleteListener, replacedPositions)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): EditItemViewHolder {
        val itemView = inflater.inflate(R.layout.item_edit_action_layout, parent, false)
        val holder = EditItemViewHolder(itemView)
        // Registered here, once per holder, rather than in onBindViewHolder, so rebinding a row
        // adds no duplicate entries.
        activePlayViews.add(holder.previewView)
        return holder
    }

    class EditItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val preview: ActionPlayView = itemView.findViewById(R.id.edit_action_preview)

        init {
            // Each holder gets its own player widget, created once and reused across binds.
            preview.player = WidgetFactory.instance.createWidget(itemView.context)
        }

        val previewView: ActionPlayView
            get() = preview

        fun bindAction(action: ActionListVo, workoutVo: WorkoutData, listener: ItemClickListener<ActionListVo>?, dragListener: ItemDragCallback?, deleteListener: ItemDeleteListener<ActionListVo>?, replacedPositions: List<Int>) {
            val frames: Map<Int, ActionAnimation> = workoutVo.getFrameMap()
            // If the workout has no exercise for this actionId, the bind stops here and the row
            // keeps whatever it showed before.
            val actionVo: ExerciseVo = workoutVo.exerciseMap[action.actionId] ?: return
            val frameList = frames[actionVo.id]
            itemView.findViewById<TextView>(R.id.tv_action_name).text = actionVo.name
            // Unit "s" means time is in seconds and is formatted as a duration; any other unit
            // shows a count, e.g. time 12 gives "x12".
            val actionNum = if ("s" == action.unit) CommonUtils.formatMinutesSeconds(action.time) else "x" + action.time
            itemView.findViewById<TextView>(R.id.tv_action_num).text = actionNum
            preview.setActionFrames(workoutVo.frameMap[action.actionId])

            // The listeners read adapterPosition when clicked rather than when bound, so they
            // report the row's current position after moves.
            itemView.findViewById<LinearLayout>(R.id.ly_container).setOnClickListener { listener?.onItemClick(action, adapterPosition) }
            itemView.findViewById<LinearLayout>(R.id.ly_replace).setOnClickListener { view -> listener?.onItemViewClick(action, adapterPosition, view) }
            // Touching the drag handle starts dragging this row
            itemView.findViewById<LinearLayout>(R.id.ly_bar)
                    .setOnTouchListener { v, event ->
                        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                            // Only ACTION_DOWN starts the drag, and returning false leaves the
                            // touch unconsumed for the view's own handling.
                            dragListener?.onItemSelected(this)
                        }
                        false
                    }
            itemView.findViewById<ImageView>(R.id.delete_btn)
                    .setDebouncedClickListener { deleteListener?.onDeleteClick(action, adapterPosition) }

            // Replaced rows get a distinct background
            if (replacedPositions.contains(adapterPosition))
                // Both branches set a background because holders are recycled and would otherwise
                // keep a previous row's highlight.
                itemView.findViewById<LinearLayout>(R.id.ly_container).setBackgroundResource(R.drawable.ly_edit_reset_bg)
            else
                itemView.findViewById<LinearLayout>(R.id.ly_container).setBackgroundResource(R.drawable.ly_edit_bg)
        }
    }
}
