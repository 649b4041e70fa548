/*
 * Result of creating a payment order, with the currency defaulting to INR.
 */
package com.garravan.data.remote

data class RazorpayOrderResponse(
    val success: Boolean = false,
    val razorpay_order_id: String = "",
    val amount: Long = 0L,
    val currency: String = "INR",
    val key_id: String = "",
    val error: String = ""
)
