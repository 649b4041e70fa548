/*
 * Carries one transaction to record, with the amount in whole paise; product fields default to
 * empty and zero, and the record starts as unverified and pending verification.
 */
package com.garravan.data.remote

data class RecordTxRequest(
	val fromUid: String,
	val toUid: String,
	val fromUserId: String,
	val toUserId: String,
	val amountPaise: Long,
	val type: String,
	val description: String,
	val productId: String = "",
	val quantity: Int = 0,
	val status: String = "pending_verification",
	val verified: Boolean = false,
)
