/*
 * Binds ExerciseGroup items for a MultiTypeAdapter, each row holding a nested vertical
 * RecyclerView with its own MultiTypeAdapter. On bind, the pool's string action ids are parsed to
 * ints and looked up in the exercise map of TesterConfig's loaded workout.
 */
package binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.workout.pools.ExerciseItemBinder
import com.zj.lib.guidetips.ExerciseVo
import me.drakeet.multitype.ItemViewBinder
import me.drakeet.multitype.MultiTypeAdapter
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ExerciseGroup
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.SoreManager
import tester.TesterConfig

/**
 * One replacement pool on the pools screen: its description (SoreManager.describePool) over the
 * list of its exercises, each bound by the shared exercise binder. Exercises missing from the
 * loaded workout are left out.
 */
class ExerciseGroupBinder(
    private val soreManager: SoreManager,
    private val exerciseBinder: ExerciseItemBinder
) : ItemViewBinder<ExerciseGroup, ExerciseGroupBinder.GroupViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): GroupViewHolder {
        val holder = GroupViewHolder(inflater.inflate(R.layout.item_exercise_group, parent, false))
        // Each holder owns its adapter, so the shared binder is registered once here rather than
        // on every bind.
        holder.adapter.register(ExerciseVo::class.java, exerciseBinder)
        return holder
    }

    override fun onBindViewHolder(holder: GroupViewHolder, item: ExerciseGroup) {
        holder.title.text = soreManager.describePool(item)
        val exercises = TesterConfig.getWorkoutVo()?.exerciseVoMap
        // Ids that aren't integers or have no entry are dropped: ids "12", "x", "40" with only 12
        // in the map give one item. With no workout loaded, the list is empty.
        holder.adapter.items = item.actionIds.mapNotNull { id -> id.toIntOrNull()?.let { exercises?.get(it) } }
        // The item list is replaced whole, so the whole nested list is redrawn.
        holder.adapter.notifyDataSetChanged()
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.group_title)
        val adapter = MultiTypeAdapter()

        init {
            val list = itemView.findViewById<RecyclerView>(R.id.group_exercises)
            list.layoutManager = LinearLayoutManager(itemView.context)
            list.adapter = adapter
        }
    }
}
