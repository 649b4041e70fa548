package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

/**
 * Same values as the other listeners plus amount, which reaches the fragment separately from
 * total.
 */
class PurchaseDialogListener4(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User, private val amount: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.handleDialog4(product, qty, total, farmer, seller, amount, dialog, which)
    }
}
