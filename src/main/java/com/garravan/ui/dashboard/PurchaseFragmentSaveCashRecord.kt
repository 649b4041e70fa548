/*
 * Records a cash purchase on the server through ApiClient and reports the result with a toast on
 * the fragment's context. save sends one RecordTxRequest that names the farmer as payer and the
 * seller as payee, with the amount in paise, the product and the quantity. Any exception from the
 * call, or a response whose body is missing or not successful, ends in the error toast instead of
 * the success toast.
 */
package com.garravan.ui.dashboard

import android.widget.Toast

import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.data.models.User
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.RecordTxRequest

class PurchaseFragmentSaveCashRecord(private val farmer: User, private val seller: User, private val total: Long, private val product: Product, private val qty: Int, private val fragment: PurchaseFragment) {
    internal suspend fun save() {
        try {
            // Cash sales are recorded as completed and verified, unlike the UPI path, which
            // waits for seller verification.
            val response = ApiClient.api.recordTransaction(
                RecordTxRequest(
                    fromUid      = farmer.uid,
                    toUid        = seller.uid,
                    fromUserId   = farmer.userId,
                    toUserId     = seller.userId,
                    amountPaise  = total,
                    type         = "CASH_PAYMENT",
                    description  = "${product.name} - $qty bags (Cash)",
                    productId    = product.productId,
                    quantity     = qty,
                    status       = "completed",
                    verified     = true
                )
            )
            // The success toast appears only when the server says the record was stored.
            if (response.body()?.success != true) throw Exception("Payment not recorded (HTTP ${response.code()})")
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.payment_recorded), Toast.LENGTH_SHORT).show()

        } catch (e: Exception) {
            // The toast shows the exception's message, so a rejected record shows its status code,
            // for example "Error: Payment not recorded (HTTP 500)".
            Toast.makeText(fragment.requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()

        }
    }
}
