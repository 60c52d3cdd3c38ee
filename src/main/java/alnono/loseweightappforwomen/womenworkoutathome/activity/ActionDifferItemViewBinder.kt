/*
 * Renders each ActionDiffer as a before/after row that compares an original action with its
 * replacement. Each side shows a name, a count, an animated preview and an attribute label. Every
 * holder's two ActionPlayView previews go into one shared list, so the binder's lifecycle
 * callbacks can restart, pause and release all of them together. Binding reads the
 * ActionReplacePlanner lookups passed in at construction, and newActions decides whether the
 * replacement side gets a pool label or the plain attribute label.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.cytevex.widget.ActionPlayView
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.ItemViewBinder
import unnamed.ActionReplacePlanner
import unnamed.PoolAction

class ActionDifferItemViewBinder(
    private val soreManager: ActionReplacePlanner,
    private val newActions: List<PoolAction>,
) :
    ItemViewBinder<ActionDiffer, ActionDifferItemViewBinder.DiffViewHolder>(), LifecycleObserver {

    /**
     * Holds both previews of every holder created. It grows only in onCreateViewHolder, so
     * rebinding never adds entries, and it is emptied only in destroy.
     */
    private val actionPlayViews = arrayListOf<ActionPlayView>()


    @NonNull
    override fun onCreateViewHolder(@NonNull inflater: LayoutInflater, @NonNull parent: ViewGroup): DiffViewHolder {
        val view: View = inflater.inflate(R.layout.lwt_action_diff_item, parent, false)
        // Tracking here rather than in onBindViewHolder registers each preview once for its
        // holder's life, however often the holder is rebound.
        return DiffViewHolder(view).apply {
            val itemView = itemView
            val actionPlayView1 =
                itemView.findViewById<ActionPlayView>(R.id.origin_action_preview)
            actionPlayViews.add(actionPlayView1)
            val actionPlayView2 =
                itemView.findViewById<ActionPlayView>(R.id.new_action_preview)
            actionPlayViews.add(actionPlayView2)
        }

    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        for (view in actionPlayViews) {
            view.restart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        for (view in actionPlayViews) {
            view.pause()
        }
    }

    /**
     * Releases every tracked preview and then clears the list, so a later resume or pause has
     * nothing to act on until new holders are created.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        for (view in actionPlayViews) {
            view.release()
        }
        actionPlayViews.clear()
    }

    override fun onBindViewHolder(@NonNull holder: DiffViewHolder, @NonNull actionDiffer: ActionDiffer) {
        holder.bindData(actionDiffer, soreManager, newActions)
    }

    class DiffViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {


        /**
         * Each preview gets its own player from WidgetFactory once, when the holder is created.
         * Binding later only swaps the frames through setActionFrames.
         */
        init {
            val actionPlayView =
                itemView.findViewById<ActionPlayView>(R.id.origin_action_preview)
            actionPlayView.setPlayer(WidgetFactory.instance.createWidget(itemView.context))
            val actionPlayerView =
                itemView.findViewById<ActionPlayView>(R.id.new_action_preview)
            actionPlayerView.setPlayer(WidgetFactory.instance.createWidget(itemView.context))
        }

        private fun isSameAction(y1: ActionDiff?, y2: ActionDiff?): Boolean {
            return y1 != null &&
                    y2 != null &&
                    y1.actionListVo.actionId == y2.actionListVo.actionId
        }

        /**
         * Fills the left side from item.origin and the right side from item.current. A null side
         * has its texts emptied and its preview made INVISIBLE, which keeps its space so the other
         * side does not shift.
         */
        @SuppressLint("SetTextI18n")
        fun bindData(
            item: ActionDiffer,
            soreManager: ActionReplacePlanner,
            newActions: List<PoolAction>,
        ) {
            val y1 = item.origin
            val y2 = item.current
            if (y1 != null) {
                itemView.findViewById<TextView>(R.id.tv_name_before).text =
                    y1.exerciseVo.name
                // A unit of "s" formats time with formatMinutesSeconds. Any other unit shows a
                // repeat count, e.g. time 12 gives "x12".
                itemView.findViewById<TextView>(R.id.tv_count_before).text =
                    if (y1.actionListVo.unit == "s") CommonUtils.instance.formatMinutesSeconds(
                        y1.actionListVo.time
                    ) else {
                        "x" + y1.actionListVo.time
                    }
                itemView.findViewById<ActionPlayView>(R.id.origin_action_preview)
                    ?.setActionFrames(y1.actionFrames)
                itemView.findViewById<TextView>(R.id.tv_attr_before).text =
                    buildAttrText(soreManager, y1.actionListVo.actionId)
                itemView.findViewById<ActionPlayView>(R.id.origin_action_preview)?.visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_name_before).text = ""
                itemView.findViewById<TextView>(R.id.tv_count_before).text = ""
                itemView.findViewById<TextView>(R.id.tv_attr_before).text = ""
                itemView.findViewById<ActionPlayView>(R.id.origin_action_preview)?.visibility =
                    View.INVISIBLE
            }
            if (y2 != null) {
                itemView.findViewById<TextView>(R.id.tv_name_after).text =
                    y2.exerciseVo.name
                itemView.findViewById<TextView>(R.id.tv_count_after).text =
                    if (y2.actionListVo.unit == "s") CommonUtils.instance.formatMinutesSeconds(
                        y2.actionListVo.time
                    ) else {
                        "x" + y2.actionListVo.time
                    }
                itemView.findViewById<ActionPlayView>(R.id.new_action_preview)
                    ?.setActionFrames(y2.actionFrames)
                // PoolAction ids are strings, so the Int actionId is converted before matching. A
                // match switches the right-hand label to buildPoolLabel.
                val pp =
                    newActions.firstOrNull { it.id == y2.actionListVo.actionId.toString() }
                if (pp == null) {
                    itemView.findViewById<TextView>(R.id.tv_attr_after).text =
                        buildAttrText(soreManager, y2.actionListVo.actionId)
                    itemView.findViewById<View>(R.id.before_bg).visibility = View.GONE
                    itemView.findViewById<View>(R.id.after_bg).visibility = View.GONE
                } else {
                    itemView.findViewById<TextView>(R.id.tv_attr_after).text = buildPoolLabel(soreManager,y2.actionListVo.actionId, pp)
                    itemView.findViewById<View>(R.id.before_bg).visibility = View.VISIBLE
                    itemView.findViewById<View>(R.id.after_bg).visibility = View.VISIBLE
                }
                itemView.findViewById<ActionPlayView>(R.id.new_action_preview)?.visibility =
                    View.VISIBLE
            } else {
                itemView.findViewById<TextView>(R.id.tv_name_after).text = ""
                itemView.findViewById<TextView>(R.id.tv_count_after).text = ""
                itemView.findViewById<TextView>(R.id.tv_attr_after).text = ""
                itemView.findViewById<ActionPlayView>(R.id.new_action_preview)?.visibility =
                    View.INVISIBLE
            }
            // This runs after the pool branch, so it sets the final state of both backgrounds.
            // They are GONE only when both sides exist and share an actionId, and VISIBLE
            // otherwise, including when either side is null.
            if (isSameAction(y1, y2)) {
                itemView.findViewById<View>(R.id.before_bg).visibility = View.GONE
                itemView.findViewById<View>(R.id.after_bg).visibility = View.GONE
            } else {
                itemView.findViewById<View>(R.id.before_bg).visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.after_bg).visibility = View.VISIBLE
            }
        }

        /**
         * Joins the pool's body part names with commas. It adds difficulty for exerciseType "0",
         * or exercise type plus lactate level otherwise, then a fixed tag when actionScores marks
         * the action as alternate. E.g. parts named A and B, type "0", not alternate give
         * "[A,B*<difficulty>] (Common Pool)". A missing actionScores entry or body part name
         * throws from the !!.
         */
        private fun buildPoolLabel(
            soreManager: ActionReplacePlanner,
            actionId: Int,
            pp: PoolAction,
        ): String {

            val parts = pp.pool.bodyParts.map { soreManager.bodyPartNames[it.toInt()]!! }
            val text = parts.joinToString(",");
            val mp = soreManager.actionScores[pp.id]!!
            val exchangeText = if (mp.isAlternate) {
                "[交替]"
            } else {
                ""
            }
            if (pp.pool.exerciseType == "0") {

                return "[$text*${soreManager.difficultyNames[pp.pool.level]}] $exchangeText(Common Pool)"
            } else {
                return "[$text*${soreManager.exerciseTypeNames[pp.pool.exerciseType]}*${soreManager.lactateLevelNames[pp.pool.level]}] $exchangeText(Target Pool)"
            }
        }

        /**
         * Same label shape as buildPoolLabel, but read from the action's own actionScores entry,
         * keyed by the id as a string. There is no pool suffix, and it throws when the id has no
         * entry.
         */
        fun buildAttrText(
            soreManager: ActionReplacePlanner,
            actionId: Int
        ): String {
            val mp = soreManager.actionScores[actionId.toString()]!!
            val exchangeText = if (mp.isAlternate) {
                "[交替]"
            } else {
                ""
            }
            val parts = mp.bodyParts.map { soreManager.bodyPartNames[it.toInt()]!! }
            val text = parts.joinToString(",");
            return "[$text*${soreManager.exerciseTypeNames[mp.exerciseType]}*${soreManager.lactateLevelNames[mp.lactateLevel]}] $exchangeText"

        }
    }
}
