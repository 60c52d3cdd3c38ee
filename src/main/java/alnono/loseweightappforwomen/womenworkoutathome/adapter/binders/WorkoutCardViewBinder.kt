/*
 * Binds one CardData into a workout card in a RecyclerView list, sizing each card relative to the
 * screen. The binder inflates item_workout_card and wraps it in a ViewHolder, whose init fixes the
 * card width once per created view. On every bind, onBindViewHolder passes the data to
 * ViewHolder.bind, which fills the level, title, subtitle, progress and icon.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.LifecycleObserver
import androidx.recyclerview.widget.RecyclerView
import helpers.LevelTextHelper
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.TextViewUtils
import model.CardData
import multitype.ItemViewBinder
import v4.ScreenUtils

class WorkoutCardViewBinder : ItemViewBinder<CardData, WorkoutCardViewBinder.ViewHolder>(), LifecycleObserver {

    override fun onBindViewHolder(holder: ViewHolder, vo: CardData) {
        holder.bind(vo)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ViewHolder {
        return ViewHolder(inflater.inflate(R.layout.item_workout_card, parent, false))
    }

    /**
     * Each holder fixes its width when it is created, so a holder reused for other items keeps
     * that width without recalculating it.
     */
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Card width is the screen width minus 64dp
            val layoutParams = itemView.layoutParams
            val sw = ScreenUtils.screenWidth(itemView.context)
            layoutParams.width = sw - ScreenUtils.dpToPx(itemView.context, 64f)
        }

        fun bind(vo: CardData) {
            // The level text is built from vo.duration, not from a separate level field.
            LevelTextHelper.bindText(itemView.findViewById(R.id.tv_level),LevelTextHelper.formatLevel(itemView.context,vo.duration))
            TextViewUtils.setText(itemView.findViewById(R.id.tv_title), vo.title)
            itemView.findViewById<ProgressBar>(R.id.progress_bar).progress = vo.progress
            TextViewUtils.setText(itemView.findViewById(R.id.tv_subtitle), vo.subtitle)
            // Only types 1 to 4 set an icon; for any other type no image is set and the view keeps
            // whatever it last showed.
            when (vo.type) {
                1 -> itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_home_loseweight)
                2 -> itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_home_butt)
                3 -> itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_home_belly)
                4 -> itemView.findViewById<ImageView>(R.id.iv_icon).setImageResource(R.drawable.icon_home_muscle)
            }
        }
    }
}
