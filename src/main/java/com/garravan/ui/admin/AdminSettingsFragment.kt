/*
 * Builds an admin form that reads app settings from the remote API, fills switches, visibility
 * spinners and key fields from them, and writes the edited values back. onViewCreated binds the
 * views, wires show/hide listeners and the save button, then calls loadSettings, which fills the
 * form from a string map whose flags use "1" and "0". saveSettings reads the same widgets into a
 * map of the same keys, adds any typed keys, and sends it. On success, buildSummary turns the
 * form's current state into the text of a confirmation dialog.
 */
package com.garravan.ui.admin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Switch
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garravan.R
import com.garravan.data.remote.ApiClient
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Keeps no settings state of its own: the widgets hold the values between load and save, so both
 * methods read or write the views directly.
 */
class AdminSettingsFragment : Fragment() {

    /**
     * The lateinit view fields are bound in onViewCreated; touching any of them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var swWeatherEnabled: Switch
    private lateinit var spinnerWeatherVis: Spinner
    private lateinit var layoutOpenWeatherKey: View
    private lateinit var etOpenWeatherKey: EditText

    private lateinit var swCropEnabled: Switch
    private lateinit var spinnerCropVis: Spinner
    private lateinit var layoutGeminiKey: View
    private lateinit var etGeminiKey: EditText

    private lateinit var swRazorpayEnabled: Switch
    private lateinit var layoutRazorpayKeyId: View
    private lateinit var etRazorpayKeyId: EditText
    private lateinit var layoutRazorpaySecret: View
    private lateinit var etRazorpaySecret: EditText

    private lateinit var swUpiEnabled: Switch

    private lateinit var btnSave: Button
    private lateinit var progressBar: ProgressBar

    /**
     * Parallel arrays: a spinner position picks the label here and the stored value below, so both
     * must keep the same order and length. For example, position 2 shows "SELLER only" and saves
     * "SELLER".
     */
    private val visibilityOptions = arrayOf("ALL (Everyone)", "FARMER only", "SELLER only", "ADMIN only")
    private val visibilityValues  = arrayOf("ALL", "FARMER", "SELLER", "ADMIN")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_admin_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each lookup's inferred type comes from the field it is assigned to, so a layout view of
        // a different class fails at the cast here.
        swWeatherEnabled       = view.findViewById(R.id.swWeatherEnabled)
        spinnerWeatherVis      = view.findViewById(R.id.spinnerWeatherVisibility)
        layoutOpenWeatherKey   = view.findViewById(R.id.layoutOpenWeatherKey)
        etOpenWeatherKey       = view.findViewById(R.id.etOpenWeatherKey)
        swCropEnabled          = view.findViewById(R.id.swCropDoctorEnabled)
        spinnerCropVis         = view.findViewById(R.id.spinnerCropVisibility)
        layoutGeminiKey        = view.findViewById(R.id.layoutGeminiKey)
        etGeminiKey            = view.findViewById(R.id.etGeminiKey)
        swRazorpayEnabled      = view.findViewById(R.id.swRazorpayEnabled)
        layoutRazorpayKeyId    = view.findViewById(R.id.layoutRazorpayKeyId)
        etRazorpayKeyId        = view.findViewById(R.id.etRazorpayKeyId)
        layoutRazorpaySecret   = view.findViewById(R.id.layoutRazorpaySecret)
        etRazorpaySecret       = view.findViewById(R.id.etRazorpaySecret)
        swUpiEnabled           = view.findViewById(R.id.swUpiEnabled)
        btnSave                = view.findViewById(R.id.btnSaveSettings)
        progressBar            = view.findViewById(R.id.progressBar)

        // Spinners
        val adapter = ArrayAdapter(requireContext(),
            android.R.layout.simple_spinner_dropdown_item, visibilityOptions)
        // One adapter instance serves both spinners, so both offer the same four choices in the
        // same order.
        spinnerWeatherVis.adapter = adapter
        spinnerCropVis.adapter    = adapter

        // Show/hide sub-fields
        swWeatherEnabled.setOnCheckedChangeListener { _, checked ->
            layoutOpenWeatherKey.visibility = if (checked) View.VISIBLE else View.GONE
        }
        // Each listener shows a key field only while its feature switch is on; the fields' text is
        // kept when hidden.
        swCropEnabled.setOnCheckedChangeListener { _, checked ->
            layoutGeminiKey.visibility = if (checked) View.VISIBLE else View.GONE
        }
        swRazorpayEnabled.setOnCheckedChangeListener { _, checked ->
            layoutRazorpayKeyId.visibility  = if (checked) View.VISIBLE else View.GONE
            layoutRazorpaySecret.visibility = if (checked) View.VISIBLE else View.GONE
        }

        // Listeners are attached before loadSettings runs, so the switch changes made while
        // loading also fire them.
        btnSave.setOnClickListener { saveSettings() }

