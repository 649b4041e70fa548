package com.garravan.data.models

// ── Admin ─────────────────────────────────────────────────────────────────────

/**
 * Admin access settings, with built-in defaults when none are supplied.
 */
data class AdminConfig(
    val accessCode: String = "AGRI@2024",   // hardcoded default
    val pin: String = "9999",               // admin PIN
    val updatedAt: Long = 0L
)
