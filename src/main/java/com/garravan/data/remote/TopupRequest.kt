/*
 * Holds a top-up: the user's uid, an amount in paise, and a reference.
 */
package com.garravan.data.remote

data class TopupRequest(val uid: String, val amountPaise: Long, val reference: String)
