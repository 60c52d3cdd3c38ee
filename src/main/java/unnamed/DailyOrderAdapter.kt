/*
 * Shows daily cards as rows and reorders a caller-owned list of card ids by drag, handing that
 * list and the row views to DailyNewOrderAdapter through the shared ViewHolder, bindCard and
 * moveItem. During a drag, the drag helper asks onCheckCanStartDrag and onCheckCanDrop, calls
 * onMoveItem for each step, and calls onItemDragFinished once at the end.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R
import com.zaldadex.daily.model.DailyCardConfig
import java.util.Collections

/**
 * Rows of the daily-card order screen: each card's icon and title, dragged by the handle to a new
 * place in [dataList] (edited in place). The listener hears of each finished move.
 */
class DailyOrderAdapter(
    private val dataList: MutableList<Int>,
    private val listener: OnDataChangeListener?
) : RecyclerView.Adapter<DailyOrderAdapter.ViewHolder>(), DraggableItemAdapter {

    interface OnDataChangeListener {
        fun onDataChanged()
    }

    /**
     * Holds all four views of item_daily_card_order; this adapter hides the switch, while
     * DailyNewOrderAdapter shows it and wires its listener.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivIcon: ImageView = view.findViewById(R.id.ivDailyCardIcon)
        val tvTitle: TextView = view.findViewById(R.id.tvDailyCardTitle)
        val switchShow: SwitchCompat = view.findViewById(R.id.switchDailyCard)
        val ivDrag: ImageView = view.findViewById(R.id.ivDailyCardDrag)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_daily_card_order, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        bindCard(holder, dataList[position])
        // The row layout also has the show/hide switch, which this screen does not use.
        holder.switchShow.visibility = View.GONE
        holder.ivDrag.visibility = View.VISIBLE
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCheckCanStartDrag(position: Int): Boolean = true

    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean = true

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        moveItem(dataList, fromPosition, toPosition)
    }

    /**
     * The listener is told once per drag, after all onMoveItem steps, so it reads the final order
     * only.
     */
    override fun onItemDragFinished(fromPosition: Int, toPosition: Int) {
        listener?.onDataChanged()
    }

    companion object {
        internal fun bindCard(holder: ViewHolder, cardId: Int) {
            val iconRes = DailyCardConfig.cardIconRes(cardId)
            // A result of -1 means no icon is known for the id, and the image view is left as it
            // was.
            if (iconRes != -1) {
                holder.ivIcon.setImageResource(iconRes)
            }
            val titleRes = DailyCardConfig.cardTitleRes(cardId)
            holder.tvTitle.text = if (titleRes != -1) holder.itemView.context.getString(titleRes) else ""
        }

        /** Moves one entry, shifting those between, as a drag does. */
        internal fun moveItem(list: MutableList<Int>, fromPosition: Int, toPosition: Int) {
            // Example on [A, B, C]: moving 0 to 2 swaps (0,1) then (1,2), giving [B, C, A]; moving
            // 2 to 0 swaps (2,1) then (1,0), giving [C, A, B].
            if (fromPosition == toPosition) return
            if (fromPosition < toPosition) {
                for (i in fromPosition until toPosition) Collections.swap(list, i, i + 1)
            } else {
                for (i in fromPosition downTo toPosition + 1) Collections.swap(list, i, i - 1)
            }
        }
    }
}
