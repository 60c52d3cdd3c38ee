/*
 * Backs the exercise search screen: it builds one tappable label per search item, sends taps to a
 * workout intro or a workout-list result screen, defines which workouts and workout lists are
 * offered, and limits loaded workout-list data to the lists offered. getConfigGroupList fixes five
 * groups of SearchItemConfig. addFlowItemView turns each config it is given into a view whose
 * click goes through clickWorkout or clickWorkoutList. getWorkoutListDataMap keeps only list ids
 * 380 to 396, the same ids used in the groups, and stores the result in the shared
 * mWorkoutListDataMap field. Both click handlers need mActivity to be set; otherwise the tap is
 * ignored.
 */
package alnono.loseweightappforwomen.womenworkoutathome.adapter

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import com.cylalor.explore.ExploreManager
import com.cylalor.explore.ui.DisSearchActivity
import com.cylalor.explore.util.ExploreUtils
import com.cylalor.explore.util.TypefaceLoader
import alnono.loseweightappforwomen.womenworkoutathome.activity.DisSearchResultActivity
import alnono.loseweightappforwomen.womenworkoutathome.utils.CommonUtils
import unnamed.ConfigGroup
import unnamed.ExploreAdapter
import unnamed.ExploreWorkout
import unnamed.IntroParams
import unnamed.SearchItemConfig

class DisSearchAdapter(activity: DisSearchActivity) : ExploreAdapter(activity) {
    override fun addFlowItemView(
        context: Context?, parent: ViewGroup?, config: SearchItemConfig?
    ): View {
        // The outer LinearLayout holds the click listener and the minimum height, so the whole
        // label can be tapped, not just the text.
        val layoutLayout = LinearLayout(context)
        layoutLayout.setBackgroundResource(2131231044)
        layoutLayout.gravity = Gravity.CENTER
        layoutLayout.layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
        )

        // context must be non-null: the !! throws otherwise, and every later context call relies
        // on the smart cast made here.
        layoutLayout.minimumHeight = context!!.resources.getDimension(2131165868).toInt()

