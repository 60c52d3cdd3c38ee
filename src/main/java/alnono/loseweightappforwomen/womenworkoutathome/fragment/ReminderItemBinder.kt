/*
 * Binds ReminderItem2 rows in a multitype RecyclerView list. Each row is inflated once per holder,
 * and on every bind the item and the binder's one shared click listener go to
 * ReminderViewHolder.bind. That method shows the reminders text, or hides its TextView when the
 * text is blank.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import alnono.loseweightappforwomen.womenworkoutathome.R

import me.drakeet.multitype.ItemViewBinder

class ReminderItemBinder(private val onClickListener: View.OnClickListener?) : ItemViewBinder<ReminderItem2, ReminderItemBinder.ReminderViewHolder>() {
    override fun onBindViewHolder(holder: ReminderViewHolder, item: ReminderItem2) {
        holder.bind(item, onClickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): ReminderViewHolder {
        val view: View = inflater.inflate(2131558786, parent, false)
        return ReminderViewHolder(view)
    }

    class ReminderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        fun bind(reminderItem: ReminderItem2, onClickListener: View.OnClickListener?) {
            // Tapping the row forwards the row view to the optional listener, so a null listener
            // makes the tap do nothing.
            itemView.setOnClickListener { onClickListener?.onClick(itemView) }
            // Text such as "  " trims to empty and hides the field. Visible text is shown
            // untrimmed. Visibility is set again on every bind because recycled holders may still
            // be hidden.
            if (TextUtils.isEmpty(reminderItem.reminders.trim())) {
                itemView.findViewById<TextView>(R.id.tv_reminder_value).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.tv_reminder_value).text = reminderItem.reminders
                itemView.findViewById<TextView>(R.id.tv_reminder_value).visibility = View.VISIBLE
            }
        }
    }
}
