package com.garravan.data.remote

// ─── Category API response ────────────────────────────────────────────────────

data class CategoryApiResponse(
    val name     : String = "",
    val imageUrl : String = "",
)
