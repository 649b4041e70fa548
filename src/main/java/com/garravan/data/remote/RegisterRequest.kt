/*
 * Registration payload holding a name, phone number and PIN, all as strings.
 */
package com.garravan.data.remote

data class RegisterRequest(
	val name: String,
	val phone: String,
	val pin: String,
)
