/*
 * Shop profile and UPI details. Kotlin defaults supply the shop name, company and tagline when
 * those arguments are omitted.
 */
package com.garravan.data.remote

data class ShopInfoResponse(
    val shopName: String      = "AgriMart",
    val appName: String       = "AgriMart",
    val sellerName: String    = "",
    val company: String       = "Harvest Supply Co",
    val tagline: String       = "Quality fertilizers at best prices",
    val showUpi: Boolean      = false,
    val upiId: String         = "",
    val upiName: String       = ""
)
