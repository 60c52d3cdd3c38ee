package lib.base.core.water

import android.content.Context

/**
 * What the water plan asks the app to do when the user leaves it with nothing else on screen
 * (the water plan's WaterPlanListener).
 */
interface OnActionClickListener {
    fun onActionClick(context: Context)
}
