/*
 * Carries a user's old and new PIN for a change request.
 */
package com.garravan.data.remote

data class ChangePinRequest(
    val uid    : String,
    val oldPin : String,
    val newPin : String,
)
