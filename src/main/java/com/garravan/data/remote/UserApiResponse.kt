/*
 * Carries a user record in remote form, every field defaulted, and maps it field by field onto the
 * User model through toUser.
 */
package com.garravan.data.remote

import com.garravan.data.models.User
import com.garravan.data.models.UserRole

// ─── Response Models ─────────────────────────────────────────────────────────

data class UserApiResponse(
    val uid: String = "",
    val userId: String = "",
    val name: String = "",
    val phone: String = "",
    val role: String = "FARMER",
    val parentUid: String = "",
    val company: String = "",
    val region: String = "",
    val isActive: Boolean = true,
    val mustChangePIN: Boolean = false,
    val walletBalance: Long = 0,
    val createdAt: Long = 0
) {
    /**
     * Any role text that UserRole.valueOf rejects, such as "farmer" in lowercase, falls back to
     * FARMER instead of throwing.
     */
    fun toUser(): User = User(
        uid = uid,
        userId = userId,
        name = name,
        phone = phone,
        role = try { UserRole.valueOf(role) } catch (e: Exception) { UserRole.FARMER },
        parentUid = parentUid,
        company = company,
        region = region,
        isActive = isActive,
        mustChangePIN = mustChangePIN,
        walletBalance = walletBalance,
        createdAt = createdAt
    )
}
