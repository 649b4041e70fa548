/*
 * Request body that carries one category name as a plain string.
 */
package com.garravan.data.remote

data class CategoryRequest(
    val name: String
)
