package com.garravan.data.models

// ── Admin ─────────────────────────────────────────────────────────────────────

/**
 * Admin access settings. Empty defaults when none are supplied: no credentials are built in.
 */
data class AdminConfig(
    val accessCode: String = "",
    val pin: String = "",
    val updatedAt: Long = 0L
)
