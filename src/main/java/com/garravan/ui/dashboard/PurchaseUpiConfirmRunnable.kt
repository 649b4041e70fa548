/*
 * Wraps a call to the fragment's showUpiConfirmIfAdded in a Runnable, passing the product,
 * quantity, total, farmer and seller given at construction.
 */
package com.garravan.ui.dashboard

import com.garravan.data.models.Product
import com.garravan.data.models.User

class PurchaseUpiConfirmRunnable(private val fragment: PurchaseFragment, private val product: Product, private val qty: Int, private val total: Long, private val farmer: User, private val seller: User) : Runnable {
    override fun run() {
        fragment.showUpiConfirmIfAdded(product, qty, total, farmer, seller)
    }
}
