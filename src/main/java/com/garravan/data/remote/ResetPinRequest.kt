/*
 * Request body holding only the new PIN, kept as a string.
 */
package com.garravan.data.remote

data class ResetPinRequest(
	val newPin: String,
)
