/*
 * Binds the header row of a workout: instruction text, an optional edit menu and a flow of tag
 * chips built from WorkoutTags. The InstructionListener fills the instruction views first. If it
 * leaves the description visible, tapping the row toggles it, and the expanded state is stored per
 * workout id through InstructionExpandState and applied again on each bind. The tag container's
 * top margin tracks the description's visibility: 0 when it is hidden, gp_x8 when it is shown.
 * Each chip click goes both to ExploreUtils and to the tag listener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders

import android.content.Context
import android.graphics.PorterDuff
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nex3z.flowlayout.FlowLayout
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.TypefaceLoader
import alnono.loseweightappforwomen.womenworkoutathome.R
import me.drakeet.multitype.ItemViewBinder
import unnamed.InstructionExpandState
import unnamed.IntroParams
import unnamed.ItemClickListener
import unnamed.WorkoutTags
import unnamed.setOnSingleClickListener

class WorkoutTagsViewBinder(
    private val workoutId: Long,
    private val listener: InstructionListener,
    private val tagClickListener: ItemClickListener<IntroParams>,
    private val editClickListener: View.OnClickListener?
) : ItemViewBinder<WorkoutTags, WorkoutTagsViewBinder.WorkoutTagsViewHolder>() {
    class WorkoutTagsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * These values are resolved once per holder and reused for every chip that holder builds.
         */
        private val tagTextColor = ContextCompat.getColor(itemView.context, R.color.bg_black_54)
        private val tagPadding = itemView.resources.getDimension(R.dimen.gp_x8).toInt()
        private val tagHeight = itemView.resources.getDimension(R.dimen.gp_x32).toInt()

        /**
         * Builds one chip: a rounded LinearLayout of fixed height tagHeight that wraps a TextView
         * matching that height, with horizontal padding of tagPadding.
         */
        private fun createTagView(
            context: Context,
            na: IntroParams,
            im: ItemClickListener<IntroParams>
        ): View {
            val tagView = LinearLayout(context).apply {
                setBackgroundResource(R.drawable.bg_exercise_tag_frame_rect_rounded)
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, tagHeight)
            }
            val text = TextView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
                gravity = Gravity.CENTER
                setBackgroundResource(R.drawable.bg_exercise_tag_frame_rect)
                setTextColor(tagTextColor)
                setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.gp_x14))
                typeface = TypefaceLoader.getInstance().typeface
                setPadding(tagPadding, 0, tagPadding, 0)
                setText(na.name)
            }
            tagView.addView(text)
            // The chip reports the tag id as a string to ExploreUtils, then passes the tag to the
            // listener with position 0, since chips have no adapter position of their own.
            tagView.setOnClickListener {
                ExploreUtils.onTagClick(context, na.id.toString())
                im.onItemClick(na, 0)
            }
            return tagView
        }

        // collapsed hides the description and shows the expand arrow
        private fun updateInstructionLayout(collapsed: Boolean) {
            if (collapsed) {
                itemView.findViewById<TextView>(R.id.tv_instruction_des).visibility = View.GONE
                itemView.findViewById<TextView>(R.id.tv_instruction).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_popup_tips, 0)
            } else {
                itemView.findViewById<TextView>(R.id.tv_instruction_des).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.tv_instruction).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_popup_tips_up, 0)
            }
            // The margin is worked out from the description's visibility as just set: hidden gives
            // 0, shown gives gp_x8 pixels. The cast requires the container's layout params to be
            // LinearLayout.LayoutParams.
            itemView.findViewById<FlowLayout>(R.id.tag_container).let {
                val lp = it.layoutParams as LinearLayout.LayoutParams
                lp.topMargin = if (itemView.findViewById<TextView>(R.id.tv_instruction_des).visibility == View.GONE) {
                    0
                } else {
                    itemView.context.resources.getDimensionPixelSize(R.dimen.gp_x8)
                }
            }
            // Setting new compound drawables drops any earlier tint, so the arrow is tinted again
            // after every swap.
            itemView.findViewById<TextView>(R.id.tv_instruction).let {
                it.compoundDrawables.forEach { it1 ->
                    it1?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.bg_black_87), PorterDuff.Mode.SRC_IN)
                }
            }
        }

        fun bind(
            workoutId: Long,
            workoutTags: WorkoutTags,
            listener: InstructionListener,
            tagClickListener: ItemClickListener<IntroParams>,
            editClickListener: View.OnClickListener?
        ) {
            // This must run first: the description's visibility that the listener leaves decides
            // below whether expand and collapse are wired up at all.
            listener.onBindInstruction(
                itemView.findViewById(R.id.tv_instruction),
                itemView.findViewById(R.id.tv_instruction_des)
            )

            itemView.findViewById<TextView>(R.id.tv_instruction_des).let {
                // A hidden description gets no row click handler, and the stored expand state is
                // not applied.
                if (it.visibility == View.GONE) {
                    return@let
                }
                // The current visibility is read at click time. Visible means expanded is true, so
                // updateInstructionLayout(true) collapses it and false is stored. A hidden
                // description opens it and stores true.
                itemView.setOnClickListener {
                    val expanded = itemView.findViewById<TextView>(R.id.tv_instruction_des).let { tv ->
                        tv.visibility == View.VISIBLE
                    }
                    updateInstructionLayout(expanded)
                    InstructionExpandState.setExpanded(itemView.context, workoutId, !expanded)
                }
                // Restores the stored state for this workout id, so a workout saved as not
                // expanded binds collapsed.
                updateInstructionLayout(!InstructionExpandState.isExpanded(itemView.context, workoutId))
            }

            // This tints again on every bind, because when the description is hidden
            // updateInstructionLayout is never called.
            itemView.findViewById<TextView>(R.id.tv_instruction).let {
                it.compoundDrawables.forEach { it1 ->
                    it1?.setColorFilter(ContextCompat.getColor(itemView.context, R.color.bg_black_87), PorterDuff.Mode.SRC_IN)
                }
            }
            // The edit menu is shown only when a listener is given, and both the icon and the
            // title forward to that one listener.
            if(editClickListener == null){
                itemView.findViewById<ConstraintLayout>(R.id.edit_menu_layout_v2).visibility = View.GONE

            }
            else{
                itemView.findViewById<ConstraintLayout>(R.id.edit_menu_layout_v2).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_edit_workout_v2).setOnSingleClickListener {
                    editClickListener.onClick(it)
                }

                itemView.findViewById<TextView>(R.id.edit_title_tv_v2).setOnSingleClickListener {
                    editClickListener.onClick(it)
                }
            }
            itemView.findViewById<FlowLayout>(R.id.tag_container).let {
                // Holders are recycled, so old chips are removed before the new ones are added;
                // without this, tags from earlier binds would pile up.
                it.removeAllViews()
            }
            // With no tags, the container is hidden, and the loop below adds nothing.
            if (workoutTags.tags.isEmpty()) {
                itemView.findViewById<FlowLayout>(R.id.tag_container).visibility = View.GONE
            } else {
                itemView.findViewById<FlowLayout>(R.id.tag_container).visibility = View.VISIBLE
            }
            workoutTags.tags.forEach {
                itemView.findViewById<FlowLayout>(R.id.tag_container).addView(
                    createTagView(
                        itemView.context,
                        it,
                        tagClickListener
                    )
                )
            }
            // The margin is reset for a hidden description because that path skips
            // updateInstructionLayout, which would otherwise set it.
            itemView.findViewById<TextView>(R.id.tv_instruction_des).let {
                if (it.visibility == View.GONE) {
                    val lp = itemView.findViewById<FlowLayout>(R.id.tag_container).layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = 0
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): WorkoutTagsViewHolder {
        return WorkoutTagsViewHolder(inflater.inflate(R.layout.item_workout_header_view_v2, parent, false))
    }

    override fun onBindViewHolder(holder: WorkoutTagsViewHolder, item: WorkoutTags) {
        // The binder's constructor values are passed on each bind, so every header bound by this
        // binder uses the same workout id and listeners.
        holder.bind(workoutId, item, listener, tagClickListener, editClickListener)
    }
}
