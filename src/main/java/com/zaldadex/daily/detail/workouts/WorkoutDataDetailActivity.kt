/*
 * Shows workout data in a tab strip linked to a ViewPager, with summary and history pages and an
 * optional recent page. The lazy titles array sets both the number of tabs and the pages given to
 * WorkoutsPagerAdapter. A tab listener restyles tabs through a shared custom text view, and
 * selecting a tab also logs an analytics event for its position. The open methods hold base
 * defaults that subclasses can replace. Any activity result posts a history refresh event.
 */
package com.zaldadex.daily.detail.workouts

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zaldadex.daily.R
import com.zaldadex.workout.base.WorkoutSupportActivity
import com.google.android.material.tabs.TabLayout
import com.obrobex.firebase_analytics.AppEvents
import androidx.viewpager.widget.ViewPager
import unnamed.AppConfig
import unnamed.EventTracker
import unnamed.IntentKeys
import unnamed.WorkoutDataHelper
import unnamed.WorkoutInfo
import unnamed.getFontCompat

open class WorkoutDataDetailActivity : WorkoutSupportActivity() {

    /**
     * Because this is lazy, hasRecentTab() is read only once, on first access, and the result is
     * cached. It gives three titles (summary, history, recent) or two without recent.
     */
    private val titles by lazy {
        if (hasRecentTab()) {
            arrayOf(
                getString(R.string.report_center_title),
                getString(R.string.history),
                getString(R.string.recent)
            )
        } else {
            arrayOf(
                getString(R.string.report_center_title),
                getString(R.string.history)
            )
        }
    }

    override fun getLayoutId() = R.layout.activity_workout_data_detail
    private val tabLayout by lazy { findViewById<TabLayout>(R.id.tabLayout) }
    private val viewPager by lazy { findViewById<ViewPager>(R.id.viewPager) }

    override fun setupViews() {
        super.setupViews()

        AppEvents.logEvent(this, "count_workout_show", "")

        for (i in titles) {
            tabLayout.addTab(tabLayout.newTab())
        }

        viewPager.adapter = WorkoutsPagerAdapter(supportFragmentManager, titles)
        // With a limit of 2, up to two pages on each side of the current one stay alive, so all
        // three pages are kept and none is rebuilt when the user switches tabs.
        viewPager.offscreenPageLimit = 2
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                unselectTab(this@WorkoutDataDetailActivity, tab)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                selectTab(this@WorkoutDataDetailActivity, tab)
            }
        })

        // The start tab comes from the intent and defaults to 0.
        val tabIndex = intent.getIntExtra(IntentKeys.getTabIndexKey(), 0)
        viewPager.currentItem = tabIndex
        // This loop styles the start tab as selected and the others as unselected; it also logs
        // that tab's analytics event at startup. With only two tabs, getTabAt(2) returns null and
        // the styling methods skip it. For example, tabIndex 1 styles tab 1 as selected and tabs 0
        // and 2 as unselected.
        for (i in 0..2) {
            if (i == tabIndex) {
                selectTab(this, tabLayout.getTabAt(tabIndex))
            } else {
                unselectTab(this, tabLayout.getTabAt(i))
            }
        }
    }

    override fun setupToolbar() {
        super.setupToolbar()
        val string = getString(R.string.workouts)
        setToolbarTitle(string.uppercase(AppConfig.getLocale()))
        setupActionBar()
    }

    open fun getWorkoutImage(workoutId: Long): WorkoutInfo {
        return WorkoutInfo("")
    }

    open fun getWorkoutName(workoutId: Long, day: Int, fromRecent: Boolean): String {
        return WorkoutDataHelper.getWorkoutTitle(this, workoutId)
    }

    open fun getDimRatio(): Float {
        return 0f
    }

    open fun onWorkoutSelected(workoutId: Long, day: Int, fromRecent: Boolean) {

    }

    /**
     * If a subclass returns false, the recent tab is dropped; this must already hold when titles
     * is first read.
     */
    open fun hasRecentTab(): Boolean {
        return true
    }

    open fun onHistoryRefresh() {

    }

    /**
     * The refresh event is posted for every result, whatever the request or result code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        EventTracker.getInstance().post("daily_history_refresh")
    }

    /**
     * The custom tab view is inflated on first use, so either this method or unselectTab may style
     * a tab first. The selected look uses the main text color and a bold face built from
     * lato_regular. Positions 0 to 2 map to event names; any other position gives an empty name,
     * so nothing is logged.
     */
    private fun selectTab(context: Context, tab: TabLayout.Tab?) {
        tab?.run {
            if (customView == null) {
                setCustomView(R.layout.custom_tab_layout_text)
            }

            customView!!.findViewById<TextView>(android.R.id.text1).apply {
                setTextColor(ContextCompat.getColor(context, R.color.daily_main_text_color))
                this.ellipsize = TextUtils.TruncateAt.END
                this.maxLines = 1
                typeface =
                        Typeface.create(context.getFontCompat(R.font.lato_regular), Typeface.BOLD)
            }
            // 统计热点
            val event = when {
                position == 0 -> {
                    "count_workout_sum"
                }
                position == 1 -> {
                    "count_workout_his"
                }
                position == 2 -> {
                    "count_workout_rec"
                }
                else -> {
                    ""
                }
            }
            if (event.isNotEmpty()) {
                AppEvents.logEvent(this@WorkoutDataDetailActivity, event, "")
            }
        }
    }

    /**
     * The unselected look uses the sub text color and the regular face, and it logs no analytics
     * event.
     */
    private fun unselectTab(context: Context, tab: TabLayout.Tab?) {
        tab?.run {
            if (customView == null) {
                setCustomView(R.layout.custom_tab_layout_text)
            }
            customView!!.findViewById<TextView>(android.R.id.text1).apply {
                setTextColor(ContextCompat.getColor(context, R.color.daily_sub_text_color))
                this.ellipsize = TextUtils.TruncateAt.END
                this.maxLines = 1
                typeface = context.getFontCompat(R.font.lato_regular)
            }
        }
    }
}
