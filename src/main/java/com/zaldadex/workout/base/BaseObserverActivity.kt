/*
 * Registers the activity with the shared event center for its lifetime, through a weak wrapper
 * created once on first use, so the same instance is unregistered.
 */
package com.zaldadex.workout.base

import android.os.Bundle
import unnamed.EventTracker as EventCenter
import unnamed.EventObserver
import unnamed.EventWeakObserver

abstract class BaseObserverActivity : BaseActivity(), EventObserver {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventCenter.getInstance().register(eventWeakObserver)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventCenter.getInstance().unregister(eventWeakObserver)
    }

    protected val eventWeakObserver by lazy { EventWeakObserver(this) }

}
