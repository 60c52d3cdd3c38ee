/*
 * Drives a day-preview panel made of a heading that highlights the day number and a RecyclerView
 * of DayPreviewItem rows. setup must run first, because it creates the adapter that submitItems
 * fills and hands DayPreviewScrollListener to the list. After that, showDayPreview and submitItems
 * update the panel with whatever the caller passes. The listener shows or hides four mask views
 * depending on whether the list can scroll further toward its start or its end.
 */
package unnamed

import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui.SmoothScrollLinearLayoutManager
import alnono.loseweightappforwomen.womenworkoutathome.viewhandler.BaseViewHandler
import me.drakeet.multitype.MultiTypeAdapter

class DayPreviewHolder(view: View) : BaseViewHandler(view) {

    private lateinit var adapter: MultiTypeAdapter

    /**
     * Rows are bound by ChangeItemViewBinder. The RecyclerView is looked up by id on every use
     * rather than kept in a field.
     */
    override fun setup() {
        val view = getView()
        adapter = MultiTypeAdapter()
        adapter.register(DayPreviewItem::class.java, ChangeItemViewBinder())
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        val layoutManager = SmoothScrollLinearLayoutManager(view.context)
        layoutManager.P2(1)
        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager

        view.findViewById<RecyclerView>(R.id.recycler_view)
            .m(DayPreviewScrollListener(view))
    }

    /**
     * Left empty, since this holder's content arrives through showDayPreview and submitItems
     * instead.
     */
    override fun bind() {

    }

    fun showDayPreview(day: Int) {
        val view = getView()
        // day is zero-based, so day 0 is shown as 1. The formatted day text is then placed inside
        // the preview_x string.
        val dayShowText = view.context.getString(R.string.dayx, "${day + 1}")
        val fullText = view.context.getString(R.string.preview_x, dayShowText)
        // The span bounds are measured on the text before it is uppercased. For example, a
        // 5-character day text found at index 8 colors characters 8 to 13 of the uppercased
        // string.
        val startIndex = fullText.indexOf(dayShowText)
        val endIndex = startIndex + dayShowText.length

        val s = SpannableStringBuilder(fullText.toUpperCase(view.context.resources.configuration.locale))
        s.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(view.context, R.color.colorPrimary)),
            startIndex, endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        getView().findViewById<TextView>(R.id.tv_preview).text = s

    }

    fun submitItems(diff: List<DayPreviewItem>) {
        // Replaces the whole list and redraws every row, with no item-level diffing.
        adapter.items = diff
        adapter.notifyDataSetChanged()
        // Posted so it runs after the current message, once the refresh is queued. Any exception
        // is printed and swallowed rather than passed to the caller.
        getView().post(Runnable {
            try {
                getView().findViewById<RecyclerView>(R.id.recycler_view).u1(adapter.itemCount)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        })
    }

    class DayPreviewScrollListener(private val view: View) : RecyclerView.OnScrollListener() {
        /**
         * canScrollVertically(1) checks for more content toward the end of the list and
         * canScrollVertically(-1) toward the start, whatever the local names suggest. The list is
         * fetched from the holder's view, not taken from the recyclerView argument.
         */
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val canScrollVerticallyUp =
                view.findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(1)
            val canScrollVerticallyDown =
                view.findViewById<RecyclerView>(R.id.recycler_view).canScrollVertically(-1)
            // This branch is checked first, so a list that cannot scroll either way shows the top
            // masks and hides the bottom ones. Masks change only on scroll-state changes, not on
            // every scrolled pixel.
            if (!canScrollVerticallyUp) {
                view.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_top_right).visibility =
                    View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_bottom_left).visibility =
                    View.GONE
                view.findViewById<View>(R.id.view_list_mask_bottom_right).visibility =
                    View.GONE
            } else if (!canScrollVerticallyDown) {
                view.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.GONE
                view.findViewById<View>(R.id.view_list_mask_top_right).visibility = View.GONE
                view.findViewById<View>(R.id.view_list_mask_bottom_left).visibility =
                    View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_bottom_right).visibility =
                    View.VISIBLE
            } else {
                view.findViewById<View>(R.id.view_list_mask_top_left).visibility = View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_top_right).visibility =
                    View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_bottom_left).visibility =
                    View.VISIBLE
                view.findViewById<View>(R.id.view_list_mask_bottom_right).visibility =
                    View.VISIBLE
            }
        }
    }

}
