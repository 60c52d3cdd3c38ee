package lib.workout.core.debug

/** Debug switch of the workout modules, turned on from the debug screen; off by default. */
object DebugConfig {
    @JvmStatic
    @Volatile
    var isDebug: Boolean = false
}
