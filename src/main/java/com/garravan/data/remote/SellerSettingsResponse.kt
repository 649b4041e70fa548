/*
 * Seller UPI payment settings and shop tagline, with UPI display off by default.
 */
package com.garravan.data.remote

data class SellerSettingsResponse(
    val uid: String          = "",
    val upiId: String        = "",
    val upiName: String      = "",
    val showUpi: Boolean     = false,
    val shopTagline: String  = "Quality fertilizers at best prices"
)
