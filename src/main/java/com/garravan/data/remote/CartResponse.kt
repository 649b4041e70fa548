package com.garravan.data.remote

// ─── Cart ─────────────────────────────────────────────────────────────────────

data class CartResponse(
    val sessionId  : String          = "",
    val items      : List<CartItem>  = emptyList(),
    val totalPaise : Long            = 0L,
    val itemCount  : Int             = 0,
)
