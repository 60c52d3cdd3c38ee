/*
 * Shows each past workout record as a row in a RecyclerView list and turns taps on that row into
 * navigation to a workout intro screen. The binder creates one holder per row and passes each
 * record and the optional external listener to it. The holder fills in the title, icon, duration,
 * calories, date and clock time, then attaches two click handlers. A tap on the row body goes
 * through WorkoutClickListener, which either loads explore data asynchronously and launches the
 * intro through WorkoutDataCallback, or builds an ExploreWorkout from the level's day plan. A tap
 * on the detail arrow goes only to the external listener.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter.binders

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.cylalor.explore.ExploreManager
import com.cylalor.explore.util.WorkoutDataProvider
import com.cylalor.explore.view.IconView
import com.cylalor.thirtydaylib.vo.TdWorkout
import com.cylalor.workouthelper.WorkoutHelper
import com.obrobex.firebase_analytics.Analytics
import java.text.SimpleDateFormat
import java.util.Date
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroActivity
import alnono.loseweightappforwomen.womenworkoutathome.activity.LWActionIntroRestActivity
import me.drakeet.multitype.ItemViewBinder
import unnamed.CalorieCalculator
import unnamed.DateHelper
import unnamed.DayDescriptionHelper
import unnamed.ExerciseLevelHelper
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.ItemClickListener
import unnamed.WorkoutDataHelper
import unnamed.WorkoutPrefs

/**
 * When clickListener is null, taps on the detail arrow do nothing; row-body taps still work.
 */
