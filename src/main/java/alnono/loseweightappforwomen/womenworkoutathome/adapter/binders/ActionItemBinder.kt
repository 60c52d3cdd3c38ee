/*
 * Renders one row per exercise in a workout with the multitype ItemViewBinder: a check mark for
 * finished rows, the exercise name, a repeat count or duration, and an animated ActionPlayView
 * preview. Each created holder's preview and placeholder group is collected in two lists. Because
 * the binder is a LifecycleObserver, once it is registered those previews are restarted, paused
 * and released with the owner's lifecycle. ActionViewHolder.bind picks one of three layouts: a
 * generic numbered label when the workout is unsupported and its data is absent, placeholders
 * while the exercise is not yet in exerciseMap, and the full row otherwise.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.recyclerview.widget.RecyclerView
import com.jcminarro.roundkornerlayout.RoundKornerFrameLayout
import com.cytevex.widget.ActionPlayView
import com.zj.lib.guidetips.ExerciseVo
import com.cylalor.workouthelper.vo.ActionListVo
import com.cylalor.workouthelper.vo.WorkoutData
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import me.drakeet.multitype.ItemViewBinder
import unnamed.ItemClickListener
import unnamed.ScreenUtils
import alnono.loseweightappforwomen.womenworkoutathome.utils.TextViewUtils
import unnamed.WorkoutDataHelper
import unnamed.setDebouncedClick

/**
 * workout, exerciseMap and completedIndex are vars read at each bind, so assigning new values and
 * rebinding the rows shows them without creating a new binder.
 */
