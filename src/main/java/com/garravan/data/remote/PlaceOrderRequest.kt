package com.garravan.data.remote

/** Request body for placing an order */
data class PlaceOrderRequest(
    val items:           List<OrderItem>,
    val totalPaise:      Long,
    val paymentType:     String,
    val upiRef:          String   = "",
    val notes:           String   = "",
    val deliveryLat:     Double?  = null,
    val deliveryLon:     Double?  = null,
    val deliveryAddress: String   = "",
)
