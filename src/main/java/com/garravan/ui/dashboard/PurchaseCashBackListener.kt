/*
 * Dialog click listener that holds one purchase's product, quantity, total, farmer, seller and
 * wallet balance. It passes them, with the dialog and button index, to the fragment's cash-confirm
 * back handler.
 */
package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

/**
 * Captures the same values as PurchaseWalletBackListener but calls backFromCashConfirm instead
 * of backFromWalletConfirm.
 */
class PurchaseCashBackListener(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User, private val walletBalance: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.backFromCashConfirm(product, qty, total, farmer, seller, walletBalance, dialog, which)
    }
}
