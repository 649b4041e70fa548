/*
 * Lets the signed-in user load money into their wallet from a view model shared across the
 * activity. It shows the shop name and balance, checks the typed amount and asks for confirmation
 * before calling topUpWallet. The outcome returns through transferResult, which becomes a success
 * or failure dialog and is then cleared. While isLoading is true the button is disabled, so a
 * second load can't start mid-request.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravan.data.models.WalletResult
import com.garravan.databinding.FragmentTopupBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

class TopupFragment : Fragment() {
    /**
     * Holds the binding only between onCreateView and onDestroyView; b throws if read outside that
     * window, such as from a callback that runs after the view is gone.
     */
    private var _b: FragmentTopupBinding? = null
    private val b get() = _b!!
    /**
     * Scoped to the activity, so this fragment shares one instance, with its user, balance and
     * results, with the other fragments that use it.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): ScrollView {
        _b = FragmentTopupBinding.inflate(i, c, false)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        vm.currentUser.observe(viewLifecycleOwner) { user ->
            b.tvShopName.text = user?.name ?: ""
        }
        vm.walletBalance.observe(viewLifecycleOwner) { bal ->
            b.tvCurrentBalance.text = bal?.formatted ?: "₹0.00"
        }
        vm.isLoading.observe(viewLifecycleOwner) { loading ->
            b.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
            b.btnTopUp.isEnabled = !loading
        }
        vm.transferResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is WalletResult.Success -> {
                    // Cleared before the dialog so a re-created view, which gets the latest value
                    // again when it observes, doesn't show the same result twice.
                    vm.clearTransferResult()
                    b.etAmount.setText(""); b.etReference.setText("")
                    AlertDialog.Builder(requireContext())
                        .setTitle("✅ Wallet Loaded")
                        .setMessage("ID: ${result.transaction.txId}\nAmount: ${result.transaction.amountFormatted}\nTime: ${result.transaction.shortDate}")
                        .setPositiveButton("Done", null).show()
                }
                is WalletResult.Error -> {
                    vm.clearTransferResult()
                    AlertDialog.Builder(requireContext()).setTitle("Failed").setMessage(result.message).setPositiveButton("OK", null).show()
                }
                else -> Unit
            }
        }
        b.btnTopUp.setOnClickListener {
            val uid = vm.currentUser.value?.uid ?: return@setOnClickListener
            // Only whole numbers parse: "12.5" or an empty field gives null and the error below,
            // while "250" is shown as ₹250.00 and sent as 25000.
            val amt = b.etAmount.text.toString().trim().toLongOrNull()
            val ref = b.etReference.text.toString().trim().ifEmpty { "Manual" }
            b.tilAmount.error = null
            if (amt == null || amt <= 0) { b.tilAmount.error = "Enter valid amount"; return@setOnClickListener }
            AlertDialog.Builder(requireContext())
                .setTitle("Confirm Wallet Load")
                .setMessage("Load ₹${"%,.2f".format(amt.toDouble())} to your wallet?\nRef: $ref")
                // The entered amount is in whole units; the view model takes hundredths.
                .setPositiveButton("Confirm") { _, _ -> vm.topUpWallet(uid, amt * 100L, ref) }
                .setNegativeButton("Cancel", null).show()
        }
    }
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