        val textView = TextView(context)
        textView.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT)
        textView.gravity = Gravity.CENTER
        // Long names wrap to at most two lines inside the wrap-content label.
        textView.maxLines = 2
        textView.setBackgroundResource(2131231043)
        textView.setTextColor(context.resources.getColor(2131099868))
        textView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(2131166132)
        )
        // config must also be non-null. Bold items use the platform bold typeface, and every other
        // item uses the shared TypefaceLoader typeface.
        if (config!!.isBold) {
            textView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        } else {
            textView.typeface = TypefaceLoader.getInstance().typeface
        }
        // Padding is horizontal only, so the label's height comes from the container's minimum
        // height and the centred text.
        textView.setPadding(
            context.resources.getDimension(2131165786).toInt(), 0,
            context.resources.getDimension(2131165786).toInt(), 0
        )
        // A config that is neither a workout nor a workout list still gets a view, with empty
        // text; tapping it only records the tracking event.
        if (config.isWorkout) {
            textView.text = config.getWorkoutData().name
        } else if (config.isWorkoutList) {
            textView.text = config.getWorkoutListData().title
        }
        layoutLayout.addView(textView)
        layoutLayout.setOnClickListener { v ->
            val ka = config ?: return@setOnClickListener
            // The click is tracked by config id before any navigation, for both item kinds.
            ExploreUtils.trackSearchResultClick(context, ka.id)
            if (config.isWorkout) {
                clickWorkout(v.context, config.getWorkoutData())
            } else if (config.isWorkoutList) {
                clickWorkoutList(v.context, config.getWorkoutListData())
            }
        }
        return layoutLayout
    }

    override fun clickWorkout(
        context: Context,
        workoutData: ExploreWorkout
    ) {
        // mActivity is read into a local so the null check and the calls below see the same value.
        val activity = mActivity
        if (activity == null) return
        // The fixed arguments 2 and "searchpg" are passed through unchanged to CommonUtils.
        CommonUtils.startActionIntroFromItem(activity, workoutData, 2, "searchpg")
        // The keyboard is hidden after the next screen is started, so it does not stay open over
        // the search field.
        hideKeyboard(activity)
    }

    override fun clickWorkoutList(
        context: Context,
        workoutListData: IntroParams
    ) {
        val activity = mActivity
        if (activity == null) return
        DisSearchResultActivity.start(activity, workoutListData)
        hideKeyboard(activity)
    }

    override fun getConfigGroupList(
        context: Context
    ): ArrayList<ConfigGroup> {
        // Groups keep the order in which they are added here. The workout-list ids 380 to 396 each
        // appear in exactly one group, and they must match the ids kept by getWorkoutListDataMap.
        val configs = arrayListOf<ConfigGroup>()
        configs.add(
            ConfigGroup(
                2131820870, arrayOf(
                    SearchItemConfig.forWorkout(55),
                    SearchItemConfig.forWorkout(42),
                    SearchItemConfig.forWorkout(26),
                    SearchItemConfig.forWorkout(45),
                    SearchItemConfig.forWorkout(135),
                    SearchItemConfig.forWorkout(132),
                )
            )
        )
        configs.add(
            ConfigGroup(
                2131820634, arrayOf(
                    SearchItemConfig.forWorkoutList(380),
                    SearchItemConfig.forWorkoutList(381),
                    SearchItemConfig.forWorkoutList(382),
                    SearchItemConfig.forWorkoutList(383),
                    SearchItemConfig.forWorkoutList(384)
                )
            )
        )
        configs.add(
            ConfigGroup(
                2131820881, arrayOf(
                    SearchItemConfig.forWorkoutList(385),
                    SearchItemConfig.forWorkoutList(386),
                    SearchItemConfig.forWorkoutList(387)
                )
            )
        )
        configs.add(
            ConfigGroup(
                2131820785, arrayOf(
                    SearchItemConfig.forWorkoutList(388),
                    SearchItemConfig.forWorkoutList(389),
                    SearchItemConfig.forWorkoutList(390),
                    SearchItemConfig.forWorkoutList(391)
                )
            )
        )
        configs.add(
            ConfigGroup(
                2131820847, arrayOf(
                    SearchItemConfig.forWorkoutList(392),
                    SearchItemConfig.forWorkoutList(393),
                    SearchItemConfig.forWorkoutList(394),
                    SearchItemConfig.forWorkoutList(395),
                    SearchItemConfig.forWorkoutList(396)
                )
            )
        )
        return configs
    }

    override fun getWorkoutListDataMap(
        context: Context?,
        nativeWorkoutListDataMap: Map<Long, IntroParams>?
    ): Map<Long, IntroParams>? {
        // A list id added to getConfigGroupList but not here gets no data, because the loop below
        // drops it.
        val ids = listOf<Long>(
            380,
            381,
            382,
            383,
            384,
            385,
            386,
            387,
            388,
            389,
            390,
            391,
            392,
            393,
            394,
            395,
            396,
        )
        // If the loader returns null, this returns null and leaves mWorkoutListDataMap unchanged.
        val map = ExploreManager.loadWorkoutListDataMap(
            context,
            mWorkoutDataMap,
            nativeWorkoutListDataMap
        ) ?: return null
        val list = mutableMapOf<Long, IntroParams>()
        // Example: if the loader returns keys 380, 381 and 500, only 380 and 381 are kept, with
        // their values unchanged.
        for ((key, value) in map) {
            if (ids.contains(key)) {
                list[key] = value
            }
        }
        // The shared field is replaced, not merged, so later lookups through mWorkoutListDataMap
        // see only the filtered lists.
        mWorkoutListDataMap = list
        return mWorkoutListDataMap
    }

    companion object {
        fun hideKeyboard(activity: Activity) {
            // The decor view's window token is used, so the keyboard is hidden whichever view in
            // the window has focus.
            val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //隐藏键盘
            inputMethodManager?.hideSoftInputFromWindow(
                activity.window.decorView.windowToken,
                0
            )
        }
    }
}
