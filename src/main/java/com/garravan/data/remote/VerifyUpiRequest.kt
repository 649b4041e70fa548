/*
 * Request body holding one verified flag for UPI verification calls.
 */
package com.garravan.data.remote

data class VerifyUpiRequest(
    val verified: Boolean
)
