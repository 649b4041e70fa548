/*
 * Holds notification fields, each with a default so any missing one still has a value, and
 * converts them into the WalletNotification model.
 */
package com.garravan.data.remote

import com.garravan.data.models.WalletNotification

// ── Notifications ─────────────────────────────────────────────────────────────

data class NotifApiResponse(
    val notifId:   String = "",
    val userId:    String = "",
    val title:     String = "",
    val message:   String = "",
    val txId:      String = "",
    val type:      String = "GENERAL",
    val isRead:    Boolean = false,
    val timestamp: Long = 0L
) {
    /**
     * Passes every field except type straight through, so the notification type is not carried
     * into the WalletNotification.
     */
    fun toWalletNotification() = WalletNotification(
        notifId   = notifId,
        userId    = userId,
        title     = title,
        message   = message,
        txId      = txId,
        isRead    = isRead,
        timestamp = timestamp
    )
}
