/*
 * Holds a catalogue item with its price in paise, and flattens it to a Parcel and back. The
 * Creator reads the fields in the exact order that writeToParcel writes them, because a Parcel is
 * read by position.
 */
package com.garravan.data.models

import android.os.Parcel
import android.os.Parcelable

data class Product(
    val productId: String = "",
    val name: String = "",
    val description: String = "",
    val pricePaise: Long = 0L,
    val unit: String = "per bag (50kg)",
    val stock: Int = 0,
    val category: String = "",
    val isAvailable: Boolean = true,
    val imageUrl: String = ""
) : Parcelable {
    /**
     * Divides paise by 100 and groups the thousands, so 1234567 paise gives ₹12,345.67. The
     * separators follow the default locale.
     */
    val priceFormatted: String get() = "₹${String.format("%,.2f", pricePaise / 100.0)}"
    val inStock: Boolean get() = stock > 0 && isAvailable

    override fun describeContents() = 0
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(productId); parcel.writeString(name)
        parcel.writeString(description); parcel.writeLong(pricePaise)
        parcel.writeString(unit); parcel.writeInt(stock)
        // The Boolean is stored as an Int, 1 or 0, and any nonzero value reads back as true.
        parcel.writeString(category); parcel.writeInt(if (isAvailable) 1 else 0)
        parcel.writeString(imageUrl)
    }
    class Creator : Parcelable.Creator<Product> {
        override fun createFromParcel(parcel: Parcel) = Product(
            parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
            parcel.readLong(), parcel.readString()!!, parcel.readInt(),
            parcel.readString()!!, parcel.readInt() != 0, parcel.readString()!!
        )
        override fun newArray(size: Int) = arrayOfNulls<Product>(size)
    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Product> = Creator()
    }
}
