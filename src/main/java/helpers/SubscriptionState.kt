package helpers

import com.cylalor.kotpref.d

/**
 * Switches kept by key ("open_warmup2", "open_auto_proceed" …) as text: "" while unset, else the
 * value set ("false"/"true").
 */
object SubscriptionState : d() {

    override fun v(): String = "subscription_state"

    @JvmStatic
    fun get(key: String): String = A(key, "")

    @JvmStatic
    fun set(key: String, value: String) {
        P(key, value, false)
    }
}
