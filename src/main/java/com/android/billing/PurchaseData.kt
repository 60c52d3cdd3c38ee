/*
 * Holds purchased product ids and checks whether one id is among them.
 */
package com.android.billing

import androidx.annotation.Keep

@Keep
data class PurchaseData(val purchaseList: List<String> = arrayListOf()) {
    fun isPurchased(sku: String) = purchaseList.contains(sku)
}
