/*
 * Top-up result: a success flag, transaction id and new balance.
 */
package com.garravan.data.remote

data class TopupResponse(val success: Boolean, val txId: String, val newBalance: Long)