class WorkoutHistoryBinder(private val clickListener: ItemClickListener<TdWorkout>?):
    ItemViewBinder<TdWorkout,WorkoutHistoryBinder.HistoryViewHolder>() {

    override fun onBindViewHolder(holder: HistoryViewHolder, item: TdWorkout) {
        holder.bind(item,clickListener)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): HistoryViewHolder {
        val view=inflater.inflate(2131558669,parent,false)
        return HistoryViewHolder(view)
    }

    class HistoryViewHolder(view: View): RecyclerView.ViewHolder(view) {

        private val titleView=itemView.findViewById<TextView>(R.id.text_workout_title)
        private val timeView=itemView.findViewById<TextView>(R.id.text_workout_time)
        private val dateView=itemView.findViewById<TextView>(R.id.tv_date)
        private val clockView=itemView.findViewById<TextView>(R.id.tv_time)
        private val caloriesView=itemView.findViewById<TextView>(R.id.text_workout_calories)
        private val iconView=itemView.findViewById<ImageView>(R.id.iv_icon)
        private val difficultyIcon=itemView.findViewById<IconView>(R.id.dis_icon_iv)
        private val detailArrow=itemView.findViewById<LinearLayout>(R.id.detail_arrow)


        /**
         * The locale is read once when the holder is built, so rows keep formatting with that
         * locale until the holder is discarded.
         */
        private val locale= itemView.context.resources.configuration.locale
        private val dateFormat=SimpleDateFormat(DateHelper.getDatePattern(locale),locale)
        /**
         * With pattern "h:mma", 15:05 is formatted like "3:05PM"; the AM/PM text follows the
         * locale.
         */
        private val timeFormat=SimpleDateFormat("h:mma",itemView.context.resources.configuration.locale)

        init {
            // The corner radius is set once, to half the dimension resource's value; binding never
            // changes it.
            difficultyIcon.setRadius(itemView.resources.getDimension(2131166286) / 2)
        }

        /**
         * Holders are recycled, so each branch sets both icon visibilities. INVISIBLE keeps the
         * plain icon's layout space in non-custom rows, while GONE removes the IconView from
         * custom rows.
         */
        private fun bindWorkout(workout:TdWorkout,context: Context) {
            val day=workout.day
            val helper=WorkoutDataHelper
            if (helper.isCustomWorkout(workout.workoutId)){
                iconView.visibility=View.VISIBLE
                difficultyIcon.visibility=View.GONE
                val levelId=helper.getLevelIndex(workout.workoutId)
                titleView.text=helper.getWorkoutTitle(context,levelId,day)
                iconView.setImageResource(helper.getIconRes(levelId))
            }else{
                iconView.visibility=View.INVISIBLE
                difficultyIcon.visibility=View.VISIBLE
                val workoutData:ExploreWorkout?= WorkoutDataProvider.getInstance().getWorkoutData(context,workout.workoutId)
                // Without data only the image, gradient and title are skipped.
                if (workoutData!=null){
                    difficultyIcon.setImage(workoutData.image)
                    val gradient=workoutData.gradient
                    if (gradient!=null){
                        difficultyIcon.setGradient(gradient)
                    }
                    titleView.text=workoutData.title
                }
            }

            // Duration, calories and both time fields are set for every workout, whichever branch
            // ran above.
            timeView.text=WorkoutPrefs.formatDuring(workout.during.toLong())
            caloriesView.visibility=View.VISIBLE
            caloriesView.text=CalorieCalculator.calculate(workout.getCalories()).toString()
            // endTime goes to the Date constructor as epoch milliseconds, and the date and clock
            // views show the same instant.
            val date= Date(workout.endTime)
            dateView.text= dateFormat.format(date)
            clockView.text=timeFormat.format(date)

            // A new listener replaces the old one on each bind, so a recycled row never opens the
            // workout it showed before.
            itemView.setOnClickListener(WorkoutClickListener(this,context,workout))
        }

        /**
         * Casts the context to Activity, so the item view must sit in an Activity context. Unlike
         * the level path, this launch leaves the current activity open.
         */
        private fun startIntroActivity(workoutData: ExploreWorkout, context: Context) {
            val params=IntroParams()
            params.workouts.add(workoutData)
            LWActionIntroActivity.launcher.launch(context as Activity,0,params,
                4,"history")
        }


        /**
         * Content is bound first. The background is then picked by isLast, so the final row gets a
         * different drawable from the others.
         */
        fun bind(data:TdWorkout,listener: ItemClickListener<TdWorkout>?){
            val context=itemView.context
            bindWorkout(data,context)

            itemView.background= ContextCompat.getDrawable(
                itemView.context,if(data.isLast) 2131230958 else 2131230959
            )

            detailArrow.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View) {
                    // adapterPosition is read when the click happens, not when the row is bound,
                    // so it reflects the row's current place in the adapter.
                    listener?.onItemViewClick(data,adapterPosition,view)
                }

            })

        }

        /**
         * The click is ignored when either the context or the workout is null.
         */
        private class WorkoutClickListener(val holder: HistoryViewHolder,val context: Context?,val workout: TdWorkout?):View.OnClickListener{
            override fun onClick(view: View) {
                if (context==null||workout==null){
                    return
                }
                Analytics.analyticsLog(context,"从历史列表进入锻炼界面")
                // Non-custom workouts with a nonzero id load explore data asynchronously. Custom
                // workouts and id 0 take the level-based path.
                if (!WorkoutDataHelper.isCustomWorkout(workout.workoutId)&&workout.workoutId!=0L){
                    WorkoutDataProvider.getInstance().loadWorkoutData(context,workout.workoutId,WorkoutDataCallback(this))
                }else{
                    val levelId = ExerciseLevelHelper.getLevelId(context, workout.level)
                    val list = WorkoutHelper.getInstance().getWorkoutActions(context, levelId)
                    if (list!=null&&list.isNotEmpty()){
                        // workout.day is a zero-based index into the level's day list. The
                        // description below receives day + 1, so day 0 maps to list[0] and
                        // description day 1.
                        val actions = list[workout.day].actions
                        // 如果day里边没有action，则跳转到休息页
                        if (actions.isEmpty()) {
                            val workoutData = ExploreWorkout()
                            workoutData.levelId = levelId.toInt()
                            workoutData.day = workout.day
                            LWActionIntroRestActivity.start(holder.itemView.context, workoutData)
                            return
                        }
                        val workoutData=ExploreWorkout()
                        workoutData.levelId=levelId.toInt()
                        workoutData.day=workout.day
                        workoutData.startPosition=0
                        workoutData.name=""
                        workoutData.description= DayDescriptionHelper.getDescription(context, workout.level, workout.day + 1)
                        try {
                            // actionCounts gets one entry per day in the level, in order; days
                            // holding 5, 0 and 7 actions give [5, 0, 7].
                            workoutData.actionCounts= arrayListOf()
                            for (actionListWrap in list) {
                                try {
                                    workoutData.actionCounts.add(actionListWrap.actions.size)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        val params=IntroParams()
                        params.workouts.add(workoutData)
                        // Here the intro is launched and then the hosting activity is finished.
                        LWActionIntroActivity.launcher.launch(holder.itemView.context as Activity,0,params,
                            4,"history")
                        (holder.itemView.context as Activity).finish()
                    }
                }
            }

            /**
             * Keeps the click listener so that, when data arrives, it can reach the holder and
             * context. The context!! relies on onClick having returned early for a null context
             * before loading began.
             */
            private class WorkoutDataCallback(private val listener: WorkoutClickListener): WorkoutDataProvider.OnWorkoutDataListener {
                override fun onWorkoutData(workoutData: ExploreWorkout) {
                    listener.holder.startIntroActivity(workoutData,listener.context!!)
                }
            }
        }
    }
}
