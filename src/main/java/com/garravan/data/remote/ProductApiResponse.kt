/*
 * Holds one product record from the remote side and maps it to the app's Product model through
 * toProduct, keeping the price in paise.
 */
package com.garravan.data.remote

import com.garravan.data.models.Product

/**
 * A record built without some field falls back to empty text, zero price or stock, available, and
 * the per-bag unit.
 */
data class ProductApiResponse(
    val productId: String = "",
    val name: String = "",
    val description: String = "",
    val pricePaise: Long = 0L,
    val unit: String = "per bag (50kg)",
    val stock: Int = 0,
    val category: String = "",
    val isAvailable: Boolean = true,
    val imageUrl: String = ""
) {
    /**
     * Copies every field one-to-one; the price stays in paise with no
     * rupee conversion.
     */
    fun toProduct() = Product(
        productId = productId,
        name = name,
        description = description,
        pricePaise = pricePaise,
        unit = unit,
        stock = stock,
        category = category,
        isAvailable = isAvailable,
        imageUrl = imageUrl
    )
}
