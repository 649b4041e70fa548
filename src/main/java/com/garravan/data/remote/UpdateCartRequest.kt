package com.garravan.data.remote

// ─── Cart Request/Response Models ────────────────────────────────────────────

data class UpdateCartRequest(
    val sessionId: String = "",
    val productId: String = "",
    val quantity: Int = 0
)
