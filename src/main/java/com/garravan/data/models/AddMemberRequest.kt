/*
 * Immutable input for adding a member; only company and region may be omitted, defaulting to empty
 * strings.
 */
package com.garravan.data.models

data class AddMemberRequest(
    val name: String,
    val phone: String,
    val pin: String,
    val role: UserRole,
    val parentUid: String,
    val company: String = "",
    val region: String = ""
)
