package com.garravan.data.remote

// ─── Wallet Models ───────────────────────────────────────────────────────────

data class WalletApiResponse(
    val uid: String = "",
    val balance: Long = 0,
    val updatedAt: Long = 0
)
