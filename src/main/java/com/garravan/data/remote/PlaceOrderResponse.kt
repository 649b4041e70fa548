package com.garravan.data.remote

// ── Orders ────────────────────────────────────────────────────────────────────

data class PlaceOrderResponse(
    val success: Boolean = false,
    val orderId: String = "",
    val message: String = ""
)
