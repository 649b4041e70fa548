/*
 * Request body carrying a single verified flag to set or clear.
 */
package com.garravan.data.remote

data class VerifyRequest(
    val verified: Boolean
)
