/*
 * Handles the next button by branching on the fragment's current view state: inquiry, preview or
 * done. Each branch logs analytics where needed and then hands control to a step on the fragment.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

import android.view.View
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.ActionReplacePlanner

internal class NextClickListener(
    val rootView: View,
    private val fragment:AdjustFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clicks that arrive after the fragment is detached are ignored, because the later calls
        // need its view and context.
        if(!fragment.isAdded)return
        if (fragment.currentView == fragment.inquiryViewState) {
            if (fragment.inquiryViewHolder.selectedType == fragment.inquiryViewHolder.typeCount) {
                //选择完成
                AppEvents.logEvent(rootView.context, "workout_adjust_click", "1.loseweight_${(fragment.viewModel!!.actionInfo!!.day+1)}")

                //收起面板
                fragment.slideOutPanel()

                // The 300 ms delay lets the panel slide out before onInquiryDone runs, and the
                // isAdded check is repeated because the fragment may detach meanwhile.
                fragment.rootLayout?.postDelayed({
                    if(!fragment.isAdded)return@postDelayed
                    fragment.onInquiryDone()
                }, 300)
            } else {
                // 上报所选的酸痛部位
                val partsDescription = when (fragment.sorePart) {
                    ActionReplacePlanner.codeOne -> fragment.getString(R.string.prompt_feel_sore)
                    ActionReplacePlanner.codeTwo -> fragment.getString(R.string.prompt_knee_sore)
                    ActionReplacePlanner.codeThree -> fragment.getString(R.string.prompt_arm_sore)
                    else -> "NA"
                }
                // The logged day is one-based, so day 0 gives a suffix of loseweight_1, and a sore
                // code outside the three known ones logs "NA".
                AppEvents.logEvent(rootView.context, "workout_adjust_click", "2.${partsDescription}_loseweight_${(fragment.viewModel!!.actionInfo!!.day+1)}")

                // An empty replace plan moves on to the replace step; otherwise the inquiry view
                // is shown again.
                if (fragment.replacePlan.isEmpty()) {
                    fragment.onReplaceStep()
                } else {
                    fragment.showInquiryView()
                }
            }
        } else if (fragment.currentView == fragment.previewState) {
            fragment.showReplaceLoading()
        } else if (fragment.currentView == fragment.doneState) {
            // 处理完成按钮的点击事件
            AppEvents.logEvent(
                rootView.context,
                "workout_adjust_finish",
                if (fragment.isInterstitialShown) "Y" else "N"
            )
            fragment.saveReplacePlan()
        }
    }
}
