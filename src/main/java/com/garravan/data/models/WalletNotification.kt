package com.garravan.data.models

import java.util.UUID

// ─── WalletNotification ──────────────────────────────────────────────────────
data class WalletNotification(
    val notifId: String = UUID.randomUUID().toString().take(8),
    val userId: String = "",
    val title: String = "",
    val message: String = "",
    val txId: String = "",
    val isRead: Boolean = false,
    val timestamp: Long = System.currentTimeMillis()
)
