package lib.base.core.util.startup

import android.app.Application
import android.content.Context
import lib.common.env.build.BuildEnv

/**
 * Runs first in Application.onCreate, in every process: keeps the application context for the
 * in-house modules and reads whether this is a release (non-debuggable) build.
 */
object AppInitializer {
    @Volatile
    private var application: Application? = null

    @JvmStatic
    fun preInit(app: Application) {
        application = app
        BuildEnv.init(app)
    }

    /** The application context once preInit ran, else null. */
    @JvmStatic
    fun getContext(): Context? = application
}
