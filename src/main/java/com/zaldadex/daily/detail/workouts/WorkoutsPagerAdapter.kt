/*
 * getItem builds a new fragment for each position: 0 gives the summary page, 1 the history page,
 * and any other position the recent page. The page count and titles follow the titles array. With
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
 */
package com.zaldadex.daily.detail.workouts

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/** The pages of WorkoutDataDetailActivity in the order of its titles: summary, history, recent. */
class WorkoutsPagerAdapter(fm: FragmentManager, private val titles: Array<String>) :
    FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getCount(): Int = titles.size

    override fun getItem(position: Int): Fragment = when (position) {
        0 -> WorkoutSummaryFragment()
        1 -> WorkoutHistoryFragment()
        else -> WorkoutRecentFragment()
    }

    override fun getPageTitle(position: Int): CharSequence = titles[position]
}
