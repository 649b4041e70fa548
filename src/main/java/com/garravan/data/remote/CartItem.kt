/*
 * Cart line priced in paise, deriving totals and rupee labels.
 */
package com.garravan.data.remote

data class CartItem(
    val productId  : String = "",
    val productName: String = "",
    val pricePaise : Long   = 0L,
    val quantity   : Int    = 1,
    val imageUrl   : String = "",
    val unit       : String = "",
    val stock      : Int    = 0,
) {
    /**
     * 4999 paise times quantity 3 gives 14997.
     */
    val totalPaise    get() = pricePaise * quantity
    val priceFormatted get() = "₹${String.format("%,.0f", pricePaise / 100.0)}"
    /**
     * 14997 paise formats as "₹150", rounded, with digit grouping.
     */
    val totalFormatted get() = "₹${String.format("%,.0f", totalPaise  / 100.0)}"
}
