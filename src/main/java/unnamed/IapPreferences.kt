/*
 * Stores both values as JSON strings in one private preferences file, reached through
 * ReplaceConfig's context. Each read parses the stored text afresh, and each write rebuilds the
 * whole value and saves it with apply, so the disk write happens in the background. The
 * synchronized writers read, change and write back under one lock, so two concurrent calls do not
 * drop each other's change.
 */
package unnamed

import android.content.Context
import com.android.billing.PurchaseData
import com.android.billing.SkuData
import com.android.billing.SkuDetail
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson

/**
 * Purchases and store listings kept on the device ("iap_prefs"): the product ids the user owns
 * (PurchaseData) and the last listings read from the store (SkuData), both as JSON.
 */
object IapPreferences {
    private const val PREF_NAME = "iap_prefs"
    private const val KEY_PURCHASES = "purchase_data"
    private const val KEY_SKUS = "sku_data"

    private val gson = Gson()

    private fun prefs() = ReplaceConfig.getContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    val purchaseData: PurchaseData
        get() {
            // A missing key, a JSON null or text that fails to parse all read as an empty
            // PurchaseData.
            val json = prefs().getString(KEY_PURCHASES, null) ?: return PurchaseData()
            return try {
                gson.fromJson(json, PurchaseData::class.java) ?: PurchaseData()
            } catch (e: Exception) {
                PurchaseData()
            }
        }

    private val skuData: SkuData
        get() {
            val json = prefs().getString(KEY_SKUS, null) ?: return SkuData()
            return try {
                gson.fromJson(json, SkuData::class.java) ?: SkuData()
            } catch (e: Exception) {
                SkuData()
            }
        }

    fun hasPurchased(sku: String): Boolean = purchaseData.isPurchased(sku)

    @Synchronized
    fun addPurchase(sku: String) {
        val list = purchaseData.purchaseList
        // Duplicates are skipped: with ["a"] stored, adding "a" writes nothing, while adding "b"
        // stores ["a", "b"].
        if (list.contains(sku)) {
            return
        }
        replacePurchaseList(list + sku)
    }

    @Synchronized
    fun replacePurchaseList(purchaseList: List<String>) {
        // Replaces the whole stored list with a copy of the given one.
        prefs().edit().putString(KEY_PURCHASES, gson.toJson(PurchaseData(ArrayList(purchaseList)))).apply()
    }

    fun getSkuDetail(sku: String): SkuDetail? = skuData.getSkuDetail(sku)

    /** Adds the listings to the cache, replacing older ones of the same product id. */
    @Synchronized
    fun cacheSkuDetails(skuDetailsList: List<SkuDetails>) {
        // Starts from a copy of the stored map, and a listing whose id is already there keeps its
        // old position in the map's order.
        val map = LinkedHashMap(skuData.skuDetailMap)
        for (details in skuDetailsList) {
            map[details.sku] = SkuDetail(
                details.sku,
                details.type,
                details.price,
                details.priceAmountMicros,
                details.priceCurrencyCode,
                details.title,
                details.description,
                ProductDetails(details.originalJson),
                details.originalJson
            )
        }
        prefs().edit().putString(KEY_SKUS, gson.toJson(SkuData(map))).apply()
    }
}
