/*
 * Holds one transaction record, with defaults for every field (type DISTRIBUTE, status COMPLETED),
 * and turns it into the app's AgriTransaction model.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

data class TxApiResponse(
    val txId: String = "",
    val fromUid: String = "",
    val toUid: String = "",
    val fromUserId: String = "",
    val toUserId: String = "",
    val fromName: String = "",
    val toName: String = "",
    val fromRole: String = "",
    val toRole: String = "",
    val amountPaise: Long = 0L,
    val description: String = "",
    val type: String = "DISTRIBUTE",
    val status: String = "COMPLETED",
    val timestamp: Long = 0L,
    val productId: String = "",
    val productName: String = "",
    val quantity: Int = 0,
    val verified: Boolean = false
) {
    /**
     * Passes fields by position in declaration order and drops verified, so AgriTransaction's
     * constructor parameters must stay in this same order.
     */
    fun toAgriTransaction(): AgriTransaction = AgriTransaction(
        txId, fromUid, toUid, fromUserId, toUserId,
        fromName, toName, fromRole, toRole,
        amountPaise, description, type, status, timestamp,
        productId, productName, quantity
    )
}
