/*
 * Product creation result; unlike the banner result, both fields must be given and neither has a
 * default.
 */
package com.garravan.data.remote

data class CreateProductResponse(
    val success: Boolean,
    val productId: String
)
