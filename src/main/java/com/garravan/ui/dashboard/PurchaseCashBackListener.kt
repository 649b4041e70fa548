package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

/**
 * Captures the same values as PurchaseDialogListener4 but calls handleDialog6 instead of
 * handleDialog4.
 */
class PurchaseDialogListener6(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User, private val amount: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.handleDialog6(product, qty, total, farmer, seller, amount, dialog, which)
    }
}
