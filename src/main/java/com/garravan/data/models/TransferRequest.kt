/*
 * Groups a paise transfer between two users. The type defaults to DISTRIBUTE, and the product
 * fields default to empty or zero.
 */
package com.garravan.data.models

data class TransferRequest(
    val fromUser: User,
    val toUser: User,
    val amountPaise: Long,
    val description: String,
    val type: TransactionType = TransactionType.DISTRIBUTE,
    val productId: String = "",
    val productName: String = "",
    val quantity: Int = 0
)
