/*
 * Signs users in by phone number and 4-digit PIN through the repository and sends each one down a
 * single path. Users who are not admins go to MainActivity. Users flagged mustChangePIN get a
 * dialog they cannot cancel and must log in again after saving a new PIN. ADMIN accounts are
 * turned away from the normal form. A hidden dialog, opened by seven quick taps on the icon, calls
 * the same repository login but lets in only ADMIN users. Both login paths run in lifecycleScope
 * and use setLoading to show progress and block btnLogin.
 */
package com.garravan.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garravan.R
import com.garravan.data.models.UserRole
import com.garravan.databinding.ActivityLoginBinding
import com.garravan.di.AppModule
import com.garravan.ui.dashboard.MainActivity
import kotlinx.coroutines.launch

class LoginActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener is attached, so every handler below can use it.
     */
    private lateinit var binding: ActivityLoginBinding

    // Seven taps on the app icon within the timeout → opens admin dialog
    private var iconTapCount = 0
    /**
     * Starts at 0, so the first tap always sees a gap larger than the timeout and starts counting
     * from zero.
     */
    private var lastTapTime = 0L
    /**
     * Limits the gap between two taps, not the whole sequence. With taps 2000 ms apart the count
     * keeps rising. A 3000 ms pause resets it, and that tap counts as 1.
     */
    private val TAP_TIMEOUT = 2500L   // ms

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.btnLogin.setOnClickListener { doRegularLogin() }
        binding.tvForgotPin.setOnClickListener { showForgotPinMessage() }

        // Demo credentials toggle
        binding.tvDemoHint.setOnClickListener {
            // The card's own visibility is the toggle state, so no extra field is needed.
            val showing = binding.cardDemo.visibility == View.VISIBLE
            binding.cardDemo.visibility = if (showing) View.GONE else View.VISIBLE
            binding.tvDemoHint.text = if (showing)
                "👆  Tap to see demo credentials" else "👆  Tap to hide"
        }

        // 7 taps on the emoji → admin panel
        binding.tvAppIcon.setOnClickListener {
            val now = System.currentTimeMillis()
            if (now - lastTapTime > TAP_TIMEOUT) iconTapCount = 0
            lastTapTime = now
            // The reset happens before the increment, so the seventh tap in a row reaches 7. The
            // counter is cleared before the dialog opens so the next sequence starts fresh.
            iconTapCount++
            if (iconTapCount >= 7) { iconTapCount = 0; showAdminDialog() }
        }
    }

    // ─────────────────────────────────────────────
    // REGULAR LOGIN  (Organiser / SubOrganiser / Farmer / Seller)
    // ─────────────────────────────────────────────
    private fun doRegularLogin() {
        // Only length is checked below. Trimming means surrounding spaces do not count toward the
        // 10 or 4 characters.
        val phone = binding.etPhone.text.toString().trim()
        val pin   = binding.etPin.text.toString().trim()

        // Clears the messages from any earlier attempt so that only this attempt's errors show.
        binding.tilPhone.error = null
        binding.tilPin.error   = null

        // The phone check returns first, so at most one field error is shown at a time.
        if (phone.length != 10) { binding.tilPhone.error = "Enter valid 10-digit mobile number"; return }
        if (pin.length != 4)    { binding.tilPin.error   = "Enter your 4-digit PIN";               return }

        // Disabling btnLogin before launching stops a second tap from starting a parallel login.
        setLoading(true)
        lifecycleScope.launch {
            val repo   = AppModule.getRepository(this@LoginActivity)
            val result = repo.login(phone, pin)
            // Exactly one of the two chained blocks runs. onFailure returns the same Result, which
            // allows onSuccess to follow.
            result.onFailure {
                setLoading(false)
                binding.tilPin.error = it.message ?: "Login failed"
                binding.etPin.setText("")
            }.onSuccess { user ->
                setLoading(false)
                // The repository login has already succeeded here, so the session is ended with
                // logout before the error is shown.
                if (user.role == UserRole.ADMIN) {
                    // Admin must use the hidden panel (seven taps on the icon)
                    repo.logout()
                    binding.tilPhone.error = "Invalid credentials"
                } else if (user.mustChangePIN) {
                    // User must set a private PIN before the dashboard
                    binding.etPin.setText("")
                    // This path never reaches the dashboard, and no session is kept for a restart.
                    // After the PIN is saved the user must log in again with it.
                    repo.clearSavedSession()
                    // The uid carries the account identity into the dialog, since no saved session
                    // remains.
                    showForcedPinChange(user.uid, user.name)
                } else {
                    goToDashboard()
                }
            }
        }
    }

    // ─────────────────────────────────────────────
    // FORCED FIRST-LOGIN PIN CHANGE
    // ─────────────────────────────────────────────
    private fun showForcedPinChange(uid: String, name: String) {
        val dialogView = layoutInflater.inflate(R.layout.dialog_force_pin_change, null)
        val etNew      = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.etNewPin)
        val etConf     = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.etConfirmPin)
        val btnSet     = dialogView.findViewById<android.widget.Button>(R.id.btnSetPin)
        val tvErr      = dialogView.findViewById<android.widget.TextView>(R.id.tvPinError)

        // Not cancelable, so Back or an outside tap cannot skip setting the PIN.
        val dlg = AlertDialog.Builder(this)
            .setTitle("🔐 Set Your Private PIN")
            .setMessage("Hello $name!\n\nCreate your own private 4-digit PIN.")
            .setView(dialogView)
            .setCancelable(false)
            .create()
        dlg.show()

        // This is the layout's own button, not a dialog button, so the dialog stays open while
        // validation errors are shown.
        btnSet.setOnClickListener {
            val newPin  = etNew.text.toString().trim()
            val confPin = etConf.text.toString().trim()
            tvErr.visibility = View.GONE

            when {
                newPin.length != 4 -> { tvErr.text = "PIN must be 4 digits"; tvErr.visibility = View.VISIBLE }
                // On a mismatch only the confirm field is cleared. The first entry stays.
                newPin != confPin  -> { tvErr.text = "PINs do not match"; tvErr.visibility = View.VISIBLE; etConf.setText("") }
                else -> {
                    // Disabled while saving so repeated taps cannot start duplicate updates.
                    btnSet.isEnabled = false; btnSet.text = "Saving..."
                    lifecycleScope.launch {
                        try {
                            val repo = AppModule.getRepository(this@LoginActivity)
                            // The PIN is written before the flag is cleared. If updateUserPin
                            // throws, the flag stays set and the catch re-enables the button for a
                            // retry.
                            repo.updateUserPin(uid, newPin)
                            repo.clearMustChangePIN(uid)
                            dlg.dismiss()
                            // Clear form and let them log in fresh with new PIN
                            binding.etPhone.setText(""); binding.etPin.setText("")
                            // No navigation happens here. The user returns to the main form, and
                            // the next login takes the dashboard branch once the flag has been
                            // cleared.
                            AlertDialog.Builder(this@LoginActivity)
                                .setTitle("✅ PIN Set!")
                                .setMessage("Login with your number and new PIN.")
                                .setCancelable(false)
                                .setPositiveButton("Login Now", null).show()
                        } catch (e: Exception) {
                            // Restores the button so the user can try the save again.
                            btnSet.isEnabled = true; btnSet.text = "Set My PIN"
                            tvErr.text = "Error: ${e.message}"; tvErr.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    // ─────────────────────────────────────────────
    // FORGOT PIN
    // ─────────────────────────────────────────────
    private fun showForgotPinMessage() {
        // Only shows information. Nothing is reset from this screen.
        AlertDialog.Builder(this)
            .setTitle("🔑 Forgot PIN?")
            .setMessage(
                "Contact the person who registered you:\n\n" +
                "👨‍🌾  Farmer → Contact your Sub-Organiser\n\n" +
                "👤  Sub-Organiser → Contact your Organiser\n\n" +
                "🏢  Organiser → Contact your Seller\n\n" +
                "🏪  Seller → Contact your Admin\n\n" +
                "They will reset your PIN."
            )
            .setPositiveButton("OK", null).show()
    }

    // ─────────────────────────────────────────────
    // HIDDEN ADMIN DIALOG  (only via seven taps on the icon)
    // ─────────────────────────────────────────────
    private fun showAdminDialog() {
        // Inflated with a null parent because AlertDialog attaches the view itself.
        val dialogView = layoutInflater.inflate(R.layout.dialog_admin_login, null)
        val etCode     = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.etAdminCode)
        val etPin      = dialogView.findViewById<com.google.android.material.textfield.TextInputEditText>(R.id.etAdminPin)

        AlertDialog.Builder(this)
            .setTitle("System Access")
            .setView(dialogView)
            .setPositiveButton("Access") { _, _ ->
                val code = etCode.text.toString().trim()
                val pin  = etPin.text.toString().trim()
                // The positive button dismisses the dialog in both cases, so empty input means
                // reopening it with seven more taps.
                if (code.isNotEmpty() && pin.isNotEmpty()) validateAdmin(code, pin)
                else Toast.makeText(this, "Enter access code and PIN", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null).show()
    }

    private fun validateAdmin(code: String, pin: String) {
        setLoading(true)
        lifecycleScope.launch {
            try {
                val repo   = AppModule.getRepository(this@LoginActivity)
                // The access code goes in as the phone argument, so admins are checked by the same
                // repository login as everyone else.
                val result = repo.login(code, pin)
                // Failures returned as a Result are handled here. The catch below covers
                // exceptions thrown directly, for example by getRepository or logout.
                if (result.isFailure) {
                    setLoading(false)
                    val err = result.exceptionOrNull()?.message ?: "Invalid credentials"
                    Toast.makeText(this@LoginActivity, err, Toast.LENGTH_LONG).show()
                    return@launch
                }
                // This cannot throw, because the failure case returned above.
                val user = result.getOrThrow()
                if (user.role == UserRole.ADMIN) { setLoading(false); goToDashboard() }
                else {
                    // Ends the session of a user who is not an admin, the reverse of the ADMIN
                    // rejection in doRegularLogin.
                    repo.logout(); setLoading(false)
                    Toast.makeText(this@LoginActivity, "Access denied. Admin only.", Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                setLoading(false)
                Toast.makeText(this@LoginActivity, "Error: ${e.message}", Toast.LENGTH_LONG).show()
            }
        }
    }

    private fun goToDashboard() {
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing this activity removes it from the back stack, so Back from the dashboard does
        // not return to login.
        finish()
    }

    /**
     * Only btnLogin is toggled. The admin and PIN dialogs handle their own buttons.
     */
    private fun setLoading(loading: Boolean) {
        binding.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        binding.btnLogin.isEnabled     = !loading
    }
}
