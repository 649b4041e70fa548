/*
 * Shows the admin dashboard. loadStats fetches all users and all transactions from the shared
 * repository, totals counts and paise balances by role, and fills the bound views plus a short
 * transaction list. Buttons navigate to other destinations, show a credentials note, or open a
 * top-up dialog that lists active sellers and calls the activity-scoped view model. Watching
 * transferResult turns a finished top-up into a message and a stats reload. Because onDestroyView
 * nulls the binding, the async code checks it before touching views.
 */
package com.garravan.ui.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletResult
import com.garravan.databinding.FragmentAdminHomeBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

import kotlinx.coroutines.launch

class AdminHomeFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; b throws if read outside that window.
     */
    private var _b: FragmentAdminHomeBinding? = null
    private val b get() = _b!!
    /**
     * Scoped to the activity, so fragments of the same activity share this view model and its
     * transferResult; the factory receives the singleton repository.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    /**
     * The return type is narrowed to SwipeRefreshLayout, matching the binding's root view.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): SwipeRefreshLayout {
        _b = FragmentAdminHomeBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        loadStats()

        // Pull-to-refresh reruns the full load; the finally block in loadStats stops the spinner.
        b.swipeRefresh.setOnRefreshListener { loadStats() }

        // Change admin credentials
        b.btnChangeCredentials.setOnClickListener { showChangeAdminCredentials() }

        // Topup seller wallet
        b.btnTopupSeller.setOnClickListener { showTopupDialog() }

        // Navigate to Banner Manager
        b.btnManageBanners.setOnClickListener {
            // findNavController or navigate can throw, for example when the destination is not
            // reachable from the current graph; the catch shows a toast instead of crashing.
            try {
                val navCtrl = androidx.navigation.Navigation.findNavController(
                    requireActivity(), com.garravan.R.id.nav_host_fragment
                )
                navCtrl.navigate(com.garravan.R.id.bannerManagerFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        // Navigate to UPI / Seller Settings
        b.btnUpiSettings.setOnClickListener {
            try {
                val navCtrl = androidx.navigation.Navigation.findNavController(
                    requireActivity(), com.garravan.R.id.nav_host_fragment
                )
                navCtrl.navigate(com.garravan.R.id.sellerSettingsFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        // Navigate to App Settings
        b.btnAppSettings.setOnClickListener {
            try {
                val navCtrl = androidx.navigation.Navigation.findNavController(
                    requireActivity(), com.garravan.R.id.nav_host_fragment
                )
                navCtrl.navigate(com.garravan.R.id.adminSettingsFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        // Observe topup result
        vm.transferResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is WalletResult.Success -> {
                    // Cleared first because LiveData re-delivers its last value to a new observer,
                    // so a recreated view would otherwise show the same success again.
                    vm.clearTransferResult()
                    AlertDialog.Builder(requireContext())
                        .setTitle("✅ Wallet Loaded!")
                        .setMessage("Amount: ${result.transaction.amountFormatted}\nID: ${result.transaction.txId}\n\nSeller wallet has been topped up.")
                        .setPositiveButton("OK", null).show()
                    // Reloads so seller balances and totals include the new top-up.
                    loadStats() // Refresh stats
                }
                is WalletResult.Error -> { vm.clearTransferResult(); Toast.makeText(requireContext(), "Failed: ${result.message}", Toast.LENGTH_LONG).show() }
                else -> {}
            }
        }
    }

    // ── Topup Seller Dialog ───────────────────────────────────────────────────

    private fun showTopupDialog() {
        // Captured before launch, so the dialogs below use this context even though they are built
        // inside the coroutine.
        val ctx = requireContext()
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val repo = AppModule.getRepository(ctx)
                // A failed fetch becomes an empty list, so a network error also ends in the "No
                // Sellers Found" dialog.
                val sellers = repo.getAllUsers().getOrElse { emptyList() }
                    .filter { it.role == UserRole.SELLER && it.isActive }

                if (sellers.isEmpty()) {
                    AlertDialog.Builder(ctx)
                        .setTitle("No Sellers Found")
                        .setMessage("Add a Seller first from the Users tab.")
                        .setPositiveButton("OK", null).show()
                    return@launch
                }

                layoutInflater.inflate(android.R.layout.select_dialog_item, null)

                // Built from the same filtered list in the same order, so a spinner position maps
                // straight to an index in sellers.
                val sellerNames = sellers.map { "${it.name} (${it.userId}) — ${it.formattedBalance}" }.toTypedArray()

                // Build simple dialog using native views
                val layout = android.widget.LinearLayout(ctx).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    setPadding(48, 24, 48, 8)
                }

                val tvLabel = android.widget.TextView(ctx).apply {
                    text = "Select Seller:"; textSize = 13f
                    setTypeface(null, android.graphics.Typeface.BOLD)
                    setPadding(0, 0, 0, 8)
                }

                val spinner = android.widget.Spinner(ctx)
                spinner.adapter = android.widget.ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, sellerNames)

                val etAmount = com.google.android.material.textfield.TextInputEditText(ctx).apply {
                    hint = "Amount in ₹ (e.g. 10000)"; inputType = android.text.InputType.TYPE_CLASS_NUMBER
                    setPadding(0, 16, 0, 0); textSize = 16f
                }

                val etRef = com.google.android.material.textfield.TextInputEditText(ctx).apply {
                    hint = "Reference (optional)"; setPadding(0, 8, 0, 0)
                }

                layout.addView(tvLabel); layout.addView(spinner)
                layout.addView(etAmount); layout.addView(etRef)

                AlertDialog.Builder(ctx)
                    .setTitle("💰 Load Seller Wallet")
                    .setView(layout)
                    .setPositiveButton("Load Wallet") { _, _ ->
                        val amtRupees = etAmount.text.toString().trim().toLongOrNull()
                        val ref = etRef.text.toString().trim().ifEmpty { "Admin top-up" }
                        // Zero and negative amounts are refused too; the builder's button still
                        // closes the dialog, so the user must reopen it.
                        if (amtRupees == null || amtRupees <= 0) {
                            Toast.makeText(ctx, "Enter valid amount", Toast.LENGTH_SHORT).show(); return@setPositiveButton
                        }
                        val selectedSeller = sellers[spinner.selectedItemPosition]
                        // Rupees become paise for the view model, e.g. 10000 becomes 1000000.
                        val amtPaise = amtRupees * 100
                        AlertDialog.Builder(ctx)
                            .setTitle("Confirm Top-up")
                            .setMessage("Load ₹${String.format("%,.2f", amtRupees.toDouble())}\nto ${selectedSeller.name}?\nRef: $ref")
                            .setPositiveButton("Confirm") { _, _ -> vm.topUpWallet(selectedSeller.uid, amtPaise, ref) }
                            .setNegativeButton("Cancel", null).show()
                    }
                    .setNegativeButton("Cancel", null).show()

            } catch (e: Exception) {
                // Catches errors raised while building the dialog and fetching sellers, not the
                // later top-up, which reports through transferResult.
                Toast.makeText(ctx, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // ── Change Admin Credentials ──────────────────────────────────────────────

    private fun showChangeAdminCredentials() {
        // Informational only: it shows text and changes no data.
        AlertDialog.Builder(requireContext())
            .setTitle("🔑 Change Admin Credentials")
            .setMessage("To change admin credentials on own server:\n\nGo to phpMyAdmin → users table\nFind your admin row\nUpdate phone (access code) and pin fields directly.\n\nCurrent access: phone=<ADMIN_ACCESS_CODE>")
            .setPositiveButton("OK", null).show()
    }

    // ── Load Stats ────────────────────────────────────────────────────────────

    private fun loadStats() {
        // Fetched before launch while the fragment is surely attached, since requireContext would
        // throw after detachment.
        val repo = AppModule.getRepository(requireContext())
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Each fetch runs in turn, and a failure becomes an empty list, so the dashboard
                // shows zeros instead of an error for that source.
                val allUsers = repo.getAllUsers().getOrElse { emptyList() }
                val allTx    = repo.getAllTransactions().getOrElse { emptyList() }

                // Wallet balances by role
                var sellerBal = 0L; var orgBal = 0L; var subBal = 0L; var farmerBal = 0L
                // Sums walletBalance in paise per role; ADMIN and any other role are skipped.
                allUsers.forEach { u -> when(u.role) {
                    UserRole.SELLER -> sellerBal += u.walletBalance
                    UserRole.ORGANISER -> orgBal += u.walletBalance
                    UserRole.SUB_ORGANISER -> subBal += u.walletBalance
                    UserRole.FARMER -> farmerBal += u.walletBalance
                    else -> {} } }

                // Adds every transaction's amount whatever its type or status.
                val totalVol = allTx.sumOf { it.amountPaise }
                val todayTx = allTx.filter { isToday(it.timestamp) }

                // Guard: fragment may have been destroyed while loading
                if (_b == null || !isAdded) return@launch

                // The total excludes ADMIN, while the per-role counts below cover only four roles.
                b.tvTotalUsers.text   = "${allUsers.count { it.role != UserRole.ADMIN }}"
                b.tvTotalTx.text      = "${allTx.size}"
                b.tvTotalVolume.text  = fmt(totalVol)
                b.tvTodayCount.text   = "${todayTx.size}"
                b.tvTodayVol.text     = fmt(todayTx.sumOf { it.amountPaise })

                b.tvSellerCount.text  = "${allUsers.count { it.role == UserRole.SELLER }}"
                b.tvOrgCount.text     = "${allUsers.count { it.role == UserRole.ORGANISER }}"
                b.tvSubOrgCount.text  = "${allUsers.count { it.role == UserRole.SUB_ORGANISER }}"
                b.tvFarmerCount.text  = "${allUsers.count { it.role == UserRole.FARMER }}"

                // Wallet balances by role
                b.tvSellerWallet.text = fmt(sellerBal)
                b.tvOrgWallet.text    = fmt(orgBal)
                b.tvSubWallet.text    = fmt(subBal)
                b.tvFarmerWallet.text = fmt(farmerBal)

                // The first five in the order the repository returned them.
                val recent = allTx.take(5)
                // Exactly one of the empty label and the list is visible.
                b.tvNoTx.visibility   = if (recent.isEmpty()) View.VISIBLE else View.GONE
                b.rvRecentTx.visibility = if (recent.isNotEmpty()) View.VISIBLE else View.GONE
                if (recent.isNotEmpty()) {
                    // A new layout manager and adapter are set on every load, replacing the old
                    // ones.
                    b.rvRecentTx.layoutManager = LinearLayoutManager(requireContext())
                    b.rvRecentTx.adapter = AdminTxMiniAdapter(recent) { showTxDetail(it) }
                }

            } catch (e: Exception) {
                // isAdded guards requireContext, which would throw once the fragment is detached.
                if (isAdded) Toast.makeText(requireContext(), "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // finally also runs when the coroutine is cancelled, so the binding and attachment
                // are checked again.
                if (_b != null && isAdded) b.swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Divides paise by 100.0 and rounds to whole rupees with grouping in the default locale, e.g.
     * 1234550 paise gives 12345.5, which prints as "₹12,346".
     */
    private fun fmt(paise: Long): String {
        val r = paise / 100.0
        return "₹${String.format("%,.0f", r)}"
    }

    /**
     * Compares year and day-of-year in the device's default time zone, so "today" follows local
     * midnight.
     */
    private fun isToday(ts: Long): Boolean {
        val cal = java.util.Calendar.getInstance()
        val c2  = java.util.Calendar.getInstance().apply { timeInMillis = ts }
        return cal[java.util.Calendar.DAY_OF_YEAR] == c2[java.util.Calendar.DAY_OF_YEAR] &&
               cal[java.util.Calendar.YEAR] == c2[java.util.Calendar.YEAR]
    }

    /**
     * Reuses buildTxMsg for the body, so the detail layout is defined in one place.
     */
    private fun showTxDetail(tx: AgriTransaction) {
        AlertDialog.Builder(requireContext())
            .setTitle("TX: ${tx.txId}").setMessage(buildTxMsg(tx))
            .setPositiveButton("Close", null).show()
    }
    /**
     * Dropping the binding keeps the destroyed view tree from being held by the fragment.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}

/**
 * Full transaction detail text.
 */
fun buildTxMsg(tx: AgriTransaction): String =
    "ID      : ${tx.txId}\n" +
    "Type    : ${tx.txType.label}\n" +
    "Status  : ${tx.status}\n\n" +
    "From    : ${tx.fromName}\n" +
    "        (${tx.fromRole} · ${tx.fromUserId})\n" +
    "To      : ${tx.toName}\n" +
    "        (${tx.toRole} · ${tx.toUserId})\n\n" +
    "Amount  : ${tx.amountFormatted}" +
    (if (tx.quantity > 0) "\nProduct : ${tx.productName} × ${tx.quantity}" else "") +
    "\nNote    : ${tx.description}" +
    "\nTime    : ${tx.dateFormatted}"
