package com.garravan.data.remote

// ─── Order & Payment Request Models ──────────────────────────────────────────

data class UpdateOrderStatusRequest(
    val orderStatus: String
)
