/*
 * Rows for CoachTip items in a multitype list: each is inflated from the shared tester info
 * layout, its holder finds the title and content views once, and each bind refills both.
 */
package tester

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import alnono.loseweightappforwomen.womenworkoutathome.R
import com.zj.lib.guidetips.CoachTip
import me.drakeet.multitype.ItemViewBinder

/** One coach tip of the exercise detail page: its type code (the heading it is shown under, when set) and text. */
class CoachTipBinder : ItemViewBinder<CoachTip, CoachTipBinder.TipViewHolder>() {

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): TipViewHolder =
        TipViewHolder(inflater.inflate(R.layout.item_tester_exercise_info, parent, false))

    override fun onBindViewHolder(holder: TipViewHolder, item: CoachTip) {
        // A title of 0 counts as no type: the heading is emptied and set GONE so it takes no
        // space; any other value, such as 3, reads "type 3".
        holder.title.text = if (item.title != 0) "type ${item.title}" else ""
        holder.title.visibility = if (item.title != 0) View.VISIBLE else View.GONE
        holder.content.text = item.content ?: ""
    }

    class TipViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val title: TextView = itemView.findViewById(R.id.tester_info_title)
        val content: TextView = itemView.findViewById(R.id.tester_info_content)
    }
}
