/*
 * Gives fragments a typed way to reach a TTSNotFoundActivity host, and has each subclass drop its
 * view cache when the view is destroyed.
 */
package com.zj.lib.tts.ui.notts

import com.zaldadex.workout.base.BaseFragment

abstract class TTSBaseFragment: BaseFragment() {

    abstract override fun clearViewCache()

    fun getNotFoundActivity() : TTSNotFoundActivity? {
        // Returns null when the fragment is detached or hosted by another activity type, so
        // callers must handle null.
        return if (isAdded && activity != null && activity is TTSNotFoundActivity) {
            activity as TTSNotFoundActivity
        } else {
            null
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
