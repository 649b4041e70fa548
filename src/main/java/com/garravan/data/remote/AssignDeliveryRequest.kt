/*
 * Request body carrying the assigned delivery name and phone, both defaulting to empty.
 */
package com.garravan.data.remote

data class AssignDeliveryRequest(
    val assignedDeliveryName  : String = "",
    val assignedDeliveryPhone : String = ""
)
