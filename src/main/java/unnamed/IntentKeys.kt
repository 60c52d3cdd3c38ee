package unnamed

/** Names of the extras the daily screens read from their intents. */
object IntentKeys {
    /** The page a daily detail screen opens on (an int, 0 when absent). */
    @JvmStatic
    fun getTabIndexKey(): String = "tab_index"
}
