package com.garravan.data.remote

// ── Products ──────────────────────────────────────────────────────────────────

data class ProductRequest(
    val name: String,
    val description: String = "",
    val pricePaise: Long,
    val unit: String = "per bag (50kg)",
    val stock: Int = 0,
    val category: String = "General",
    val isAvailable: Boolean = true
)
