package lib.workout.appconfig

/**
 * The app's answers to the workout modules (sound on or off during a workout), set once from the
 * Application with the config AppConfigFactory builds. Read as AppConfigHolder.instance.
 */
class AppConfigHolder private constructor() {

    interface AppConfig {
        fun isSoundOn(): Boolean
    }

    /** Sound during workouts; on while the app has set no config. */
    fun isSoundOn(): Boolean = config?.isSoundOn() ?: true

    fun getConfig(): AppConfig? = config

    companion object {
        @JvmField
        val instance = AppConfigHolder()

        @Volatile
        private var config: AppConfig? = null

        @JvmStatic
        fun setConfig(appConfig: AppConfig?) {
            config = appConfig
        }
    }
}
