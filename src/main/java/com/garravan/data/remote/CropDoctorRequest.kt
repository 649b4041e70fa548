package com.garravan.data.remote

// ─── Crop Doctor ──────────────────────────────────────────────────────────────
data class CropDoctorRequest(
    val query: String = "",
    val lang: String = "en",
    val imageBase64: String = ""
)
