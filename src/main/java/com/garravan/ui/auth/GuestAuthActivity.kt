/*
 * Runs the guest sign-in screen, where a tab bar switches between a login card and a registration
 * card. Login checks the field lengths, then calls the repository in a lifecycle-bound coroutine.
 * It either opens a forced PIN-change dialog or goes straight to MainActivity. Registration posts
 * to the backend API, stores the returned token on ApiClient, then logs in through the repository
 * before a welcome dialog leads on. setLoading brackets each request, showing the progress bar and
 * disabling both buttons until a result arrives.
 */
package com.garravan.ui.auth

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garravan.R
import com.garravan.di.AppModule
import com.garravan.ui.dashboard.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import org.json.JSONObject

class GuestAuthActivity : AppCompatActivity() {

    private lateinit var tabs: TabLayout
    private lateinit var cardLogin: View
    private lateinit var cardRegister: View
    private lateinit var progressBar: ProgressBar
    private lateinit var tvForgot: TextView
    
    private lateinit var tilLoginPhone: TextInputLayout
    private lateinit var etLoginPhone: TextInputEditText
    private lateinit var tilLoginPin: TextInputLayout
    private lateinit var etLoginPin: TextInputEditText
    private lateinit var btnLogin: Button
    
    /**
     * These two layouts are internal rather than private, so other code in the same module can
     * reach them.
     */
    internal lateinit var tilRegName: TextInputLayout
    private lateinit var etRegName: TextInputEditText
    internal lateinit var tilRegPhone: TextInputLayout
    private lateinit var etRegPhone: TextInputEditText
    private lateinit var tilRegPin: TextInputLayout
    private lateinit var etRegPin: TextInputEditText
    private lateinit var tilRegConf: TextInputLayout
    private lateinit var etRegConf: TextInputEditText
    private lateinit var btnRegister: Button