class ActionItemBinder(
    context: Context,
    private val layoutId: Int,
    var workout: WorkoutData,
    var exerciseMap : Map<Int, ExerciseVo>?,
    var completedIndex: Int,
    private var listener : ItemClickListener<ActionListVo>
) : ItemViewBinder<ActionListVo, ActionItemBinder.ActionViewHolder>(), LifecycleObserver {

    /**
     * Both lists grow by one entry per created holder, not per bind, and stay paired index by
     * index.
     */
    private val placeholderViews = ArrayList<me.samlss.broccoli.a>()
    private val actionPlayViews = ArrayList<ActionPlayView>()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        actionPlayViews.forEach {
            it.restart()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        actionPlayViews.forEach {
            it.pause()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        // Players are released before the placeholder groups are processed. Only actionPlayViews
        // is emptied afterwards.
        actionPlayViews.forEach {
            it.release()
        }
        placeholderViews.forEach {
            it.c()
        }
        actionPlayViews.clear()
    }

    override fun onBindViewHolder(holder: ActionViewHolder, item: ActionListVo) {
        holder.bind(item, workout, exerciseMap, completedIndex, listener)
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ActionViewHolder {
        val view = inflater.inflate(layoutId, parent, false)

        val actionViewHolder = ActionViewHolder(view, workout)

        // actionPreview has a non-null type, so this block runs for every holder.
        actionViewHolder.actionPreview?.let {

            actionPlayViews.add(it)

            placeholderViews.add(actionViewHolder.placeholderGroup)
        }

        return actionViewHolder
    }

    class ActionViewHolder(
        itemView: View,
        workout: WorkoutData
    ) : RecyclerView.ViewHolder(itemView) {

        val actionPreview: ActionPlayView = itemView.findViewById(R.id.action_preview)

        val placeholderGroup = me.samlss.broccoli.a()

        init {
            // Each holder gets its own player once, at creation, and reuses it across every bind
            // of that holder.
            actionPreview.player = WidgetFactory.instance.createWidget(itemView.context)
        }

        private fun createPlaceholderStyle(context: Context)= me.samlss.broccoli.b(
            ContextCompat.getColor(context, 2131099961),
            ContextCompat.getColor(context, 2131099953),
            0.0f,
            1000,
            LinearInterpolator()
        )

        fun bind(
            item: ActionListVo,
            workout: WorkoutData,
            exerciseMap: Map<Int, ExerciseVo>?,
            completedIndex: Int,
            listener : ItemClickListener<ActionListVo>?
        ) {
            itemView.apply {

                // Example: with completedIndex 3, rows 0, 1 and 2 show the check mark. INVISIBLE
                // keeps the icon's space so row layouts stay aligned.
                findViewById<ImageView>(R.id.check_view).visibility = if(adapterPosition < completedIndex) View.VISIBLE else View.INVISIBLE

                if (!WorkoutDataHelper.helper.isSupportedWorkout(workout.workoutId) && (exerciseMap == null || workout.frameMap == null)) {
                    findViewById<TextView>(R.id.tv_action_name)
                        .text = "${context.getString(2131821100)} $adapterPosition"
                    findViewById<TextView>(R.id.tv_action_num)
                        .visibility = View.GONE
                    findViewById<RoundKornerFrameLayout>(R.id.action_image_container)
                        .visibility = View.GONE
                    // The count and image hidden above are made visible again only by the
                    // full-data branch when the holder is rebound.
                    setOnClickListener {
                        listener?.onItemClick(item, adapterPosition)
                    }
                    return@apply
                }

                // A null map and a map without this actionId both lead to the placeholder branch.
                val exerciseVo = if(exerciseMap != null) exerciseMap[item.actionId] else null
                if(exerciseVo == null) {
                    // No exercise data yet: show loading placeholders
                    placeholderGroup.c()

                    // Fixed widths of 160dp and 50dp give the placeholders a visible size while
                    // the text views are empty.
                    findViewById<TextView>(R.id.tv_action_name).run {
                        (layoutParams as ConstraintLayout.LayoutParams).width = ScreenUtils.dpToPx(itemView.context, 160f)
                    }
                    findViewById<TextView>(R.id.tv_action_num)
                        .run {
                            (layoutParams as ConstraintLayout.LayoutParams).width = ScreenUtils.dpToPx(itemView.context, 50f)
                        }

                    val placeholderGifContainer = me.samlss.broccoli.d.b()
                        .c(findViewById<RoundKornerFrameLayout>(R.id.action_image_container))
                        .b(createPlaceholderStyle(context))
                        .a()
                    val placeholderActionName = me.samlss.broccoli.d.b()
                        .c(findViewById<TextView>(R.id.tv_action_name))
                        .b(createPlaceholderStyle(context))
                        .a()
                    val placeholderActionNum = me.samlss.broccoli.d.b()
                        .c(findViewById<TextView>(R.id.tv_action_num))
                        .b(createPlaceholderStyle(context))
                        .a()

                    // Three placeholders are registered, one each for the image container, the
                    // name and the count.
                    placeholderGroup.a(placeholderGifContainer)
                    placeholderGroup
                        .a(placeholderActionName)
                    placeholderGroup
                        .a(placeholderActionNum)

                    placeholderGroup.d()
                    // INVISIBLE, not GONE, so the preview keeps its space for when the data
                    // arrives.
                    actionPreview.visibility =
                        View.INVISIBLE

                    return@apply
                }

                // A width of 0 is MATCH_CONSTRAINT in ConstraintLayout. It undoes the fixed
                // placeholder widths set in the branch above.
                findViewById<TextView>(R.id.tv_action_name).apply {
                    (layoutParams as ConstraintLayout.LayoutParams).width = 0
                }
                findViewById<TextView>(R.id.tv_action_num)
                    .run {
                        (layoutParams as ConstraintLayout.LayoutParams).width = 0
                    }

                placeholderGroup.b()


                actionPreview.visibility =
                    View.VISIBLE
                findViewById<TextView>(R.id.tv_action_num).visibility = View.VISIBLE
                findViewById<RoundKornerFrameLayout>(R.id.action_image_container).visibility = View.VISIBLE

                TextViewUtils.setText(findViewById<TextView>(R.id.tv_action_name), exerciseVo.name
                    ?: "")
                // Example: time 12 with unit "reps" shows "x12". Unit "s" in any case is shown
                // with formatMinutesSeconds(12) instead.
                var numStr = "x" + item.time
                if ("s".equals(item.unit, true)) {
                    numStr = CommonUtils.formatMinutesSeconds(item.time)
                }
                TextViewUtils.setText(findViewById<TextView>(R.id.tv_action_num), numStr)

                // Single-line names get 2dp of top padding and multi-line names get none; the
                // check reads the name's current lineCount.
                if (findViewById<TextView>(R.id.tv_action_name).lineCount > 1) {
                    findViewById<TextView>(R.id.tv_action_name).setPadding(0, 0, 0, 0)
                } else {
                    findViewById<TextView>(R.id.tv_action_name).setPadding(
                        0,
                        ScreenUtils.dpToPx(itemView.context, 2f), 0, 0
                    )
                }

                // Preview frames are looked up in workout.frameMap by the row's actionId.
                findViewById<ActionPlayView>(R.id.action_preview)?.setActionFrames(workout.frameMap[item.actionId])

                // This branch uses a debounced click, while the generic-label branch uses a plain
                // click listener.
                setDebouncedClick {
                    listener?.onItemClick(item, adapterPosition)
                }
            }
        }
    }

}
