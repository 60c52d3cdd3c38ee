package unnamed

/** Outcome of the start-up check (StartupCheckManager.check). */
object CheckResult {
    interface Callback {
        /** isInApp: the home screen is still open and in front when the check finishes. */
        fun onResult(isInApp: Boolean)
    }
}
