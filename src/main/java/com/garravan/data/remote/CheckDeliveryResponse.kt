/*
 * Delivery-zone check result where inZone, distanceKm and radiusKm stay null unless set, and
 * zoneType defaults to "none".
 */
package com.garravan.data.remote

data class CheckDeliveryResponse(
    val inZone: Boolean? = null,
    val zoneType: String = "none",
    val distanceKm: Double? = null,
    val radiusKm: Double? = null,
    val areas: List<String> = emptyList(),
    val message: String = "",
    val resolvedAddress: String = ""
)
