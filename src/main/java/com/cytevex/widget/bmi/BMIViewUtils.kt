package com.cytevex.widget.bmi

import android.view.View
import androidx.core.content.ContextCompat

/**
 * Helpers of [BMIView]: the gradient colours of its six segments and dp conversion.
 */
object BMIViewUtils {

    private val segmentColorIds = intArrayOf(
        R.color.bmi_segment_1_start, R.color.bmi_segment_1_end,
        R.color.bmi_segment_2_start, R.color.bmi_segment_2_end,
        R.color.bmi_segment_3_start, R.color.bmi_segment_3_end,
        R.color.bmi_segment_4_start, R.color.bmi_segment_4_end,
        R.color.bmi_segment_5_start, R.color.bmi_segment_5_end,
        R.color.bmi_segment_6_start, R.color.bmi_segment_6_end
    )

    /** Start and end colour of each segment, two entries a segment, from the view's resources. */
    fun loadColors(view: View): IntArray {
        return IntArray(segmentColorIds.size) { ContextCompat.getColor(view.context, segmentColorIds[it]) }
    }

    /** dp to pixels with the view's screen density. */
    fun dpToPx(view: View, dp: Float): Float {
        return dp * view.resources.displayMetrics.density
    }
}
