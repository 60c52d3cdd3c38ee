package ui.settings.kit

/**
 * Options of the settings screens' kit: page animation (0 none, 1 slide, 2 fade) and whether the
 * pages draw full screen. init() fixes the options the pages read.
 */
object SettingsKit {
    private val config = Config()

    @JvmStatic
    fun getConfig(): Config = config

    class Config internal constructor() {
        var animEnable: Int = 0
            private set
        var isFullScreen: Boolean = false
            private set
        var isInitialized: Boolean = false
            private set

        fun setAnimEnable(anim: Int): Config = apply { animEnable = anim }

        fun setFullScreen(fullScreen: Boolean): Config = apply { isFullScreen = fullScreen }

        fun init() {
            isInitialized = true
        }
    }
}
