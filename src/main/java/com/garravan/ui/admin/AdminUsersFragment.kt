/*
 * Lists every user from the repository with a count and a wallet total. It lets an admin add
 * non-admin users, reset PINs, activate or deactivate users, and view a user's details and
 * history. loadUsers is the single refresh path: it runs on start, on swipe, and after each
 * successful add or status change. Each run rebuilds the adapter, whose row callbacks lead back
 * into this fragment's dialogs. Repository calls run in coroutines tied to the view lifecycle, so
 * that work stops when the view is destroyed.
 */
package com.garravan.ui.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.R
import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.databinding.DialogAdminAddUserBinding
import com.garravan.di.AppModule
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * AdminUsersFragment — every user with count and total wallet; add a user of any role, reset a
 * PIN, switch a user active, and show a user's detail and history.
 */
class AdminUsersFragment : Fragment() {

    /**
     * Bound once in onViewCreated and used by loadUsers; touching them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var rvUsers: RecyclerView
    private lateinit var tvUserCount: TextView
    private lateinit var tvTotalWallet: TextView
    private lateinit var tvEmpty: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Looked up on each use through requireContext, so it throws if used while the fragment is
     * detached.
     */
    private val repo get() = AppModule.getRepository(requireContext())

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
        i.inflate(R.layout.fragment_admin_users, c, false)

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        swipeRefresh  = v.findViewById(R.id.swipeRefresh)
        rvUsers       = v.findViewById(R.id.rvUsers)
        tvUserCount   = v.findViewById(R.id.tvUserCount)
        tvTotalWallet = v.findViewById(R.id.tvTotalWallet)
        tvEmpty       = v.findViewById(R.id.tvEmpty)
        progressBar   = v.findViewById(R.id.progressBar)

