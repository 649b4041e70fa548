/*
 * Crop diagnosis result: text fields default to empty, urgency to "MEDIUM", and both product lists
 * to empty.
 */
package com.garravan.data.remote

data class CropDoctorResponse(
    val diagnosis: String = "",
    val cause: String = "",
    val treatment: String = "",
    val prevention: String = "",
    val urgency: String = "MEDIUM",
    val recommended_products: List<String> = emptyList(),
    val matched_products: List<MatchedProduct> = emptyList(),
    val error: String = ""
)
