/*
 * Shows the farmer's incoming transactions from the remote API with a revenue summary, and lets
 * them confirm or reject each UPI payment. onViewCreated observes the shared wallet balance and
 * calls loadAllSales, which fetches the user's transactions, keeps those sent to the current user
 * and fills the summary and list. Tapping a row opens showVerifyDialog, whose answer goes to
 * updateTx; updateTx posts the result, then reloads the list and asks the view model to refresh
 * the balance. The binding exists only between onCreateView and onDestroyView.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.VerifyRequest
import com.garravan.databinding.FragmentSalesBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Sales Hub
 * Farmer sees all incoming transactions.
 * Verifies UPI payment (did money come to bank?).
 */
class SalesFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so b throws if it is read outside that
     * window.
     */
    private var _binding: FragmentSalesBinding? = null
    private val b get() = _binding!!

    /**
     * Scoped to the activity, so the balance and current user are shared with other fragments, and
     * the factory runs only when no instance exists yet.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): LinearLayout {
        _binding = FragmentSalesBinding.inflate(i, c, false)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        // Show current wallet balance to farmer
        vm.walletBalance.observe(viewLifecycleOwner) { balance ->
            b.tvCurrentBalance.text = balance?.formatted ?: "₹0.00"
        }

        loadAllSales()
    }

    /**
     * Load all incoming transactions with verification status
     */
    private fun loadAllSales() {
        // If no user is loaded yet, nothing is fetched and this method does not retry.
        val uid = vm.currentUser.value?.uid ?: return

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // A null body from a failed response becomes an empty list, so the screen shows
                // the empty state rather than the error toast.
                val allTx = ApiClient.api.getUserTransactions(uid).body()
                    ?.filter { it.toUid == uid }    // Only incoming payments
                    ?.map { SaleTx(
                        txId = it.txId,
                        fromUid = it.fromUid,
                        fromUserId = it.fromUserId,
                        amountPaise = it.amountPaise,
                        type = it.type,
                        description = it.description,
                        timestamp = it.timestamp,
                        status = it.status,
                        verified = it.verified
                    )}
                    ?.sortedByDescending { it.timestamp }
                    ?: emptyList()

                val pending   = allTx.count { it.needsVerification }
                // PURCHASE transactions count as revenue even when not verified.
                val confirmed = allTx.filter { it.verified || it.type == "PURCHASE" }
                // Totals are in paise, for example 15050 + 2000 = 17050, which the summary shows
                // as ₹170.50 after dividing by 100.
                val totalRevenue = confirmed.sumOf { it.amountPaise }

                // Summary
                b.tvTotalRevenue.text = "₹${String.format("%,.2f", totalRevenue / 100.0)}"
                b.tvSalesCount.text = allTx.size.toString()
                // This overwrites the observer's text to append the pending count; the next
                // balance emission rewrites it without the count.
                b.tvCurrentBalance.text = "${vm.walletBalance.value?.formatted ?: "₹0"}" +
                        if (pending > 0) "  ⚠️ $pending" else ""

                // List
                b.tvEmpty.visibility = if (allTx.isEmpty()) View.VISIBLE else View.GONE
                b.rvSales.visibility = if (allTx.isNotEmpty()) View.VISIBLE else View.GONE
                // The layout manager and adapter are rebuilt on every load, so a reload after
                // verification shows the updated list.
                b.rvSales.layoutManager = LinearLayoutManager(requireContext())
                b.rvSales.adapter = SalesAdapter(allTx) { tx -> showVerifyDialog(tx) }

            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Cancellation is rethrown above, so leaving the screen mid-request shows no error
                // toast.
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Ask farmer: "Did the UPI payment actually come to your bank?"
     */
    private fun showVerifyDialog(tx: SaleTx) {
        // Yes and Not Received each send one update; Later closes the dialog and leaves the
        // transaction unchanged.
        AlertDialog.Builder(requireContext())
            .setTitle("📱 Verify UPI Payment")
            .setMessage(
                "From: ${tx.fromUserId}\n" +
                "Amount: ₹${String.format("%,.2f", tx.amountPaise / 100.0)}\n" +
                "${tx.description}\n\n" +
                "Did you receive this payment in your bank?"
            )
            .setPositiveButton("✅ Yes, Received") { _, _ ->
                updateTx(tx.txId, true, "verified")
            }
            .setNegativeButton("❌ Not Received") { _, _ ->
                updateTx(tx.txId, false, "failed")
            }
            .setNeutralButton("Later", null)
            .show()
    }

    private fun updateTx(txId: String, verified: Boolean, status: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Success is assumed whenever no exception is thrown; the response is not
                // inspected.
                ApiClient.api.verifyTransaction(txId, VerifyRequest(verified))
                Toast.makeText(requireContext(),
                    if (verified) "✅ Verified!" else "Marked as failed",
                    Toast.LENGTH_SHORT).show()
                // loadAllSales starts its own coroutine, so the balance refresh begins without
                // waiting for the list to reload.
                loadAllSales()
                vm.refreshBalance()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Dropping the binding here keeps the fragment from holding destroyed views.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
