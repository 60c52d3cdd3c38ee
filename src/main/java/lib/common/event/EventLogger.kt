package lib.common.event

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Logs analytics events to Firebase Analytics (an event name with one parameter and its value);
 * the optional listener sees each event as (event, parameter, value).
 */
object EventLogger {
    @JvmStatic
    var onEventListener: ((String, String, String) -> Unit)? = null

    @JvmStatic
    fun logEvent(context: Context, event: String, value: String) {
        logEvent(context, event, FirebaseAnalytics.Param.ITEM_ID, value)
    }

    @JvmStatic
    fun logEvent(context: Context, event: String, param: String, value: String) {
        try {
            val bundle = Bundle()
            bundle.putString(param, value)
            FirebaseAnalytics.getInstance(context).logEvent(event, bundle)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
        onEventListener?.invoke(event, param, value)
    }
}
