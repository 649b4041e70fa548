/*
 * Wraps a list of banners, defaulting to empty when absent.
 */
package com.garravan.data.remote

data class BannersResponse(val banners: List<Banner> = emptyList())