        // The adapter is set later by loadUsers; until the first load finishes, the list stays
        // empty.
        rvUsers.layoutManager = LinearLayoutManager(requireContext())
        swipeRefresh.setOnRefreshListener { loadUsers() }
        v.findViewById<Button>(R.id.btnAddUser).setOnClickListener { showAddUserDialog() }
        loadUsers()
    }

    private fun loadUsers() {
        // Runs in the view's lifecycle scope, so a pending load is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            progressBar.visibility = View.VISIBLE
            repo.getAllUsers().onSuccess { users ->
                tvUserCount.text   = "${users.size} users"
                // Balances are summed in hundredths and divided by 100; a sum of 1234567 shows as
                // ₹12,345.67.
                tvTotalWallet.text = "Total wallet: ₹${"%,.2f".format(users.sumOf { it.walletBalance } / 100.0)}"
                tvEmpty.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
                // A new adapter is built on each load; its row actions call back into the detail,
                // PIN reset, history and activate handlers here.
                rvUsers.adapter = AdminUserAdapter(users, ::showDetail, ::showResetPinDialog, ::showHistory, ::setActive)
            }.onFailure {
                Toast.makeText(requireContext(), "Error: ${it.message}", Toast.LENGTH_SHORT).show()
            }
            // Runs after success or failure alike, hiding both the progress bar and the
            // pull-to-refresh indicator.
            progressBar.visibility = View.GONE
            swipeRefresh.isRefreshing = false
        }
    }

    private fun showAddUserDialog() {
        val d = DialogAdminAddUserBinding.inflate(layoutInflater)
        // Admins cannot be created here; the spinner lists only the remaining roles, in enum
        // order.
        val roles = UserRole.values().filter { it != UserRole.ADMIN }
        // Spinner positions match indices in roles because the labels are mapped from that same
        // list.
        d.spinnerRole.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_dropdown_item, roles.map { it.displayName })
        AlertDialog.Builder(requireContext())
            .setTitle("Add User")
            .setView(d.root)
            .setPositiveButton("Add") { _, _ ->
                val name  = d.etMemberName.text.toString().trim()
                val phone = d.etMemberPhone.text.toString().trim()
                val pin   = d.etMemberPin.text.toString().trim()
                // Checks run in order and stop at the first failure. Lengths are measured after
                // trimming, so any 10-character phone and any 4-character PIN pass. The dialog
                // closes either way, so a rejected entry must be typed again.
                when {
                    name.isEmpty()     -> toast("Enter name")
                    phone.length != 10 -> toast("Enter valid 10-digit phone")
                    pin.length != 4    -> toast("Enter 4-digit PIN")
                    else -> viewLifecycleOwner.lifecycleScope.launch {
                        // The creator is the cached uid of the signed-in user, and company and
                        // region may be empty strings. Success reloads the list.
                        repo.addMember(AddMemberRequest(name, phone, pin, roles[d.spinnerRole.selectedItemPosition],
                            repo.getCachedUid(), d.etMemberCompany.text.toString().trim(), d.etMemberRegion.text.toString().trim()))
                            .onSuccess { toast("✅ ${it.name} added (${it.role.displayName})"); loadUsers() }
                            .onFailure { toast(it.message ?: "Failed") }
                    }
                }
            }
            .setNegativeButton("Cancel", null).show()
    }

    private fun showResetPinDialog(user: User) {
        // Inflated with no parent because the dialog supplies its own container.
        val view   = layoutInflater.inflate(R.layout.dialog_admin_reset_pin, null)
        val etNew  = view.findViewById<TextInputEditText>(R.id.etNewPin)
        val etConf = view.findViewById<TextInputEditText>(R.id.etConfirmPin)
        AlertDialog.Builder(requireContext())
            .setTitle("Reset PIN — ${user.name}")
            .setMessage("Set a temporary PIN. They must set their own PIN on next login.")
            .setView(view)
            .setPositiveButton("Reset PIN") { _, _ ->
                val np = etNew.text.toString().trim()
                // Length is checked before the match, so a 3-digit PIN reports the length error
                // even if both fields agree.
                when {
                    np.length != 4 -> toast("PIN must be 4 digits")
                    np != etConf.text.toString().trim() -> toast("PINs do not match")
                    else -> viewLifecycleOwner.lifecycleScope.launch {
                        // Failures from resetPinByParent are caught as exceptions.
                        // CancellationException is rethrown so that leaving the screen cancels the
                        // coroutine instead of showing an error toast.
                        try {
                            repo.resetPinByParent(user.uid, np)
                            toast("✅ PIN reset for ${user.name}")
                        } catch (e: CancellationException) { throw e
                        } catch (e: Exception) { toast("Error: ${e.message}") }
                    }
                }
            }
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Sends the requested state as given; on success it shows the matching toast and reloads the
     * list so the row reflects the change.
     */
    private fun setActive(user: User, active: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            repo.setUserActive(user.uid, active)
                .onSuccess { toast(if (active) "${user.name} activated" else "${user.name} deactivated"); loadUsers() }
                .onFailure { toast("Error: ${it.message}") }
        }
    }

    /**
     * A blank company or region prints as a dash; all other fields are shown as stored.
     */
    private fun showDetail(user: User) {
        AlertDialog.Builder(requireContext())
            .setTitle(user.name)
            .setMessage(
                "Role    : ${user.role.displayName}\n" +
                "ID      : ${user.userId}\n" +
                "Phone   : ${user.phone}\n" +
                "Company : ${user.company.ifEmpty { "—" }}\n" +
                "Region  : ${user.region.ifEmpty { "—" }}\n" +
                "Balance : ${user.formattedBalance}\n" +
                "Status  : ${if (user.isActive) "✅ Active" else "❌ Inactive"}"
            )
            .setPositiveButton("Close", null).show()
    }

    private fun showHistory(user: User) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A failed fetch becomes an empty list, so errors show as "No transactions yet."
            val txs = repo.getTransactions(user.uid).getOrDefault(emptyList())
            // Each line is marked by direction: if the user sent it, an arrow → and the receiver's
            // name; otherwise ← and the sender's name.
            AlertDialog.Builder(requireContext())
                .setTitle("History — ${user.name}")
                .setMessage(if (txs.isEmpty()) "No transactions yet." else txs.joinToString("\n") {
                    "${it.shortDate}  ${it.txType.label}  ${it.amountFormatted}  ${if (it.fromUid == user.uid) "→ ${it.toName}" else "← ${it.fromName}"}"
                })
                .setPositiveButton("Close", null).show()
        }
    }

    /**
     * Short toast on the fragment's context, which requires the fragment to still be attached.
     */
    private fun toast(msg: String) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}
