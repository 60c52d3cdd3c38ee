package com.zaldadex.workout.base

import android.app.Activity
import android.view.View

/** The daily pages' base: an event fragment that names its root view and host activity mRootView and mActivity. */
abstract class BaseWorkoutFragment : BaseEventFragment() {
    protected val mRootView: View
        get() = getRootView()

    protected val mActivity: Activity
        get() = getHostActivity()
}
