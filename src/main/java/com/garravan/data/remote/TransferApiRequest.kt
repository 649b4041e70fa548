/*
 * Transfer between two uids; product fields default to empty strings and zero quantity.
 */
package com.garravan.data.remote

data class TransferApiRequest(
    val fromUid: String,
    val toUid: String,
    val amountPaise: Long,
    val description: String,
    val type: String,
    val productId: String = "",
    val productName: String = "",
    val quantity: Int = 0
)
