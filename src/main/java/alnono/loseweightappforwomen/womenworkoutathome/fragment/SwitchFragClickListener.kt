/*
 * Posts an ActionToggleEvent on the default EventBus for every click, whichever view was clicked.
 */
package alnono.loseweightappforwomen.womenworkoutathome.fragment

import android.view.View

import org.greenrobot.eventbus.EventBus

import unnamed.ActionToggleEvent

object SwitchFragClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        EventBus.getDefault().post(ActionToggleEvent())
    }
}
