/*
 * Binds ExerciseVo rows for a MultiTypeAdapter, each showing the exercise's id and name plus an
 * ActionPlayView that animates its frames from the shared WorkoutVo. Each view holder created with
 * a play view adds it to playViews. As a LifecycleObserver, the binder forwards the host's pause,
 * resume and destroy to every view in that list. A tap on a row passes that row's exercise to the
 * optional listener.
 */
package androidx.appcompat.test.exercisestester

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
import com.cylalor.workouthelper.vo.WorkoutVo
import me.drakeet.multitype.ItemViewBinder
import tester.OnItemClickListener
import tester.TesterConfig

class ExerciseItemBinder(private val workoutVo: WorkoutVo, private val listener: OnItemClickListener<ExerciseVo>?): ItemViewBinder<ExerciseVo, ExerciseItemBinder.ExerciseViewHolder>(), LifecycleObserver {
    /**
     * Grows only in onCreateViewHolder, so recycled holders are not added twice.
     */
    private val playViews = arrayListOf<ActionPlayView>()

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public fun destroy() {
        playViews.forEach { v ->
            v.release()
        }
        // Clearing drops the released views so later lifecycle events do not reach them.
        playViews.clear()
    }

    override fun onBindViewHolder(
        holder: ExerciseViewHolder,
        item: ExerciseVo
    ) {
        holder.bind(item, workoutVo, listener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ExerciseViewHolder {
        val itemView = inflater.inflate(R.layout.item_exercise, parent, false)
        val holder = ExerciseViewHolder(itemView)
        holder.getActionPlayView()?.run {
            playViews.add(this)
        }
        return holder
    }

    class ExerciseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        /**
         * Nullable because findViewById returns null when the layout has no R.id.apv; every use is
         * guarded with ?.
         */
        private var actionPlayView: ActionPlayView? = itemView.findViewById(R.id.apv)
        private val titleView: TextView = itemView.findViewById(R.id.titleTextView)

        init {
            actionPlayView?.run {
                // Each holder gets its own player from the provider, created once when the holder
                // is built.
                val playerProvider = TesterConfig.getPlayerProvider()
                player = playerProvider?.createPlayer()
            }
        }

        fun bind(exerciseVo: ExerciseVo, workoutVo: WorkoutVo, listener: OnItemClickListener<ExerciseVo>?) {
            // For id 12 and name Squat the title reads 12-Squat.
            titleView.text = "${exerciseVo.id}-${exerciseVo.name}"
            // The listener is set again on every bind, so a recycled row reports the exercise it
            // now shows.
            itemView.setOnClickListener {
                listener?.onItemClick(exerciseVo)
            }
            val actionFrames = workoutVo.actionFramesMap?.get(exerciseVo.id)
            // With no frames the view becomes INVISIBLE rather than GONE, so the row keeps its
            // layout space.
            if(actionFrames != null && actionFrames.size() > 0) {
                actionPlayView?.setActionFrames(actionFrames)
                actionPlayView?.visibility = View.VISIBLE
            } else {
                actionPlayView?.visibility = View.INVISIBLE
            }
        }

        fun getActionPlayView(): ActionPlayView? {
            return actionPlayView
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public fun pause() {
        playViews.forEach { v -> v.pause() }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public fun resume() {
        playViews.forEach { v -> v.play() }
    }
}