        loadSettings()
    }

    private fun loadSettings() {
        // Runs in the view's lifecycle scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Set inside try so that the finally block hides the bar on every exit, including
                // errors and cancellation.
                progressBar.visibility = View.VISIBLE
                val resp = ApiClient.api.getAppSettings()
                // An error status is a failed load, so the form is not filled with defaults. With
                // no body, every switch loads off except UPI, and both spinners fall back to ALL.
                if (!resp.isSuccessful) throw Exception("HTTP ${resp.code()}")
                val s = resp.body() ?: emptyMap()

                // Weather
                swWeatherEnabled.isChecked = s["weather_enabled"] == "1"
                // A missing visibility key counts as "ALL".
                val wVis = s["weather_visible_to"] ?: "ALL"
                // indexOf gives -1 for a value not in visibilityValues, which coerceAtLeast turns
                // into 0. For example, "MANAGER" becomes -1, then 0, so the spinner shows "ALL
                // (Everyone)".
                spinnerWeatherVis.setSelection(visibilityValues.indexOf(wVis).coerceAtLeast(0))
                // Only the hint changes; the field's text stays empty, so a save with no typing
                // sends no new key.
                if (s["openweather_configured"] == "1") {
                    etOpenWeatherKey.hint = "API Key saved (tap to change)"
                }

                // Crop Doctor
                swCropEnabled.isChecked = s["crop_doctor_enabled"] == "1"
                val cVis = s["crop_doctor_visible_to"] ?: "ALL"
                spinnerCropVis.setSelection(visibilityValues.indexOf(cVis).coerceAtLeast(0))
                if (s["ai_configured"] == "1") {
                    etGeminiKey.hint = "API Key saved (tap to change)"
                }

                // Payments
                swRazorpayEnabled.isChecked = s["razorpay_enabled"] == "1"
                // Unlike the other flags, UPI is off only for an explicit "0"; a missing key or
                // any other value turns it on.
                swUpiEnabled.isChecked      = s["upi_enabled"] != "0"   // default ON

                // Show/hide key fields based on current state
                layoutOpenWeatherKey.visibility = if (swWeatherEnabled.isChecked) View.VISIBLE else View.GONE
                // Setting isChecked fires a listener only when the state changes, so a switch
                // already at the loaded value would leave its fields as they were; these lines set
                // visibility from the final state in every case.
                layoutGeminiKey.visibility      = if (swCropEnabled.isChecked)    View.VISIBLE else View.GONE
                layoutRazorpayKeyId.visibility  = if (swRazorpayEnabled.isChecked) View.VISIBLE else View.GONE
                layoutRazorpaySecret.visibility = if (swRazorpayEnabled.isChecked) View.VISIBLE else View.GONE

            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Cancellation was rethrown just above, so only real failures reach this toast.
                Toast.makeText(requireContext(), "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * The payload is built on the UI thread at click time, before the coroutine starts, so it
     * holds the form as it was when the button was tapped.
     */
    private fun saveSettings() {
        val payload = mutableMapOf<String, String>(
            "weather_enabled"        to if (swWeatherEnabled.isChecked) "1" else "0",
            "weather_visible_to"     to visibilityValues[spinnerWeatherVis.selectedItemPosition],
            "crop_doctor_enabled"    to if (swCropEnabled.isChecked) "1" else "0",
            "crop_doctor_visible_to" to visibilityValues[spinnerCropVis.selectedItemPosition],
            "razorpay_enabled"       to if (swRazorpayEnabled.isChecked) "1" else "0",
            "upi_enabled"            to if (swUpiEnabled.isChecked) "1" else "0"
        )

        // Only send API keys if user typed something new
        val weatherKey = etOpenWeatherKey.text.toString().trim()
        // The key is sent whatever the switch state, as long as the trimmed text is not empty and
        // does not start with "API".
        if (weatherKey.isNotEmpty() && !weatherKey.startsWith("API")) {
            payload["openweather_api_key"] = weatherKey
        }
        val geminiKey = etGeminiKey.text.toString().trim()
        if (geminiKey.isNotEmpty() && !geminiKey.startsWith("API")) {
            payload["gemini_api_key"] = geminiKey
        }
        val rzpKeyId = etRazorpayKeyId.text.toString().trim()
        // Razorpay values are added on non-empty text alone, even while their fields are hidden by
        // the switch.
        if (rzpKeyId.isNotEmpty()) {
            payload["razorpay_key_id"] = rzpKeyId
        }
        val rzpSecret = etRazorpaySecret.text.toString().trim()
        if (rzpSecret.isNotEmpty()) {
            payload["razorpay_key_secret"] = rzpSecret
        }

        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Disabling the button until the finally block stops repeated taps from starting
                // overlapping save requests.
                btnSave.isEnabled = false
                progressBar.visibility = View.VISIBLE
                // A thrown exception or an error status leads to the error toast.
                val resp = ApiClient.api.updateSettings(payload)
                if (!resp.isSuccessful) throw Exception("HTTP ${resp.code()}")
                // The dialog opens only after a successful status.
                AlertDialog.Builder(requireContext())
                    .setTitle("✅ Settings Saved")
                    .setMessage(buildSummary())
                    .setPositiveButton("OK", null)
                    .show()
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Save error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, failure and cancellation, so the button is never left disabled.
                btnSave.isEnabled = true
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Builds the summary from the widgets, not from the server's reply, so it shows what was sent.
     */
    private fun buildSummary(): String {
        // Uses the display labels, not the stored values; for example, position 1 shows "FARMER
        // only".
        val wVis = visibilityOptions[spinnerWeatherVis.selectedItemPosition]
        val cVis = visibilityOptions[spinnerCropVis.selectedItemPosition]
        // trimIndent removes the shared leading indentation and the first and last blank lines,
        // leaving four plain lines.
        return """
            Weather: ${if (swWeatherEnabled.isChecked) "✅ Enabled ($wVis)" else "❌ Disabled"}
            Crop Doctor: ${if (swCropEnabled.isChecked) "✅ Enabled ($cVis)" else "❌ Disabled"}
            Razorpay: ${if (swRazorpayEnabled.isChecked) "✅ Enabled" else "❌ Disabled"}
            UPI: ${if (swUpiEnabled.isChecked) "✅ Enabled" else "❌ Disabled"}
        """.trimIndent()
    }
}
