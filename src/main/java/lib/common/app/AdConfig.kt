package lib.common.app

import android.app.ActivityManager
import android.content.Context

/**
 * Set-up of the ads SDKs. The ad networks are not part of this build (their stand-ins answer "no
 * fill"), so init only records that the app asked for them.
 */
object AdConfig {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    /** A test device is one running in a test harness (automated test runs). */
    @JvmStatic
    fun isTestDevice(context: Context): Boolean = ActivityManager.isRunningInTestHarness()

    /** The ad set-up, for callers that ask for an instance. */
    @JvmStatic
    fun getInstance(context: Context): AdConfig = this

    /** An interstitial may show before a workout starts once the ads were set up. */
    val startInterstitialEnabled: Boolean
        get() = initialized
}
