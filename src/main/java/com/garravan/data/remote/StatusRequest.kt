/*
 * Request body carrying one active/inactive flag, serialized under isActive.
 */
package com.garravan.data.remote

data class StatusRequest(val isActive: Boolean)
