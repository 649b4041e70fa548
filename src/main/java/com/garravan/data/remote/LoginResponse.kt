package com.garravan.data.remote

// ── Responses ─────────────────────────────────────────────────────────────────

data class LoginResponse(
    val token: String,
    val user:  UserApiResponse
)
