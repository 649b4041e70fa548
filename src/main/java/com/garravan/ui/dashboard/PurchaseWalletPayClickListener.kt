/*
 * Hands a view click to the fragment's confirmWalletPayment, with everything given at
 * construction. This includes the dialog, the display text of the total, the numeric total and the
 * wallet balance, along with the clicked view.
 */
package com.garravan.ui.dashboard

import android.content.Context
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.garravan.data.models.Product
import com.garravan.data.models.User

class PurchaseWalletPayClickListener(private val dialog: AlertDialog, private val product: Product, private val qty: Int, private val totalText: String, private val total: Long, private val walletBalance: Long, private val context: Context, private val fragment: PurchaseFragment, private val farmer: User, private val seller: User) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.confirmWalletPayment(dialog, product, qty, totalText, total, walletBalance, context, farmer, seller, view)
    }
}
