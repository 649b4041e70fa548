/*
 * Transfer result with defaults on every field, including an empty nested transaction.
 */
package com.garravan.data.remote

data class TransferResponse(
    val success: Boolean = false,
    val txId: String = "",
    val newBalance: Long = 0L,
    val transaction: TxApiResponse = TxApiResponse()
)
