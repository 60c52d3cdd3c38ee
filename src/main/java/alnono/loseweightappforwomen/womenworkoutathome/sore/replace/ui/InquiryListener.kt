/*
 * Reacts to the sore-part questions: each step stores the chosen position on the fragment and
 * applies its replacement plan, and completion enables the next button.
 */
package alnono.loseweightappforwomen.womenworkoutathome.sore.replace.ui

import android.widget.TextView
import alnono.loseweightappforwomen.womenworkoutathome.R
import unnamed.InquiryViewHolder
import unnamed.ProgressListener

internal class InquiryListener(val inquiryViewHolder: InquiryViewHolder, val fragment: AdjustFragment) :
    ProgressListener {
    override fun onProgress(position: Int) {
        fragment.sorePart = position
        // 设置每个身体部位的选择后的响应
        fragment.applyReplacePlan(position)
    }

    override fun onComplete() {
        // 处理选择完成后的响应
        // 启用下一步按钮
        fragment.enableNextButton()
        // Once every type is selected, the next button's label switches to the change-workout
        // text.
        if (inquiryViewHolder.selectedType == inquiryViewHolder.typeCount) {
            fragment.requireView().findViewById<TextView>(R.id.btn_next)
                .setText(R.string.sore_change_workout)
        }
    }
}
