/*
 * Record of one money movement between two users, optionally tied to a product and quantity, with
 * the amount kept as a Long count of paise. Every property has a default, so an instance can be
 * built with no arguments. Derived getters format the amount and time for display and map the
 * stored type string back to TransactionType. Parceling is written by hand: writeToParcel and the
 * Parcel constructor must handle the same eighteen fields in the same order, and CREATOR connects
 * them for Android.
 */
package com.garravan.data.models

import android.os.Parcel
import android.os.Parcelable

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// ── Transaction ───────────────────────────────────────────────────────────────

data class AgriTransaction(
    val txId: String = "",
    val fromUid: String = "",           // Firebase UID of sender
    val toUid: String = "",             // Firebase UID of receiver
    val fromUserId: String = "",        // Human-readable ID of sender
    val toUserId: String = "",          // Human-readable ID of receiver
    val fromName: String = "",
    val toName: String = "",
    val fromRole: String = "",
    val toRole: String = "",
    val amountPaise: Long = 0L,
    val description: String = "",
    val type: String = TransactionType.DISTRIBUTE.name, // TransactionType enum name
    val status: String = "COMPLETED",
    val timestamp: Long = System.currentTimeMillis(),
    val productId: String = "",
    val productName: String = "",
    val quantity: Int = 0,
    val referenceNote: String = ""      // optional note/remark
) : Parcelable {
    /**
     * Reads positionally in writeToParcel's order; a null string in the parcel throws here rather
     * than falling back to the property default.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!
    )

    /**
     * Divides paise by 100 and groups thousands in the default locale, e.g. 123456789 paise gives
     * ₹1,234,567.89 in an English locale.
     */
    val amountFormatted: String get() = "₹${String.format("%,.2f", amountPaise / 100.0)}"
    /**
     * Builds a new formatter on each call, using the device locale and time zone; hh with a gives
     * a 12-hour clock with an AM/PM marker.
     */
    val dateFormatted: String get() = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(timestamp))
    val shortDate: String get() = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault()).format(Date(timestamp))
    /**
     * valueOf is case-sensitive, so any string not exactly matching a constant name, such as
     * "distribute", falls back to DISTRIBUTE instead of throwing.
     */
    val txType: TransactionType get() = try { TransactionType.valueOf(type) } catch (e: Exception) { TransactionType.DISTRIBUTE }

    /**
     * This order is the parcel layout; adding or reordering a property needs the same change in
     * the Parcel constructor, or values land in the wrong fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(txId)
        parcel.writeString(fromUid)
        parcel.writeString(toUid)
        parcel.writeString(fromUserId)
        parcel.writeString(toUserId)
        parcel.writeString(fromName)
        parcel.writeString(toName)
        parcel.writeString(fromRole)
        parcel.writeString(toRole)
        parcel.writeLong(amountPaise)
        parcel.writeString(description)
        parcel.writeString(type)
        parcel.writeString(status)
        parcel.writeLong(timestamp)
        parcel.writeString(productId)
        parcel.writeString(productName)
        parcel.writeInt(quantity)
        parcel.writeString(referenceNote)
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int = 0

    /**
     * Android looks up a static member named CREATOR when unparceling, which naming the companion
     * this way provides.
     */
    companion object CREATOR : Parcelable.Creator<AgriTransaction> {
        override fun createFromParcel(parcel: Parcel): AgriTransaction = AgriTransaction(parcel)
        override fun newArray(size: Int): Array<AgriTransaction?> = arrayOfNulls(size)
    }
}
