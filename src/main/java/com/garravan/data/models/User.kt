/*
 * Holds one account's profile, role, parent link and wallet balance as an immutable value that
 * Android can pass between components through a Parcel. The computed properties build display text
 * from the stored fields. The wallet balance is kept as a whole number of hundredths of a rupee.
 * The Parcel write and read methods must handle the fields in the same order.
 */
package com.garravan.data.models

import android.os.Parcel
import android.os.Parcelable

// ─── User ────────────────────────────────────────────────────────────────────
data class User(
    val uid: String = "",
    val userId: String = "",
    val name: String = "",
    val phone: String = "",
    val pin: String = "",
    val role: UserRole = UserRole.FARMER,
    val parentUid: String = "",
    val company: String = "",
    val region: String = "",
    val isActive: Boolean = true,
    val walletBalance: Long = 0L,
    val createdAt: Long = 0L,
    val mustChangePIN: Boolean = false
) : Parcelable {
    /**
     * Trims the name, splits it on single spaces and uppercases the first letter of the first two
     * pieces, so "ravi kumar singh" gives "RK". A blank name gives "". An empty piece from a
     * double space still takes one of the two slots.
     */
    val initials: String
        get() = name.trim().split(" ").take(2).joinToString("") { it.firstOrNull()?.uppercaseChar()?.toString() ?: "" }

    /**
     * Divides by 100 and groups digits using the default locale, so 123456 becomes "₹1,234.56"
     * under an English locale.
     */
    val formattedBalance: String
        get() = "₹${String.format("%,.2f", walletBalance / 100.0)}"

    val displayName: String
        get() = if (company.isNotEmpty()) "$name ($company)" else name

    /**
     * Booleans are written as 1 or 0, and the role is written by its enum name.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uid); parcel.writeString(userId); parcel.writeString(name)
        parcel.writeString(phone); parcel.writeString(pin); parcel.writeString(role.name)
        parcel.writeString(parentUid); parcel.writeString(company); parcel.writeString(region)
        parcel.writeInt(if (isActive) 1 else 0); parcel.writeLong(walletBalance)
        parcel.writeLong(createdAt); parcel.writeInt(if (mustChangePIN) 1 else 0)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<User> {
        /**
         * Reads in the same order as writeToParcel. valueOf throws if the role name is unknown,
         * and !! throws if any string is null.
         */
        override fun createFromParcel(p: Parcel) = User(
            p.readString()!!, p.readString()!!, p.readString()!!, p.readString()!!,
            p.readString()!!, UserRole.valueOf(p.readString()!!), p.readString()!!,
            p.readString()!!, p.readString()!!, p.readInt() != 0, p.readLong(),
            p.readLong(), p.readInt() != 0
        )
        override fun newArray(size: Int) = arrayOfNulls<User>(size)
    }
}
