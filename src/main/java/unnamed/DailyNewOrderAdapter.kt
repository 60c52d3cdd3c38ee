package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zaldadex.daily.R

/**
 * Rows of the daily-card settings screen: each card's icon and title with a switch that shows or
 * hides the card ([statusMap], edited in place), and, when [canDrag], a handle to move the card in
 * [dataList]. The listener hears of each toggle and each finished move.
 */
class DailyNewOrderAdapter(
    private val dataList: MutableList<Int>,
    private val statusMap: HashMap<Int, Boolean>,
    private val canDrag: Boolean,
    private val listener: OnDataChangeListener?
) : RecyclerView.Adapter<DailyOrderAdapter.ViewHolder>(), DraggableItemAdapter {

    interface OnDataChangeListener {
        fun onDataChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DailyOrderAdapter.ViewHolder =
        DailyOrderAdapter.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_daily_card_order, parent, false)
        )

    override fun onBindViewHolder(holder: DailyOrderAdapter.ViewHolder, position: Int) {
        val cardId = dataList[position]
        DailyOrderAdapter.bindCard(holder, cardId)
        holder.ivDrag.visibility = if (canDrag) View.VISIBLE else View.GONE
        holder.switchShow.visibility = View.VISIBLE
        holder.switchShow.setOnCheckedChangeListener(null)
        holder.switchShow.isChecked = statusMap[cardId] ?: true
        holder.switchShow.setOnCheckedChangeListener { _, isChecked ->
            statusMap[cardId] = isChecked
            listener?.onDataChanged()
        }
    }

    override fun getItemCount(): Int = dataList.size

    override fun onCheckCanStartDrag(position: Int): Boolean = canDrag

    override fun onCheckCanDrop(draggingPosition: Int, dropPosition: Int): Boolean = canDrag

    override fun onMoveItem(fromPosition: Int, toPosition: Int) {
        DailyOrderAdapter.moveItem(dataList, fromPosition, toPosition)
    }

    override fun onItemDragFinished(fromPosition: Int, toPosition: Int) {
        listener?.onDataChanged()
    }
}
