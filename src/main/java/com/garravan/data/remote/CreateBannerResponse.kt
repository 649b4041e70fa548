/*
 * Banner creation result whose fields all have defaults: success is false and id is 0.
 */
package com.garravan.data.remote

data class CreateBannerResponse(
    val success: Boolean = false,
    val id: Int = 0,
    val imageUrl: String = "",
    val error: String = ""
)
