/*
 * Record of one product's price, currency, title and description, keeping the Play Billing
 * ProductDetails it came from and optional raw JSON.
 */
package com.android.billing

import androidx.annotation.Keep
import com.android.billingclient.api.ProductDetails

@Keep
data class SkuDetail(
    val sku: String,
    val type: String?,
    val price: String?,
    val priceAmountMicros: Long,
    val priceCurrencyCode: String?,
    val title: String?,
    val description: String?,
    val productDetails: ProductDetails,
    val originalJson: String? = null
)