    /**
     * Every lateinit view is bound before setupTabs and the click listeners run, because reading
     * an unbound lateinit field throws.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_auth)

        // Bind views
        tabs = findViewById(R.id.tabLayout)
        cardLogin = findViewById(R.id.cardLogin)
        cardRegister = findViewById(R.id.cardRegister)
        progressBar = findViewById(R.id.progressBar)

        // Login
        tilLoginPhone = findViewById(R.id.tilLoginPhone)
        etLoginPhone = findViewById(R.id.etLoginPhone)
        tilLoginPin = findViewById(R.id.tilLoginPin)
        etLoginPin = findViewById(R.id.etLoginPin)
        btnLogin = findViewById(R.id.btnLogin)
        tvForgot = findViewById(R.id.tvForgotPin)

        // Register
        tilRegName = findViewById(R.id.tilRegName)
        etRegName = findViewById(R.id.etRegName)
        tilRegPhone = findViewById(R.id.tilRegPhone)
        etRegPhone = findViewById(R.id.etRegPhone)
        tilRegPin = findViewById(R.id.tilRegPin)
        etRegPin = findViewById(R.id.etRegPin)
        tilRegConf = findViewById(R.id.tilRegPinConf)
        etRegConf = findViewById(R.id.etRegPinConf)
        btnRegister = findViewById(R.id.btnRegister)

        setupTabs()
        btnLogin.setOnClickListener { doLogin() }
        btnRegister.setOnClickListener { doRegister() }

        // Forgot PIN
        tvForgot.setOnClickListener {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("Forgot PIN?")
                .setMessage("Contact the seller who registered you — they will reset your PIN.\n\nIf you are a new customer, use the 'New User' tab to create an account.")
                .setPositiveButton("OK", null)
                .setNeutralButton("Register Instead") { _, _ -> tabs.getTabAt(1)?.select() }
                .show()
        }
    }

    /**
     * The listener reacts only to selection changes, so which card shows before the first change
     * comes from the layout.
     */
    private fun setupTabs() {
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // Position 0 shows only login and position 1 shows only register; a null tab or
                // any other position hides both cards.
                cardLogin.visibility = if (tab?.position == 0) View.VISIBLE else View.GONE
                cardRegister.visibility = if (tab?.position == 1) View.VISIBLE else View.GONE
            }
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    // ── LOGIN ─────────────────────────────────────────────────────────────
    private fun doLogin() {
        // Old messages are cleared first so an error from a previous attempt doesn't linger after
        // the input is corrected.
        tilLoginPhone.error = null
        tilLoginPin.error = null
        val phone = etLoginPhone.text.toString().trim()
        val pin   = etLoginPin.text.toString().trim()

        // Only the trimmed length is checked. Checks stop at the first failure, so a 9-character
        // phone never reaches the PIN check.
        if (phone.length != 10) { tilLoginPhone.error = "Enter valid 10-digit number"; return }
        if (pin.length != 4)    { tilLoginPin.error = "Enter 4-digit PIN"; return }

        // Loading is turned on before the coroutine starts, so both buttons are disabled and a
        // second tap can't start a parallel login; every branch below turns it off again.
        setLoading(true)
        lifecycleScope.launch {
            try {
                val repo = AppModule.getRepository(this@GuestAuthActivity)
                // fold handles the Result: success routes to the PIN-change dialog or the main
                // app, and failure puts the message under the PIN field and empties the PIN input.
                repo.login(phone, pin).fold(
                    onSuccess = { user ->
                        setLoading(false)
                        // Check if forced PIN change needed
                        if (user.mustChangePIN) {
                            showForcedPinChange(user.uid, user.name)
                            // Returning from the fold lambda skips goToMainApp, so a user flagged
                            // for a PIN change reaches the main screen only through the dialog.
                            return@fold
                        }
                        goToMainApp()
                    },
                    onFailure = { e ->
                        setLoading(false)
                        tilLoginPin.error = e.message ?: "Login failed"
                        etLoginPin.setText("")
                    }
                )
            } catch (e: Exception) {
                // This catches exceptions thrown outside the Result, such as from getRepository or
                // from login itself.
                setLoading(false)
                tilLoginPin.error = e.message ?: "Error"
            }
        }
    }

    private fun doRegister() {
        // Clear all errors
        tilRegName.error = null; tilRegPhone.error = null
        tilRegPin.error = null;  tilRegConf.error = null

        val name        = etRegName.text.toString().trim()
        val phone       = etRegPhone.text.toString().trim()
        val pin         = etRegPin.text.toString().trim()
        val confirmPin  = etRegConf.text.toString().trim()

        // The name needs at least 2 characters after trimming: "Al" passes and " A " fails.
        if (name.length < 2)        { tilRegName.error = "Enter your full name"; return }
        if (phone.length != 10)     { tilRegPhone.error = "Enter valid 10-digit number"; return }
        if (pin.length != 4)        { tilRegPin.error = "PIN must be 4 digits"; return }
        // On a mismatch only the confirmation field is cleared, so the first PIN stays as typed.
        if (pin != confirmPin) {
            tilRegConf.error = "PINs do not match"
            etRegConf.setText("")
            return
        }

        setLoading(true)
        lifecycleScope.launch {
            try {
                // Register on backend
                val resp = com.garravan.data.remote.ApiClient.api.register(
                    com.garravan.data.remote.RegisterRequest(name, phone, pin)
                )
                // A non-2xx status and a successful response with no body are both treated as a
                // failed registration.
                if (!resp.isSuccessful || resp.body() == null) {
                    setLoading(false)
                    // The message comes from the "error" field of the JSON error body. A null body
                    // turns into "", which JSONObject rejects, so the catch supplies the fallback.
                    // A body without that field gets the optString default.
                    val err = try { JSONObject(resp.errorBody()?.string() ?: "").optString("error", "Registration failed") } catch (e: Exception) { "Registration failed" }
                    tilRegPhone.error = err
                    return@launch
                }
                val body = resp.body()!!
                // The token is put on the shared ApiClient before the repository login runs.
                com.garravan.data.remote.ApiClient.token = body.token

                // Log in with the new credentials; a failed login is shown like any other error.
                val repo = AppModule.getRepository(this@GuestAuthActivity)
                // getOrThrow rethrows a failed login, so the catch below handles it like any other
                // registration error.
                repo.login(phone, pin).getOrThrow()
                
                setLoading(false)
                // The dialog can't be cancelled, so "Start Shopping" is the only way forward, and
                // it opens the main app.
                androidx.appcompat.app.AlertDialog.Builder(this@GuestAuthActivity)
                    .setTitle("✅ Account Created!")
                    .setMessage("Welcome, $name!\n\n📌 Your PIN: $pin\nSave this — you need it to login next time.\n\nYou can now shop and use wallet.")
                    .setPositiveButton("Start Shopping") { _, _ -> goToMainApp() }
                    .setCancelable(false)
                    .show()
            } catch (e: Exception) {
                setLoading(false)
                // Network errors and login failures thrown above all end up under the name field.
                tilRegName.error = e.message ?: "Network error"
            }
        }
    }

