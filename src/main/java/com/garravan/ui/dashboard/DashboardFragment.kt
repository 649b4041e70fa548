/*
 * Shows the signed-in user's wallet dashboard: profile details, balance, totals received and sent,
 * the five most recent transactions, and shortcut buttons that open other screens. The view model
 * is shared with the host activity, and its currentUser, walletBalance and transactions LiveData
 * drive every update here, while onResume and swipe-to-refresh ask it to reload. Three separate
 * observers on currentUser set the visibility and click handlers of different role-dependent
 * buttons, so each user emission reruns all three. The binding exists only between onCreateView
 * and onDestroyView.
 */
package com.garravan.ui.dashboard

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.R
import com.garravan.data.models.UserRole
import com.garravan.databinding.FragmentDashboardBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.TransactionAdapter
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

class DashboardFragment : Fragment() {

    private var _b: FragmentDashboardBinding? = null
    /**
     * Throws if read outside the view's lifetime, for example from a callback that fires after
     * onDestroyView has set the backing field to null.
     */
    private val b get() = _b!!
    /**
     * Scoped to the activity, so every fragment that asks for it this way gets the same instance;
     * the factory only runs when that instance is first created.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    /**
     * The narrower return type works because the layout's root is a SwipeRefreshLayout, which is
     * what the binding root returns.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): SwipeRefreshLayout {
        _b = FragmentDashboardBinding.inflate(i, c, false)
        return b.root
    }

    override fun onResume() {
        super.onResume()
        // Refresh balance and transactions whenever the dashboard comes back into view
        vm.refreshBalance()
        vm.refreshTransactions()
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        vm.currentUser.observe(viewLifecycleOwner) { user ->
            user ?: return@observe
            b.tvUserName.text  = user.name
            b.tvUserRole.text  = user.role.displayName
            b.tvUserId.text    = user.userId
            b.tvInitials.text  = user.initials
            b.tvRoleInfo.text  = roleInfo(user.role)
            b.cardWallet.setCardBackgroundColor(Color.parseColor(user.role.colorHex))
            // Replaces the role text set above with "<role> · <company>" whenever a company is
            // present.
            if (user.company.isNotEmpty())
                b.tvUserRole.text = "${user.role.displayName} · ${user.company}"

            // Transfer button
            val target = user.role.allowedTargetRole()
            // Farmers and sub-organisers never get this button, even if they have a target role.
            // Because the observer reruns on every emission, the else branch is needed to hide a
            // button left visible by an earlier user, and the click listener is replaced each
            // time.
            if (target != null && user.role != UserRole.FARMER &&
                user.role != UserRole.SUB_ORGANISER) {
                b.btnSendMoney.visibility = View.VISIBLE
                b.btnSendMoney.text = "💸 ${user.role.transferLabel()}"
                b.btnSendMoney.setOnClickListener {
                    try {
                        // Any exception from finding the controller or navigating is shown as a
                        // toast instead of crashing; the other shortcut buttons below follow the
                        // same pattern.
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.transferFragment)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else b.btnSendMoney.visibility = View.GONE

            // QR Scan button for Farmers
            if (user.role == UserRole.FARMER) {
                b.btnScanQr.visibility = View.VISIBLE
                b.btnScanQr.setOnClickListener {
                    try {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.qrScanFragment)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else b.btnScanQr.visibility = View.GONE

            // Receive QR button for Sellers
            if (user.role == UserRole.SELLER) {
                b.btnReceiveQr.visibility = View.VISIBLE
                b.btnReceiveQr.setOnClickListener {
                    try {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.qrReceiveFragment)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else b.btnReceiveQr.visibility = View.GONE
        }

        // A null balance is shown as ₹0.00.
        vm.walletBalance.observe(viewLifecycleOwner) { b.tvWalletBalance.text = it?.formatted ?: "₹0.00" }

        vm.transactions.observe(viewLifecycleOwner) { txs ->
            val uid = vm.currentUser.value?.uid ?: ""
            // Amounts are stored in paise and divided by 100.0 for rupees, with grouping in the
            // default locale: 1250050 paise gives ₹12,500.50. A transaction whose source and
            // destination are both this user counts in both totals.
            b.tvTotalReceived.text = "₹${"%,.2f".format(txs.filter { it.toUid == uid }.sumOf { it.amountPaise } / 100.0)}"
            b.tvTotalSent.text     = "₹${"%,.2f".format(txs.filter { it.fromUid == uid }.sumOf { it.amountPaise } / 100.0)}"
            // Counts every transaction, while the list below shows only the first five in the
            // order the view model supplies them.
            b.tvTxCount.text       = txs.size.toString()
            val recent = txs.take(5)
            b.tvNoTx.visibility    = if (recent.isEmpty()) View.VISIBLE else View.GONE
            b.rvRecentTx.visibility= if (recent.isEmpty()) View.GONE else View.VISIBLE
            // A new layout manager and adapter are created on every emission instead of updating
            // the existing ones.
            b.rvRecentTx.layoutManager = LinearLayoutManager(requireContext())
            b.rvRecentTx.adapter = TransactionAdapter(recent, uid)
        }

        b.swipeRefresh.setOnRefreshListener {
            vm.refreshBalance()
            // The spinner is stopped straight away rather than when the reload finishes, and only
            // the balance is reloaded here, not the transactions.
            b.swipeRefresh.isRefreshing = false
        }

        // UPI Settings — Seller and Admin only
        vm.currentUser.observe(viewLifecycleOwner) { user ->
            if (user?.role == UserRole.SELLER || user?.role == UserRole.ADMIN) {
                // A null user fails both checks and falls into the else branch, so this button,
                // unlike the transfer button, is hidden when no user is present.
                b.btnUpiSettings.visibility = View.VISIBLE
                b.btnUpiSettings.setOnClickListener {
                    try {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.sellerSettingsFragment)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else b.btnUpiSettings.visibility = View.GONE
        }

        // Banner Manager — Seller and Admin only
        vm.currentUser.observe(viewLifecycleOwner) { user ->
            if (user?.role == UserRole.SELLER || user?.role == UserRole.ADMIN) {
                b.btnManageBanners.visibility = View.VISIBLE
                b.btnManageBanners.setOnClickListener {
                    try {
                        Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.bannerManagerFragment)
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            } else b.btnManageBanners.visibility = View.GONE
        }

        // Crop doctor and categories are wired up once, outside the user observers, so they work
        // for every role.
        b.btnCropDoctor.setOnClickListener {
            try {
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.cropDoctorFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }

        b.btnCategories.setOnClickListener {
            try {
                Navigation.findNavController(requireActivity(), R.id.nav_host_fragment)
                    .navigate(R.id.categoriesFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * This when has no else branch, so it compiles only while these five cases cover every
     * UserRole; a new role needs a text here.
     */
    private fun roleInfo(role: UserRole) = when (role) {
        UserRole.ADMIN        -> "Admin: Full system access. Manage users, products and view all transactions."
        UserRole.SELLER       -> "Add Organisers (companies) to your network. Send wallet funds to them. Receive payments from farmers."
        UserRole.ORGANISER    -> "Add Sub-Organisers under your company. Distribute your allocated funds to them."
        UserRole.SUB_ORGANISER-> "Add Farmers to your network. Distribute funds to your registered farmers."
        UserRole.FARMER       -> "Your wallet can only be used to purchase fertilizers at the authorized seller."
    }

    /**
     * The binding is cleared after super returns; the observers were registered with
     * viewLifecycleOwner, so they stop at the same point.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
