package lib.workout.helper.config

/**
 * Version of the workout resources the app ships, set from the Application before WorkoutHelper
 * is initialised; resources stored under another version are stale.
 */
object ResourceConfig {
    @Volatile
    private var version = 0

    @JvmStatic
    fun setVersion(resourceVersion: Int) {
        version = resourceVersion
    }

    @JvmStatic
    fun getVersion(): Int = version

    @JvmStatic
    fun isCurrent(storedVersion: Int): Boolean = storedVersion == version
}
