/*
 * Rows for ExerciseVo items in a multitype list, inflated from the same layout as the coach tip
 * rows: the holder finds the title and content views once and each bind refills them.
 */
package tester

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import alnono.loseweightappforwomen.womenworkoutathome.R
import com.zj.lib.guidetips.ExerciseVo
import me.drakeet.multitype.ItemViewBinder

/** The head row of the exercise detail page: the exercise's id, name, unit and introduction. */
class ExerciseInfoBinder : ItemViewBinder<ExerciseVo, ExerciseInfoBinder.InfoViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): InfoViewHolder =
        InfoViewHolder(inflater.inflate(R.layout.item_tester_exercise_info, parent, false))

    override fun onBindViewHolder(holder: InfoViewHolder, item: ExerciseVo) {
        // The title joins id, name and unit, so id 12, name Squat and unit s give "12-Squat (s)";
        // a null unit leaves empty brackets.
        holder.title.text = "${item.id}-${item.name} (${item.unit ?: ""})"
        holder.content.text = item.introduce ?: ""
    }

    class InfoViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tester_info_title)
        val content: TextView = itemView.findViewById(R.id.tester_info_content)
    }
}
