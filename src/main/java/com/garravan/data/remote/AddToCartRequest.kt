package com.garravan.data.remote

// ══════════════════════════════════════════════════════
//  CART MODELS
// ══════════════════════════════════════════════════════

data class AddToCartRequest(
    val sessionId   : String = "",
    val uid         : String = "",
    val productId   : String = "",
    val productName : String = "",
    val pricePaise  : Long   = 0L,
    val quantity    : Int    = 1,
    val imageUrl    : String = "",
    val unit        : String = ""
)