    // Forced PIN change after seller resets PIN
    private fun showForcedPinChange(uid: String, name: String) {
        // The view is inflated with no parent because the AlertDialog supplies its own container
        // through setView.
        val view  = layoutInflater.inflate(R.layout.dialog_force_pin_change, null)
        val etNew = view.findViewById<TextInputEditText>(R.id.etNewPin)
        val etConf= view.findViewById<TextInputEditText>(R.id.etConfirmPin)
        val btnSet= view.findViewById<Button>(R.id.btnSetPin)
        val tvErr = view.findViewById<TextView>(R.id.tvPinError)

        // The dialog is not cancellable, so a flagged user can't skip past it without setting a
        // PIN.
        val dlg = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle("🔐 Set Your PIN")
            .setMessage("Hello $name! Create your private 4-digit PIN.")
            .setView(view).setCancelable(false).create()
        dlg.show()

        // The button belongs to the custom view, not the dialog, so a click doesn't close the
        // dialog; it closes only through dlg.dismiss() after a successful save.
        btnSet.setOnClickListener {
            val np = etNew.text.toString().trim()
            val cp = etConf.text.toString().trim()
            tvErr.visibility = View.GONE
            when {
                np.length != 4 -> { tvErr.text = "PIN must be 4 digits"; tvErr.visibility = View.VISIBLE }
                np != cp        -> { tvErr.text = "PINs do not match"; tvErr.visibility = View.VISIBLE; etConf.setText("") }
                else -> {
                    // Disabling the button while the save runs prevents duplicate submissions; the
                    // catch turns it back on so the user can retry.
                    btnSet.isEnabled = false
                    lifecycleScope.launch {
                        try {
                            val repo = AppModule.getRepository(this@GuestAuthActivity)
                            // The PIN is updated before the flag is cleared. If either call
                            // throws, the dialog stays open with the error and the user stays on
                            // this screen.
                            repo.updateUserPin(uid, np)
                            repo.clearMustChangePIN(uid)
                            dlg.dismiss()
                            goToMainApp()
                        } catch (e: Exception) {
                            btnSet.isEnabled = true
                            tvErr.text = "Error: ${e.message}"; tvErr.visibility = View.VISIBLE
                        }
                    }
                }
            }
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK empties the back stack, so Back from MainActivity can't
     * return here; finish() also ends this activity.
     */
    internal fun goToMainApp() {
        startActivity(Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
        finish()
    }

    /**
     * true shows the progress bar and disables the login and register buttons, and false reverses
     * both; the PIN-change dialog's button is handled separately.
     */
    internal fun setLoading(b: Boolean) {
        progressBar.visibility = if (b) View.VISIBLE else View.GONE
        btnLogin.isEnabled = !b
        btnRegister.isEnabled = !b
    }
}
