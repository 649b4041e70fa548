/*
 * Carries UPI payment details; fields default to false or empty strings.
 */
package com.garravan.data.remote

data class UpiInfoResponse(
    val available: Boolean = false,
    val upiId: String = "",
    val upiName: String = "",
    val sellerName: String = ""
)
