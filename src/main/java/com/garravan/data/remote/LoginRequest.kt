package com.garravan.data.remote

// ── Requests ──────────────────────────────────────────────────────────────────

data class LoginRequest(
    val phone: String,
    val pin:   String
)
