/*
 * Snapshots one user's wallet amount in hundredths of a rupee along with the time it was taken.
 * The snapshot can be passed through a Parcel.
 */
package com.garravan.data.models

import android.os.Parcel
import android.os.Parcelable

// ─── WalletBalance ───────────────────────────────────────────────────────────
data class WalletBalance(
    val userId: String = "",
    val balance: Long = 0L,
    val updatedAt: Long = System.currentTimeMillis()
) : Parcelable {
    /**
     * A balance of 250 gives "₹2.50" here and 2.5 from inRupees.
     */
    val formatted: String get() = "₹${String.format("%,.2f", balance / 100.0)}"
    val inRupees: Double get() = balance / 100.0
    /**
     * Writes the fields in the same order that createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId); parcel.writeLong(balance); parcel.writeLong(updatedAt)
    }
    override fun describeContents() = 0
    companion object CREATOR : Parcelable.Creator<WalletBalance> {
        /**
         * The !! throws if the userId read back from the Parcel is null.
         */
        override fun createFromParcel(p: Parcel) = WalletBalance(p.readString()!!, p.readLong(), p.readLong())
        override fun newArray(size: Int) = arrayOfNulls<WalletBalance>(size)
    }
}
