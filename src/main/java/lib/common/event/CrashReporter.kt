package lib.common.event

import android.content.Context
import com.google.firebase.crashlytics.FirebaseCrashlytics

/** Sends caught exceptions to Crashlytics while EventConfig's crash switch is on. */
object CrashReporter {
    @JvmStatic
    fun report(context: Context?, throwable: Throwable) {
        if (!EventConfig.isCrashEnabled()) {
            return
        }
        try {
            FirebaseCrashlytics.getInstance().recordException(throwable)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun log(message: String) {
        if (EventConfig.isCrashEnabled()) {
            FirebaseCrashlytics.getInstance().log(message)
        }
    }

    /** The reporter, for callers that ask for an instance. */
    @JvmStatic
    fun getInstance(): CrashReporter = this
}
