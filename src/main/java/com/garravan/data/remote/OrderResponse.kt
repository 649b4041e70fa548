/*
 * Holds one order record and derives display values from its raw fields: a rupee string from the
 * paise total, flags for whether a delivery location or delivery person is present, a map search
 * link from the coordinates, and a label and hex colour for the status string. Every constructor
 * field has a default, so an instance can be built with any subset of them.
 */
package com.garravan.data.remote

data class OrderResponse(
    val orderId:               String  = "",
    val userUid:               String  = "",
    val userName:              String  = "",
    val userPhone:             String  = "",
    val sellerUid:             String  = "",
    val sellerName:            String  = "",
    val items:                 List<OrderItem> = emptyList(),
    val totalPaise:            Long    = 0L,
    val paymentType:           String  = "WALLET",
    val paymentStatus:         String  = "PENDING",
    val orderStatus:           String  = "PLACED",   // PLACED | CONFIRMED | DISPATCHED | DELIVERED | CANCELLED | PAYMENT_FAILED
    val upiRef:                String  = "",
    val notes:                 String  = "",
    val deliveryLat:           Double? = null,
    val deliveryLon:           Double? = null,
    val deliveryAddress:       String  = "",
    val assignedDeliveryName:  String  = "",
    val assignedDeliveryPhone: String  = "",
    val placedAt:              Long    = 0L,
    val updatedAt:             Long    = 0L,
) {
    val totalFormatted: String get() {
        // Divides by 100.0 to get fractional rupees, e.g. 12345678 paise becomes 123456.78.
        val rupees = totalPaise / 100.0
        // The format groups thousands and rounds to whole rupees using the default locale, so
        // 123456.78 shows as ₹123,457.
        return "₹${"%,.0f".format(rupees)}"
    }

    /**
     * A single coordinate alone does not count, but a non-empty address alone does.
     */
    val hasDeliveryLocation: Boolean get() =
        (deliveryLat != null && deliveryLon != null) || deliveryAddress.isNotEmpty()

    val hasAssignedDelivery: Boolean get() = assignedDeliveryName.isNotEmpty()

    /**
     * Gives null unless both coordinates are set, so an address-only order has no link.
     */
    val mapsUrl: String? get() =
        if (deliveryLat != null && deliveryLon != null)
            "https://www.google.com/maps/search/?api=1&query=$deliveryLat,$deliveryLon"
        else null

    /** Human-readable order status for display */
    val statusLabel: String get() = when (orderStatus) {
        "PLACED"         -> "Order Placed"
        "CONFIRMED"      -> "Confirmed"
        "DISPATCHED"     -> "Dispatched"
        "DELIVERED"      -> "Delivered"
        "PAYMENT_FAILED" -> "Payment Failed"
        "CANCELLED"      -> "Cancelled"
        else             -> orderStatus
    }

    /** Hex color for the order status */
    val statusColor: String get() = when (orderStatus) {
        "PLACED"         -> "#E67E22"
        "CONFIRMED"      -> "#1A5C2E"
        "DISPATCHED"     -> "#1565C0"
        "DELIVERED"      -> "#1A7A3C"
        "PAYMENT_FAILED" -> "#C0392B"
        "CANCELLED"      -> "#C0392B"
        else             -> "#555555"
    }
}
