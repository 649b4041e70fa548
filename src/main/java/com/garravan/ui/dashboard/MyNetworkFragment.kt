/*
 * Loads the current user's children from the repository into a list, and offers dialogs to add a
 * member or reset a child's PIN. onViewCreated first wires the title, the add buttons and an
 * observer on the shared WalletViewModel, then loads the list; onResume loads it again whenever
 * the screen comes back. Adding goes through vm.addMember, and its result comes back on
 * addMemberResult, which shows a confirmation and reloads. A PIN reset goes to either a
 * FirebaseDataSource or the repository, depending on the repository's data source type.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.garravan.R
import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.remote.FirebaseDataSource
import com.garravan.databinding.FragmentMyNetworkBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.NetworkMemberAdapter
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

import kotlinx.coroutines.delay
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Shows the members directly below the current user and lets them add new
 * members or reset the PIN of their own children.
 *
 * Organisers get two add buttons: one for the role returned by
 * allowedTargetRole() and one that adds a farmer directly.
 */
class MyNetworkFragment : Fragment() {

    /**
     * Nullable backing field that holds the binding only between onCreateView and onDestroyView;
     * the binding getter below throws if it is read outside that window.
     */
    private var _binding: FragmentMyNetworkBinding? = null
    private val binding get() = _binding!!

