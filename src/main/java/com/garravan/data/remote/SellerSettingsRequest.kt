/*
 * Seller settings payload in which every field has a default: the delivery zone type is "none",
 * the zone centre and radius stay null, and the area list is empty.
 */
package com.garravan.data.remote

data class SellerSettingsRequest(
	val upiId: String = "",
	val upiName: String = "",
	val showUpi: Boolean = false,
	val shopTagline: String = "Quality fertilizers at best prices",
	val deliveryZoneType: String = "none",
	val zoneCenterLat: Double? = null,
	val zoneCenterLon: Double? = null,
	val zoneRadiusKm: Double? = null,
	val zoneAreas: List<String> = emptyList(),
)
