/*
 * Reply to an add-to-cart call, with a success flag and a cart count that defaults to zero.
 */
package com.garravan.data.remote

data class AddToCartResponse(
    val success   : Boolean,
    val cartCount : Int = 0
)
