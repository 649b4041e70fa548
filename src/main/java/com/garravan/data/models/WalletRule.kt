/*
 * One wallet rule with its description, whether it is allowed, and optional detail text, which
 * defaults to empty.
 */
package com.garravan.data.models

data class WalletRule(
    val description: String,
    val isAllowed: Boolean,
    val detail: String = ""
)
