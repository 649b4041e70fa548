package com.garravan.data.remote

// ─── Delivery check ───────────────────────────────────────────────────────────

data class CheckDeliveryRequest(
    val lat     : Double? = null,
    val lon     : Double? = null,
    val address : String  = "",
)
