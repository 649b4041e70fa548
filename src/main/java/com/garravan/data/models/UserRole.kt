/*
 * Defines the five account roles with a label, a rank and a colour, plus the rules for which role
 * may send wallet transfers to which and who may add members.
 */
package com.garravan.data.models

enum class UserRole(val displayName: String, val level: Int, val colorHex: String) {
    ADMIN("Admin", -1, "#B71C1C"),
    SELLER("Seller", 0, "#1A5A6C"),
    ORGANISER("Organiser", 1, "#1A5C2E"),
    SUB_ORGANISER("Sub-Organiser", 2, "#6A1A7A"),
    FARMER("Farmer", 3, "#8C2020");

    /**
     * SELLER may send to ORGANISER, ORGANISER to SUB_ORGANISER or FARMER, SUB_ORGANISER to FARMER,
     * and FARMER to SELLER. ADMIN may send to no role.
     */
    fun canTransferTo(target: UserRole): Boolean = when (this) {
        ADMIN -> false
        SELLER -> target == ORGANISER
        ORGANISER -> target == SUB_ORGANISER || target == FARMER
        SUB_ORGANISER -> target == FARMER
        FARMER -> target == SELLER
    }

    /**
     * Returns a single role, so for ORGANISER it gives SUB_ORGANISER even though canTransferTo
     * also accepts FARMER.
     */
    fun allowedTargetRole(): UserRole? = when (this) {
        ADMIN -> null
        SELLER -> ORGANISER
        ORGANISER -> SUB_ORGANISER
        SUB_ORGANISER -> FARMER
        FARMER -> SELLER
    }

    fun transferLabel(): String = when (this) {
        ADMIN -> ""
        SELLER -> "Send to Organiser"
        ORGANISER -> "Distribute to Farmers"
        SUB_ORGANISER -> "Distribute to Farmers"
        FARMER -> "Purchase from Seller"
    }

    /**
     * Returns an empty label for FARMER, which matches canAddMembers returning false only for
     * FARMER.
     */
    fun addMemberLabel(): String = when (this) {
        ADMIN -> "Add Any User"
        SELLER -> "Add Organiser (Company)"
        ORGANISER -> "Add Sub-Organiser"
        SUB_ORGANISER -> "Add Farmer"
        FARMER -> ""
    }

    fun canAddMembers(): Boolean = this != FARMER
    fun isAdmin(): Boolean = this == ADMIN
}
