/*
 * Binds each ActionListVo row of an exercise-replacement list. The row's exercise is looked up in
 * the WorkoutData by action id, and its name, frames, level badge and check mark are shown. The
 * check mark follows selectedPosition in the companion object, which every binder and holder
 * shares, so a row only changes its mark when it is rebound after that value changes. Each created
 * holder's ActionPlayView is kept in one list, and the lifecycle callbacks restart, pause or
 * release all of them together.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.ItemViewBinder
import unnamed.ItemClickListener

class ReplaceExerciseByDislikeItemViewBinder(
    var workout: WorkoutData,
    var similarExerciseSize: Int,
    private val listener: ItemClickListener<ActionListVo>?
) : ItemViewBinder<ActionListVo, ReplaceExerciseByDislikeItemViewBinder.ItemViewHolder>(), LifecycleObserver {

    init {
        // a new binder starts with no item selected
        selectedPosition = -1
    }

    /**
     * Holds the player of every holder this binder has created. It grows by one per created holder
     * with a player, and only destroy empties it.
     */
    private val actionPlayers = ArrayList<ActionPlayView>()

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ItemViewHolder {
        // The view is not attached here because RecyclerView adds it to the parent itself.
        return ItemViewHolder(inflater.inflate(R.layout.item_replace_action, parent, false)).apply {
            getPlayerView()?.let {
                actionPlayers.add(it)
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ItemViewHolder, action: ActionListVo) {
        viewHolder.bind(action, workout, similarExerciseSize, listener)
    }

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Null when the inflated layout has no view with this id; every use of the player goes
         * through a safe call.
         */
        private val player: ActionPlayView? = itemView.findViewById(R.id.replace_action_player)

        init {
            player?.player = WidgetFactory.instance.createWidget(itemView.context)
        }

        fun bind(action: ActionListVo, workout: WorkoutData, similarExerciseCount: Int, listener: ItemClickListener<ActionListVo>?) {
            val frameMap = workout.frameMap
            // If the workout has no exercise for this action id, the whole block is skipped and
            // the row is left as it was.
            val actionInfo = workout.exerciseMap[action.actionId]
            actionInfo?.let {
                val frames = frameMap[it.id]
                itemView.findViewById<TextView>(R.id.tv_action_name).text = it.name
                // Only the first similarExerciseCount positions get a badge. With a count of 3,
                // positions 0 to 2 show it and position 3 onward hides it; applyLevelStyle can
                // still hide it for a stretch.
                if (adapterPosition < similarExerciseCount) {
                    itemView.findViewById<TextView>(R.id.btn_action_level_card).visibility = View.VISIBLE
                    applyLevelStyle(
                        itemView.findViewById(R.id.btn_action_level_card),
                        it.levelId,
                        it.isStretch
                    )
                } else {
                    itemView.findViewById<TextView>(R.id.btn_action_level_card).visibility = View.GONE
                }
                player?.setActionFrames(frames)
                // selectedPosition is static, so the mark is decided at bind time against whatever
                // value any binder last set.
                if (adapterPosition != selectedPosition) {
                    itemView.findViewById<ImageView>(R.id.check_view).setImageResource(R.drawable.ic_round_replace_uncheck_mark)
                } else {
                    itemView.findViewById<ImageView>(R.id.check_view).setImageResource(R.drawable.ic_round_replace_mark_check)
                }
                itemView.setOnClickListener {
                    // adapterPosition is read when the click happens, not when the row was bound,
                    // so it reports the row's current position.
                    listener?.onItemClick(action, adapterPosition)
                }
            }
        }

        fun getPlayerView(): ActionPlayView? {
            return player
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        for (actionPlayer in actionPlayers) {
            actionPlayer.restart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        for (actionPlayer in actionPlayers) {
            actionPlayer.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        for (actionPlayer in actionPlayers) {
            actionPlayer.release()
        }
        // After release the players are dropped, so a later resume or pause finds nothing to act
        // on.
        actionPlayers.clear()
    }

    companion object {
        /**
         * Shared by all instances; -1 matches no adapter position, so no row is checked.
         */
        var selectedPosition = -1
        /**
         * A stretch hides the badge. Ids "1" to "4" set the matching background and text. Any
         * other id leaves the view's previous background and text as they were. This method never
         * makes the badge visible; the caller does that.
         */
        fun applyLevelStyle(levelBtn: TextView, levelId: String, isStretch: Boolean) {
            if (isStretch) {
                levelBtn.visibility = View.GONE
                return
            }
            when (levelId) {
                "1" -> {
                    levelBtn.setBackgroundResource(R.drawable.bg_easy_level_common)
                    levelBtn.setText(R.string.level_easy)
                }
                "2" -> {
                    levelBtn.setBackgroundResource(R.drawable.bg_medium_level_common)
                    levelBtn.setText(R.string.level_medium)
                }
                "3" -> {
                    levelBtn.setBackgroundResource(R.drawable.bg_hard_level_common)
                    levelBtn.setText(R.string.level_hard)
                }
                "4" -> {
                    levelBtn.setBackgroundResource(R.drawable.bg_extreme_level_common)
                    levelBtn.setText(R.string.level_extreme)
                }
            }
        }
    }
}
