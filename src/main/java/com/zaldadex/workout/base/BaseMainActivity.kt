/*
 * Keeps the inherited tinted back arrow but sends its taps through the support back path.
 */
package com.zaldadex.workout.base

abstract class BaseMainActivity : WorkoutSupportActivity() {

    override fun enableBack(drawableRes: Int) {
        super.enableBack(drawableRes)
        toolbar?.setNavigationOnClickListener {
            onBackPressedSupport()
        }

    }

}
