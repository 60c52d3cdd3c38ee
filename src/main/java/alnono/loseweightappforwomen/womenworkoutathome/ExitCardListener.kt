/*
 * Load callback for exit-card ads: a failed load is logged under the "ExitCardAds" tag with the
 * error text, and a successful load does nothing.
 */
package alnono.loseweightappforwomen.womenworkoutathome

import android.content.Context
import unnamed.AdError2
import unnamed.AdLoadCallback
import unnamed.LoggerFactory

internal class ExitCardListener : AdLoadCallback {
    override fun onAdLoadFailed(context: Context?, error: AdError2?) {
        LoggerFactory.getLogger("ExitCardAds")
            .log("Error:" + error?.toString())
    }

    override fun onAdLoaded(context: Context?) {
    }
}
