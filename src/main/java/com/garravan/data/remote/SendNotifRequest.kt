/*
 * Notification request body; txId defaults to empty and type to GENERAL.
 */
package com.garravan.data.remote

data class SendNotifRequest(
    val userId: String,
    val title:  String,
    val message: String,
    val txId:   String = "",
    val type:   String = "GENERAL"
)
