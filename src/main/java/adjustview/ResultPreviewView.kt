package adjustview

import alnono.loseweightappforwomen.womenworkoutathome.R
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * The result of the adjust page: the day's exercises, each original one beside the one that takes
 * its place. Replaced originals are struck through.
 */
class ResultPreviewView(private val root: View) {
    private val dayTv: TextView = root.findViewById(R.id.result_day_tv)
    private val listView: RecyclerView = root.findViewById(R.id.result_list)
    private val diffs = mutableListOf<ExerciseDiff>()

    init {
        listView.layoutManager = LinearLayoutManager(root.context)
        listView.adapter = DiffAdapter()
    }

    fun getRoot(): View = root

    fun showDay(day: Int) {
        root.visibility = View.VISIBLE
        dayTv.text = root.context.getString(R.string.adjust_day_index, (day + 1).toString())
    }

    fun setDiffs(list: List<ExerciseDiff>) {
        diffs.clear()
        diffs.addAll(list)
        listView.adapter?.notifyDataSetChanged()
    }

    private class DiffHolder(view: View) : RecyclerView.ViewHolder(view) {
        val originName: TextView = view.findViewById(R.id.origin_name_tv)
        val originTime: TextView = view.findViewById(R.id.origin_time_tv)
        val newName: TextView = view.findViewById(R.id.new_name_tv)
        val newTime: TextView = view.findViewById(R.id.new_time_tv)
    }

    private inner class DiffAdapter : RecyclerView.Adapter<DiffHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DiffHolder =
            DiffHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_adjust_diff, parent, false)
            )

        override fun getItemCount(): Int = diffs.size

        override fun onBindViewHolder(holder: DiffHolder, position: Int) {
            val diff = diffs[position]
            holder.originName.text = diff.origin?.name ?: ""
            holder.originTime.text = diff.origin?.timeText() ?: ""
            holder.newName.text = diff.replaced?.name ?: ""
            holder.newTime.text = diff.replaced?.timeText() ?: ""
            val flags = holder.originName.paintFlags
            holder.originName.paintFlags = if (diff.isChanged) {
                flags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
            holder.newName.isSelected = diff.isChanged
        }
    }
}
