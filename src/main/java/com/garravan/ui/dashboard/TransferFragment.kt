/*
 * Lets the current user pick one of the recipients exposed by the shared WalletViewModel, enter a
 * whole-rupee amount and a note, and submit a transfer after a confirmation dialog. Observers on
 * the view model's LiveData fill in the role label, the balance, the recipient spinner and the
 * loading state. confirmTransfer checks the input locally before handing a TransferRequest to the
 * view model. The outcome returns through transferResult, which the fragment clears once it has
 * handled a Success or Error and then shows a dialog for it.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.TransactionType
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletResult
import com.garravan.databinding.FragmentTransferBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

/**
 * TransferFragment — sends money from the current user to one of their allowed recipients.
 * All pure Views — no Compose.
 */
class TransferFragment : Fragment() {

    private var _b: FragmentTransferBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; touching it
     * outside that window throws.
     */
    private val b get() = _b!!

    /**
     * Scoped to the activity, so fragments of the same activity share this instance; the factory
     * runs only when no instance exists yet.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    /**
     * Follows the spinner selection; while it is null, confirmTransfer returns without doing
     * anything.
     */
    private var selectedRecipient: User? = null

    override fun onCreateView(
        i: LayoutInflater, c: ViewGroup?, s: Bundle?
    ): ScrollView { _b = FragmentTransferBinding.inflate(i, c, false); return b.root }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        // A null user is ignored, and the previous label stays.
        vm.currentUser.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            b.tvTransferLabel.text = user.role.transferLabel()
        }

        // A missing balance is shown as zero.
        vm.walletBalance.observe(viewLifecycleOwner) { b.tvCurrentBalance.text = it?.formatted ?: "₹0.00" }

        // An empty list swaps the form for the hint layout, whose wording depends on the current
        // user's role.
        vm.recipients.observe(viewLifecycleOwner) { recipients ->
            if (recipients.isEmpty()) {
                b.layoutNoRecipients.visibility = View.VISIBLE
                b.layoutForm.visibility         = View.GONE

                val currentUser = vm.currentUser.value
                // Organisers get a fixed phrase naming both roles; other roles get the display
                // name of their allowed target role.
                val roleDesc    = if (currentUser?.role == UserRole.ORGANISER)
                    // Organiser: suggest both sub and farmer
                    "Sub-Organiser or Farmer"
                else
                    // Others: suggest what their downstream is
                    currentUser?.role?.allowedTargetRole()?.displayName
                // Only roles that can add members are pointed to the 'My Network' tab.
                val bodyText    = if (currentUser?.role?.canAddMembers() == true)
                    "No $roleDesc found.\nGo to 'My Network' tab to add them first."
                else
                    "No transfer targets found."

                // Find the TextView inside the included no-recipient layout
                b.layoutNoRecipients.findViewById<TextView>(
                    com.garravan.R.id.tvNoRecipientHint
                )?.text = bodyText
            } else {
                b.layoutNoRecipients.visibility = View.GONE
                b.layoutForm.visibility         = View.VISIBLE

                // Each entry is the name, then the company in parentheses if there is one, then a
                // dash and the formatted balance.
                val names = recipients.map {
                    "${it.name}${if (it.company.isNotEmpty()) " (${it.company})" else ""} — ${it.formattedBalance}"
                }
                // The adapter is rebuilt on every emission, so spinner positions line up with this
                // exact recipients list.
                b.spinnerRecipient.adapter = ArrayAdapter(requireContext(),
                    android.R.layout.simple_spinner_item, names).apply {
                    setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                }
                // Set directly so a transfer can be confirmed even before the selection listener
                // fires.
                selectedRecipient = recipients[0]
                updateRecipientCard(recipients[0])

                // The listener captures this emission's list, so pos indexes it directly; each new
                // emission installs a new listener.
                b.spinnerRecipient.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                    override fun onItemSelected(p: AdapterView<*>?, v2: View?, pos: Int, id: Long) {
                        selectedRecipient = recipients[pos]
                        updateRecipientCard(recipients[pos])
                    }
                    override fun onNothingSelected(p: AdapterView<*>?) {}
                }
            }
        }

        // Disabling the button while loading keeps it from starting a second request.
        vm.isLoading.observe(viewLifecycleOwner) {
            b.progressBar.visibility = if (it) View.VISIBLE else View.GONE
            b.btnTransfer.isEnabled  = !it
        }

        // Any state other than Success or Error is left alone.
        vm.transferResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is WalletResult.Success -> {
                    vm.clearTransferResult()
                    // Inputs are reset only on success; after an error they stay, so the user can
                    // retry.
                    b.etAmount.setText(""); b.etNote.setText("")
                    showSuccessDialog(result.transaction)
                }
                is WalletResult.Error -> {
                    vm.clearTransferResult()
                    AlertDialog.Builder(requireContext())
                        .setTitle("Transfer Failed")
                        .setMessage(result.message)
                        .setPositiveButton("OK", null).show()
                }
                else -> {}
            }
        }

        b.btnTransfer.setOnClickListener { confirmTransfer() }
    }

    private fun updateRecipientCard(u: User) {
        b.tvRecipientName.text     = u.name
        b.tvRecipientRole.text     = if (u.company.isNotEmpty()) "${u.role.displayName} · ${u.company}"
                                     else u.role.displayName
        b.tvRecipientId.text       = u.userId
        b.tvRecipientInitials.text = u.initials
    }

    private fun confirmTransfer() {
        val from = vm.currentUser.value ?: return
        val to   = selectedRecipient    ?: return

        // Only whole rupees are accepted; input such as "10.5" or an empty field gives null and is
        // rejected below.
        val amtRupees = b.etAmount.text.toString().trim().toLongOrNull()
        // A blank note falls back to the role's transfer label.
        val note      = b.etNote.text.toString().trim().ifEmpty { from.role.transferLabel() }

        // Clears any earlier error before validating again.
        b.tilAmount.error = null
        if (amtRupees == null || amtRupees <= 0) { b.tilAmount.error = "Enter valid amount"; return }

        // Rupees to paise, e.g. 250 becomes 25000, the unit this code compares against the wallet
        // balance.
        val amtPaise  = amtRupees * 100
        // With no known balance, the limit is 0, so any positive amount fails this check.
        val walBal    = vm.walletBalance.value?.balance ?: 0L
        if (amtPaise > walBal) { b.tilAmount.error = "Insufficient balance"; return }

        // Nothing is sent unless the user taps Confirm; the amount is shown with grouping, e.g.
        // 1500 as "1,500.00".
        AlertDialog.Builder(requireContext())
            .setTitle("Confirm Transfer")
            .setMessage("Send ₹${"%,.2f".format(amtRupees.toDouble())} to\n${to.name}?\n\nNote: $note\n\nThis action cannot be reversed.")
            .setPositiveButton("Confirm") { _, _ ->
                vm.executeTransfer(TransferRequest(
                    from, to, amtPaise,
                    note, resolveType(from.role)))
            }
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Maps the sender's role to a transaction type; every role except SELLER and FARMER
     * distributes.
     */
    private fun resolveType(role: UserRole): TransactionType = when (role) {
        UserRole.SELLER  -> TransactionType.REMIT
        UserRole.FARMER  -> TransactionType.PURCHASE
        else             -> TransactionType.DISTRIBUTE
    }

    private fun showSuccessDialog(tx: AgriTransaction) {
        AlertDialog.Builder(requireContext())
            .setTitle("✅ Transfer Successful")
            .setMessage("ID: ${tx.txId}\nAmount: ${tx.amountFormatted}\nTo: ${tx.toName}\nTime: ${tx.shortDate}")
            .setPositiveButton("Done", null).show()
    }

    /**
     * Drops the binding so the fragment does not hold onto the destroyed view.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
