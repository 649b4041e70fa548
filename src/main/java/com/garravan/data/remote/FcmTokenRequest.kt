/*
 * Request body that pairs a user uid with a token string.
 */
package com.garravan.data.remote

data class FcmTokenRequest(
    val uid: String,
    val token: String
)
