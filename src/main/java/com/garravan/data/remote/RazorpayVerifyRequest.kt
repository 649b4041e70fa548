/*
 * Pairs the gateway's order id, payment id and signature with the shop's order id.
 */
package com.garravan.data.remote

data class RazorpayVerifyRequest(
    val razorpay_order_id: String,
    val razorpay_payment_id: String,
    val razorpay_signature: String,
    val shopOrderId: String
)
