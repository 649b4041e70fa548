package com.garravan.data.remote

// ── Payments ─────────────────────────────────────────────────────────────────

data class RazorpayOrderRequest(
    val amountPaise: Long,
    val shopOrderId: String
)
