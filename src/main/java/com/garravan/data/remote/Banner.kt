package com.garravan.data.remote

// ─── Banner API response ──────────────────────────────────────────────────────

data class Banner(
    val id:        Int    = 0,
    val imageUrl:  String = "",
    val linkType:  String = "none",
    val linkValue: String = "",
    val title:     String = "",
    val isActive:  Int    = 1,
    val sortOrder: Int    = 0,
)
