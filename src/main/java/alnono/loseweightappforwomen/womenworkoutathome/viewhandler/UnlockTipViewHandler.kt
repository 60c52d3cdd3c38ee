/*
 * Shows an unlock tip card with two buttons. Each button marks content as unlocked through
 * ProUtils and then notifies the optional listener, and the remove-ads button also opens
 * PayActivity. setup wires the listeners and logs a show event each time it runs, while bind does
 * nothing. The listener classes keep the root view to get a context and the handler to reach its
 * callback.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.obrobex.firebase_analytics.AppEvents
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.iap.PayActivity
import unnamed.ProUtils

class UnlockTipViewHandler(view: View, val listener: ActionCallback?) : BaseViewHandler(view) {

    override fun bind() {
    }

    override fun setup() {
        val root = view
        val startBtn = root.findViewById<TextView>(R.id.btn_start_now)
        startBtn.setOnClickListener(StartNowListener(root, this))
        val removeAds = root.findViewById<TextView>(R.id.btn_remove_ads)
        removeAds.setOnClickListener(RemoveAdsListener(root, this))
        // Giving the root a listener makes it clickable, so taps on empty parts of the card are
        // consumed here and never reach the views behind it.
        root.findViewById<ConstraintLayout>(R.id.guide_purchase_root)
            .setOnClickListener(NoOpClickListener)
        AppEvents.logEvent(context, "dis_unlocktip", "show")
    }

    // Swallows clicks on the card background.
    object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Logs the click, writes the unlock flag, then calls the callback; with a null listener only
     * the log and the unlock happen.
     */
    class StartNowListener(
        private val anchor: View,
        private val handler: UnlockTipViewHandler
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            AppEvents.logEvent(anchor.context, "dis_unlocktip", "click_start")
            ProUtils.setUnlocked(anchor.context, true)
            handler.listener?.run()
        }
    }

    class RemoveAdsListener(
        private val anchor: View,
        private val handler: UnlockTipViewHandler
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            AppEvents.logEvent(anchor.context, "dis_unlocktip", "click_removeads")
            ProUtils.setUnlocked(anchor.context, true)
            // The unlock is written before the pay screen opens, so it holds whether or not a
            // purchase follows; anchor's context must be an Activity for this cast.
            PayActivity.start(anchor.context as Activity, "unlocktip")
            handler.listener?.run()
        }
    }

}
