/*
 * Passes a dialog button click to the fragment's recordCashPayment, with the farmer, seller,
 * total, product and quantity stored here plus the dialog and button index.
 */
package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

class PurchaseCashPaidListener(private val fragment: PurchaseFragment, private val farmer: User, private val seller: User, private val total: Long, private val product: Product, private val qty: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.recordCashPayment(farmer, seller, total, product, qty, dialog, which)
    }
}
