/*
 * Product details whose fields, including price as text, all default to empty.
 */
package com.garravan.data.remote

data class MatchedProduct(
    val name:        String = "",
    val category:    String = "",
    val price:       String = "",
    val description: String = ""
)
