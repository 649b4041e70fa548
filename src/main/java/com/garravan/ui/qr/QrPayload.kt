package com.garravan.ui.qr

/** What a wallet QR code carries, as JSON: whom to pay. */
data class QrPayload(
    val uid: String = "",
    val role: String = "",
    val userId: String = "",
    val name: String = ""
)
