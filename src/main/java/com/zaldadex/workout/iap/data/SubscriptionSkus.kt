package com.zaldadex.workout.iap.data

/**
 * The product ids the app sells: subscriptions registered at start (month/year pairs) and in-app
 * products. IapManager queries the store for these and accepts purchases only of these.
 */
object SubscriptionSkus {
    private val subs = ArrayList<String>()
    private val inApp = ArrayList<String>()

    @JvmStatic
    fun add(vararg skus: String) {
        synchronized(subs) {
            skus.filterTo(subs) { it.isNotEmpty() && it !in subs }
        }
    }

    @JvmStatic
    fun addInApp(vararg skus: String) {
        synchronized(inApp) {
            skus.filterTo(inApp) { it.isNotEmpty() && it !in inApp }
        }
    }

    val subsSkus: List<String>
        get() = synchronized(subs) { ArrayList(subs) }

    val inAppSkus: List<String>
        get() = synchronized(inApp) { ArrayList(inApp) }
}
