/*
 * Reply to recording a transaction: a success flag and the transaction id.
 */
package com.garravan.data.remote

data class RecordTxResponse(
	val success: Boolean,
	val txId: String,
)
