/*
 * One ordered product line: price in paise as Long, quantity defaulting to one.
 */
package com.garravan.data.remote

data class OrderItem(
    val productId:   String = "",
    val productName: String = "",
    val pricePaise:  Long   = 0L,
    val quantity:    Int    = 1,
    val unit:        String = ""
)
