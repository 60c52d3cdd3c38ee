package lib.common.event

/** Switches of event and crash reporting; the crash switch is asked each time a crash is reported. */
object EventConfig {
    private var crashSwitch: () -> Boolean = { true }

    @JvmStatic
    fun setCrashSwitch(switch: () -> Boolean) {
        crashSwitch = switch
    }

    @JvmStatic
    fun isCrashEnabled(): Boolean = crashSwitch()
}