    /**
     * activityViewModels scopes the model to the host activity, so this screen shares currentUser
     * and addMemberResult with other fragments there; the factory runs only on first access.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    /**
     * The narrowed return type compiles only because the binding's root view is a LinearLayout.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): LinearLayout {
        _binding = FragmentMyNetworkBinding.inflate(i, c, false)
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        setupUI()
        loadChildren()
    }

    override fun onResume() {
        super.onResume()
        loadChildren()
    }

    private fun setupUI() {
        // Without a current user this returns before setting the title, the buttons or the result
        // observer, so all of them keep their layout defaults.
        val cur = vm.currentUser.value ?: return

        // The title follows the viewer's role, e.g. an ORGANISER sees "My Sub-Organisers"; roles
        // not listed fall back to "My Network".
        binding.tvNetworkTitle.text = when (cur.role) {
            UserRole.SELLER          -> "My Organisers"
            UserRole.ORGANISER       -> "My Sub-Organisers"
            UserRole.SUB_ORGANISER   -> "My Farmers"
            else                     -> "My Network"
        }

        // ── Primary "+Add" button ─────────────────────────────────────────
        val targetRole = cur.role.allowedTargetRole()
        // A null target role means this role may not add anyone, so the primary button is hidden
        // instead of labelled.
        if (targetRole != null) {
            binding.btnAddMember.visibility = View.VISIBLE
            binding.btnAddMember.text = when (cur.role) {
                UserRole.SELLER        -> "+ Add Organiser"
                UserRole.ORGANISER     -> "+ Add Sub-Organiser"
                UserRole.SUB_ORGANISER -> "+ Add Farmer"
                else                   -> "+ Add Member"
            }
            // The listener captures cur and targetRole as they were at setup, so a later change to
            // currentUser takes effect only when the view is rebuilt.
            binding.btnAddMember.setOnClickListener { showAddDialog(cur, targetRole) }
        } else {
            binding.btnAddMember.visibility = View.GONE
        }

        // ── Organiser ALSO gets "+Add Farmer" directly ───────────────────
        // Hide the farmer button for Sub-Organiser (already handled by primary button)
        if (cur.role == UserRole.ORGANISER) {
            binding.btnAddFarmerDirect.visibility = View.VISIBLE
            binding.btnAddFarmerDirect.setOnClickListener {
                showAddDialog(cur, UserRole.FARMER)     // always FARMER for this button
            }
        } else {
            binding.btnAddFarmerDirect.visibility = View.GONE
        }

        // ── Result observer ───────────────────────────────────────────────
        vm.addMemberResult.observe(viewLifecycleOwner) { result ->
            result ?: return@observe
            // Null values are skipped, and the result is cleared before it is handled, because
            // LiveData passes its latest value to each new observer, such as the one registered
            // after the view is recreated.
            vm.clearAddMemberResult()
            // newUser is nullable here, hence the safe calls in the message text.
            result.onSuccess { newUser ->
                AlertDialog.Builder(requireContext())
                    .setTitle("✅ Member Added")
                    .setMessage(
                        "${newUser?.name} added successfully.\n" +
                                "Phone: ${newUser?.phone}\nPIN: ${newUser?.pin}\n\n" +
                                "They can now login with these details."
                    )
                    .setPositiveButton("OK") { _, _ ->
                        loadChildren()
                    }
                    .setCancelable(false)
                    .show()
                // Also reload after a short delay
                viewLifecycleOwner.lifecycleScope.launch {
                    // This reload runs whether or not OK is tapped. It lives in the view's
                    // lifecycle scope, so it is cancelled if the view is destroyed within the 1500
                    // ms.
                    delay(1500)
                    loadChildren()
                }
            }.onFailure {
                // If the failure has no message, the generic "Failed" text is shown.
                Toast.makeText(requireContext(), it.message ?: "Failed", Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * The uid comes from currentUser when it is non-empty and otherwise from the repository cache,
     * e.g. a null currentUser falls through to getCachedUid(). Only if both give an empty string
     * does the screen show "Not logged in" and skip loading.
     */
    fun loadChildren() {
        val repo    = AppModule.getRepository(requireContext())
        val myUid   = vm.currentUser.value?.uid?.takeIf { it.isNotEmpty() }
                      ?: repo.getCachedUid()
        if (myUid.isEmpty()) {
            binding.tvMemberCount.text = "Not logged in"
            return
        }

        // Launching in the view lifecycle scope cancels the fetch in onDestroyView, before binding
        // is nulled, so the UI updates below never touch a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Show loading state
                binding.tvMemberCount.text = "Loading..."
                // The add button stays disabled while the fetch suspends, and is enabled again on
                // both the success path and the error path.
                binding.btnAddMember.isEnabled = false

                val children = repo.getMyChildren(myUid)

                binding.btnAddMember.isEnabled = true
                binding.tvMemberCount.text = "${children.size} member(s) in your network"

                binding.tvNoMembers.visibility =
                    if (children.isEmpty()) View.VISIBLE else View.GONE
                binding.rvMembers.visibility =
                    if (children.isNotEmpty()) View.VISIBLE else View.GONE

                // Each load installs a fresh layout manager and adapter, replacing the previous
                // list entirely rather than diffing it.
                binding.rvMembers.layoutManager = LinearLayoutManager(requireContext())
                binding.rvMembers.adapter = NetworkMemberAdapter(children) { member ->
                    showMemberOptions(member)
                }

                android.util.Log.d("MyNetwork", "Loaded ${children.size} children for uid=$myUid")

            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Cancellation is rethrown just above, so leaving the screen is not reported as a
                // load error; any other exception lands here and restores the button.
                binding.btnAddMember.isEnabled = true
                binding.tvMemberCount.text = "Error — pull down to refresh"
                android.util.Log.e("MyNetwork", "Error loading: ${e.message}")
                Toast.makeText(requireContext(),
                    "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    fun showMemberOptions(member: User) {
        val cur = vm.currentUser.value ?: return
        // The Reset PIN action is offered only when the member's parentUid equals the viewer's
        // uid.
        val isMyChild = member.parentUid == cur.uid

        val dialog = AlertDialog.Builder(requireContext())
            .setTitle(member.name)
            .setMessage(
                "Role     : ${member.role.displayName}\n" +
                        "ID       : ${member.userId}\n" +
                        "Phone  : ${member.phone}\n" +
                        "Status  : ${if (member.isActive) "✅ Active" else "❌ Inactive"}"
            )
        if (isMyChild) {
            dialog.setPositiveButton("Reset PIN") { _, _ -> showResetPinDialog(member) }
        }
        dialog.setNegativeButton("Close", null).show()
    }

    private fun showResetPinDialog(member: User) {
        val ctx  = requireContext()
        // Inflated with a null parent because the AlertDialog supplies the container through
        // setView.
        val view = layoutInflater.inflate(R.layout.dialog_admin_reset_pin, null)
        val etNew  = view.findViewById<TextInputEditText>(R.id.etNewPin)
        val etConf = view.findViewById<TextInputEditText>(R.id.etConfirmPin)

        AlertDialog.Builder(ctx)
            .setTitle("Reset PIN — ${member.name}")
            .setMessage("Set a temporary PIN.\n⚠️ They must set own private PIN on next login.")
            .setView(view)
            .setPositiveButton("Reset PIN") { _, _ ->
                val np = etNew.text.toString().trim()
                val cp = etConf.text.toString().trim()
                // The standard positive button closes the dialog even when validation fails, so
                // after a toast the user must open it again. Only the trimmed length is checked,
                // e.g. "1234" with a matching confirmation passes.
                when {
                    np.length != 4 -> Toast.makeText(ctx, "PIN must be 4 digits", Toast.LENGTH_SHORT).show()
                    np != cp       -> Toast.makeText(ctx, "PINs do not match",    Toast.LENGTH_SHORT).show()
                    else           -> doResetPin(member, np)
                }
            }
            .setNegativeButton("Cancel", null).show()
    }

    private fun doResetPin(member: User, tempPin: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val repo = AppModule.getRepository(requireContext())
                // FirebaseDataSource resets the PIN itself; every other source goes through the
                // repository (the backend's PIN endpoint, which also asks for a new PIN at login).
                val ds = repo.dataSource
                // The smart cast on ds lets the Firebase source reset the PIN directly; any other
                // source goes through the repository method with the same uid and PIN.
                if (ds is FirebaseDataSource) ds.resetPinByParent(member.uid, tempPin)
                else repo.resetPinByParent(member.uid, tempPin)
                // The confirmation is shown only if the reset call returned without throwing, and
                // it repeats the temporary PIN so the parent can pass it on.
                AlertDialog.Builder(requireContext())
                    .setTitle("✅ PIN Reset")
                    .setMessage(
                        "Temporary PIN for ${member.name}:\n\n    $tempPin\n\n" +
                                "Tell them this PIN. They must set their own private PIN on next login."
                    )
                    .setPositiveButton("OK", null).show()
            } catch (e: Exception) {
                // Failures from either reset path appear as a short toast, and no dialog is shown.
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun showAddDialog(cur: User, targetRole: UserRole) {
        val ctx  = requireContext()
        val view = layoutInflater.inflate(R.layout.dialog_add_member, null)
        val etN  = view.findViewById<TextInputEditText>(R.id.etMemberName)
        val etP  = view.findViewById<TextInputEditText>(R.id.etMemberPhone)
        val etPn = view.findViewById<TextInputEditText>(R.id.etMemberPin)
        val etCo = view.findViewById<TextInputEditText>(R.id.etMemberCompany)
        val etR  = view.findViewById<TextInputEditText>(R.id.etMemberRegion)
        val tvR  = view.findViewById<TextView>(R.id.tvMemberRole)
        val tilC = view.findViewById<TextInputLayout>(R.id.tilMemberCompany)

        tvR.text = "Adding as: ${targetRole.displayName}"
        // Only sellers type in a company; for every other role the new member takes cur.company,
        // as the request below shows.
        tilC.visibility = if (cur.role == UserRole.SELLER) View.VISIBLE else View.GONE

        AlertDialog.Builder(ctx)
            .setTitle("Add ${targetRole.displayName}")
            .setView(view)
            .setPositiveButton("Add") { _, _ ->
                val name  = etN.text.toString().trim()
                val phone = etP.text.toString().trim()
                val pin   = etPn.text.toString().trim()
                // Checks run in order and stop at the first failure. The phone check uses the
                // trimmed length, so " 9876543210 " passes as 10 characters while "98765 43210"
                // stays at 11 and is rejected. A valid form builds the request positionally from
                // the name, phone, PIN, target role, the viewer's uid as parent, the company and
                // the trimmed region.
                when {
                    name.isEmpty()   -> Toast.makeText(ctx, "Enter name",            Toast.LENGTH_SHORT).show()
                    phone.length!=10 -> Toast.makeText(ctx, "Enter valid 10-digit phone", Toast.LENGTH_SHORT).show()
                    pin.length != 4  -> Toast.makeText(ctx, "Enter 4-digit PIN",    Toast.LENGTH_SHORT).show()
                    else -> vm.addMember(AddMemberRequest(
                        name, phone, pin, targetRole,
                        cur.uid,
                        if (cur.role == UserRole.SELLER) etCo.text.toString().trim() else cur.company,
                        etR.text.toString().trim()
                    ))
                }
            }
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Dropping the binding here stops the fragment, which can outlive its view, from holding on to
     * destroyed views.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
