/*
 * A multitype binder that inflates a recommended-apps row and keeps the RecommendAppsViewHandler
 * of the most recently created or bound holder. It is also a lifecycle observer, so ON_RESUME makes that
 * handler reload. The override o clears the reference before delegating. Each holder restyles its
 * title and list once, at creation, and binding only records that holder's handler.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView

import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.RecommendAppsViewHandler

import me.drakeet.multitype.ItemViewBinder

class RecommendAppItemBinder : ItemViewBinder<PlaceholderItem, RecommendAppItemBinder.RecommendAppViewHolder>(), LifecycleObserver {

    private var viewHandler: RecommendAppsViewHandler? = null

    override fun onBindViewHolder(holder: RecommendAppViewHolder, item: PlaceholderItem) {
        viewHandler = holder.viewHandler
        holder.bindData(item)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendAppViewHolder {
        val viewHolder = RecommendAppViewHolder(inflater.inflate(R.layout.item_recommend_app, parent, false))
        // Only the latest holder's handler is kept; creating another holder replaces the
        // reference.
        viewHandler = viewHolder.viewHandler
        return viewHolder
    }

    override fun onViewRecycled(holder: RecommendAppViewHolder){
        viewHandler = null
        super.onViewRecycled(holder)
    }

    fun getViewHandler(): RecommendAppsViewHandler? {
        return viewHandler
    }

    class RecommendAppViewHolder
    (itemView: View) : RecyclerView.ViewHolder(itemView) {
        val viewHandler: RecommendAppsViewHandler = RecommendAppsViewHandler(itemView.findViewById(R.id.recommend_app_layout), "result")

        // The title margin and the list padding both use start_margin so they line up. Setting
        // clipToPadding to false lets list items scroll through the padded area.
        init {
            val padding = itemView.resources.getDimensionPixelSize(R.dimen.start_margin)
            itemView.findViewById<TextView>(R.id.recommend_title).setTextColor(Color.WHITE)
            itemView.findViewById<TextView>(R.id.recommend_title).layoutParams.let {
                (it as ConstraintLayout.LayoutParams).leftMargin = padding
            }
            itemView.findViewById<RecyclerView>(R.id.recommend_recycler).setPadding(padding, 0, 0, 0)
            itemView.findViewById<RecyclerView>(R.id.recommend_recycler).setClipToPadding(false)
        }

        fun bindData(placeHolderItem: PlaceholderItem) {
            // Empty body
        }

    }

    /**
     * Reloads only when the binder has been added as an observer of some lifecycle; it does
     * nothing while no handler is held.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        viewHandler?.reload()
    }

}
