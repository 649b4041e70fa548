/*
 * Request body giving the new banner order as a list of integers.
 */
package com.garravan.data.remote

data class ReorderBannersRequest(
	val order: List<Int>,
)
