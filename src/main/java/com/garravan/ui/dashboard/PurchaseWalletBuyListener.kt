/*
 * Passes a dialog button click to the fragment's buyWithWallet, with the stored product, quantity,
 * total, farmer and seller plus the dialog and button index.
 */
package com.garravan.ui.dashboard

import android.content.DialogInterface

import com.garravan.data.models.Product
import com.garravan.data.models.User

class PurchaseWalletBuyListener(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.buyWithWallet(product, qty, total, farmer, seller, dialog, which)
    }
}
