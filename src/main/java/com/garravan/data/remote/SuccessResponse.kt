package com.garravan.data.remote

// ── Generic ───────────────────────────────────────────────────────────────────
data class SuccessResponse(
    val success: Boolean  = false,
    val message: String   = "",
    val error: String     = ""
)
