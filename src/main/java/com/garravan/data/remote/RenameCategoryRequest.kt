/*
 * Request body carrying only the new name when renaming a category.
 */
package com.garravan.data.remote

data class RenameCategoryRequest(
	val newName: String,
)
