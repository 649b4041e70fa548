package com.garravan.ui.dashboard

import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.data.models.User
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.RecordTxRequest
import com.garravan.data.remote.SendNotifRequest

class PurchaseFragmentSaveUpiRecord(private val farmer: User, private val seller: User, private val total: Long, private val product: Product, private val qty: Int, private val fragment: PurchaseFragment) {
    internal suspend fun save() {
        try {
            // Recorded as pending_verification and unverified, and the seller is then asked
            // to verify the payment.
            val response = ApiClient.api.recordTransaction(
                RecordTxRequest(
                    fromUid      = farmer.uid,
                    toUid        = seller.uid,
                    fromUserId   = farmer.userId,
                    toUserId     = seller.userId,
                    amountPaise  = total,
                    type         = "ONLINE_PAYMENT",
                    description  = "${product.name} - $qty bags (UPI)",
                    productId    = product.productId,
                    quantity     = qty,
                    status       = "pending_verification",
                    verified     = false
                )
            )
            // A record the server did not store is an error, and the seller is not notified.
            if (response.body()?.success != true) throw Exception("Payment not recorded (HTTP ${response.code()})")
            // A null txId falls back to a local id: "TX" followed by the current epoch
            // milliseconds, not a server id.
            val txId = response.body()?.txId ?: "TX${System.currentTimeMillis()}"

            // Notify seller; failures are ignored
            try {
                ApiClient.api.sendNotification(
                    SendNotifRequest(
                        userId     = seller.uid,
                        title      = "UPI Payment - Verify Cheyyandi",
                        message    = "${farmer.name} paid ₹${"%,.2f".format(total / 100.0)} for ${product.name} x $qty via UPI. Please verify.",
                        type       = "UPI_VERIFY"
                    )
                )
            } catch (_: Exception) {}

            // total is divided by 100 for display with grouping, so 1234567 shows as ₹12,345.67.
            AlertDialog.Builder(fragment.requireContext())
                .setTitle(fragment.getString(R.string.payment_recorded))
                .setMessage("Receipt: $txId\n${product.name} x $qty bags\n₹${"%,.2f".format(total / 100.0)} via UPI\n\n${fragment.getString(R.string.collect_fertilizer)}")
                .setPositiveButton(fragment.getString(R.string.btn_ok), null)
                .show()

        } catch (e: Exception) {
            // Only failures from recordTransaction or the dialog reach here, since notification
            // errors are swallowed above.
            Toast.makeText(fragment.requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()

        }
    }
}
