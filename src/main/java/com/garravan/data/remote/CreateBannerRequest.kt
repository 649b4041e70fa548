/*
 * Banner creation payload where only imageBase64 is required and the other fields have defaults.
 */
package com.garravan.data.remote

data class CreateBannerRequest(
    val imageBase64: String,
    val linkType: String = "none",
    val linkValue: String = "",
    val title: String = ""
)
