package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

/**
 * Same values as the other listeners plus the wallet balance, which reaches the fragment
 * separately from total.
 */
class PurchaseWalletBackListener(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User, private val walletBalance: Long) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.backFromWalletConfirm(product, qty, total, farmer, seller, walletBalance, dialog, which)
    }
}
