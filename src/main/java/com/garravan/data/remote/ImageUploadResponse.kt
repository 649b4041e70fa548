/*
 * Holds an image upload's result: a success flag and the image URL.
 */
package com.garravan.data.remote

data class ImageUploadResponse(
    val success:  Boolean,
    val imageUrl: String
)
