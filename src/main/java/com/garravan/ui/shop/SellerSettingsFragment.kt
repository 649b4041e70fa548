/*
 * Lets a seller edit UPI payment details, a shop tagline and a delivery zone, loading the current
 * values from the shop server when the view is created and sending them back on save.
 * onViewCreated binds every view and listener before it calls loadSettings, which fills those
 * views. The zone centre is held in two nullable fields. They are filled either by the server load
 * or by a device location fix, which tries the last known location, then one fresh high-accuracy
 * request, and asks for permission first if needed. Saving checks the form against the chosen zone
 * type and sends only the zone values that type uses.
 */
package com.garravan.ui.shop

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.garravan.R
import com.garravan.data.remote.SellerSettingsRequest
import com.garravan.data.remote.ShopClient
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SellerSettingsFragment : Fragment() {

    private lateinit var etUpiId: EditText
    private lateinit var etUpiName: EditText
    private lateinit var swShowUpi: Switch
    private lateinit var etTagline: EditText
    private lateinit var btnSave: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var tvUpiStatus: TextView

    // Delivery zone
    private lateinit var rgZoneType: RadioGroup
    private lateinit var rbZoneNone: RadioButton
    private lateinit var rbZoneRadius: RadioButton
    private lateinit var rbZoneAreas: RadioButton
    private lateinit var layoutZoneRadius: View
    private lateinit var btnSetZoneCenter: Button
    private lateinit var tvZoneCenterStatus: TextView
    private lateinit var etZoneRadiusKm: EditText
    private lateinit var layoutZoneAreas: View
    private lateinit var etZoneAreas: EditText

    /**
     * Null until the server load or a location fix supplies them; saving a radius zone needs both.
     * They are not cleared when the zone type changes, but saveSettings sends them only for a
     * radius zone.
     */
    private var zoneCenterLat: Double? = null
    private var zoneCenterLon: Double? = null
    private lateinit var fusedLocation: FusedLocationProviderClient

    /**
     * Registered as a field initializer so the launcher exists before the fragment is created.
     * Either fine or coarse counts as granted, so a coarse-only grant still proceeds to
     * captureZoneCenter.
     */
    private val locationPermission = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { perms ->
        val granted = perms[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
                perms[Manifest.permission.ACCESS_COARSE_LOCATION] == true
        if (granted) captureZoneCenter()
        else Toast.makeText(requireContext(), "Location permission denied.", Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_seller_settings, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        etUpiId = view.findViewById(R.id.etUpiId)
        etUpiName = view.findViewById(R.id.etUpiName)
        swShowUpi = view.findViewById(R.id.swShowUpi)
        etTagline = view.findViewById(R.id.etTagline)
        btnSave = view.findViewById(R.id.btnSaveSettings)
        progressBar = view.findViewById(R.id.progressBar)
        tvUpiStatus = view.findViewById(R.id.tvUpiStatus)

        rgZoneType = view.findViewById(R.id.rgZoneType)
        rbZoneNone = view.findViewById(R.id.rbZoneNone)
        rbZoneRadius = view.findViewById(R.id.rbZoneRadius)
        rbZoneAreas = view.findViewById(R.id.rbZoneAreas)
        layoutZoneRadius = view.findViewById(R.id.layoutZoneRadius)
        btnSetZoneCenter = view.findViewById(R.id.btnSetZoneCenter)
        tvZoneCenterStatus = view.findViewById(R.id.tvZoneCenterStatus)
        etZoneRadiusKm = view.findViewById(R.id.etZoneRadiusKm)
        layoutZoneAreas = view.findViewById(R.id.layoutZoneAreas)
        etZoneAreas = view.findViewById(R.id.etZoneAreas)
        fusedLocation = LocationServices.getFusedLocationProviderClient(requireActivity())

        // Only the sub-layout for the checked type is shown; choosing "none" hides both.
        rgZoneType.setOnCheckedChangeListener { _, id ->
            layoutZoneRadius.visibility = if (id == R.id.rbZoneRadius) View.VISIBLE else View.GONE
            layoutZoneAreas.visibility = if (id == R.id.rbZoneAreas) View.VISIBLE else View.GONE
        }

        btnSetZoneCenter.setOnClickListener { requestZoneCenterLocation() }

        // loadSettings sets isChecked, which can fire this listener; loadSettings then overwrites
        // tvUpiStatus with its own shorter wording.
        swShowUpi.setOnCheckedChangeListener { _, checked ->
            val visibility = if (checked) View.VISIBLE else View.GONE
            etUpiId.visibility = visibility
            etUpiName.visibility = visibility
            tvUpiStatus.text = if (checked)
                "✅ UPI ID will be shown to customers at checkout"
            else
                "🔒 UPI ID hidden — customers won't see it"
        }

        btnSave.setOnClickListener { saveSettings() }

        // Called last so that every lateinit view is bound and every listener is attached before
        // the loaded values are written.
        loadSettings()
    }

    /**
     * Only fine location is checked here, so a user who granted coarse only goes through the
     * permission launcher each time; its callback then accepts the coarse grant.
     */
    private fun requestZoneCenterLocation() {
        if (ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            captureZoneCenter()
        } else {
            locationPermission.launch(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
            )
        }
    }

    private fun captureZoneCenter() {
        tvZoneCenterStatus.visibility = View.VISIBLE
        tvZoneCenterStatus.text = "📍 Getting your shop's location..."
        // The cached last location can be null when the device has no recent fix; that case and a
        // failed task both fall through to a fresh single request.
        fusedLocation.lastLocation.addOnSuccessListener { location ->
            if (location != null) applyZoneCenter(location.latitude, location.longitude)
            else requestFreshZoneCenterLocation()
        }.addOnFailureListener { requestFreshZoneCenterLocation() }
    }

    /**
     * Reached only through captureZoneCenter, which runs after the permission check or the
     * launcher's grant.
     */
    @SuppressLint("MissingPermission")
    private fun requestFreshZoneCenterLocation() {
        // Asks for a single high-accuracy fix; gives up after 20 seconds.
        tvZoneCenterStatus.text = "📍 Getting precise GPS location (may take a few seconds)..."
        try {
            // One high-accuracy update with no interval wait, so the request ends after the first
            // fix.
            val req = LocationRequest.create().apply {
                priority = LocationRequest.PRIORITY_HIGH_ACCURACY
                numUpdates = 1
                interval = 0
            }
            // Shared by the callback and the 20-second timeout; once the callback sets it, the
            // timeout does nothing.
            var fixed = false
            val cb = object : LocationCallback() {
                override fun onLocationResult(r: LocationResult) {
                    fixed = true
                    // The callback removes itself on the first result so no further update can
                    // overwrite the centre.
                    fusedLocation.removeLocationUpdates(this)
                    // A result with no location leaves the previous centre in place and only shows
                    // the warning.
                    r.lastLocation?.let { applyZoneCenter(it.latitude, it.longitude) }
                        ?: run { tvZoneCenterStatus.text = "⚠️ Could not get GPS. Make sure Location is turned on." }
                }
            }
            fusedLocation.requestLocationUpdates(req, cb, null)
            Handler(Looper.getMainLooper()).postDelayed({
                // Runs 20000 ms later and gives up unless this request delivered a result; a
                // centre restored by loadSettings does not count.
                if (!fixed) {
                    fusedLocation.removeLocationUpdates(cb)
                    tvZoneCenterStatus.text = "⚠️ Could not get GPS. Make sure Location is turned on."
                }
            }, 20000)
        } catch (e: Exception) {
            // Catches errors thrown while the request is being set up or sent, such as a refused
            // permission; results that arrive later are handled by the callback and the timeout.
            Log.e("SellerZoneLocation", "GPS request failed: ${e.message}", e)
            tvZoneCenterStatus.text = "⚠️ Could not get GPS. Make sure Location is turned on."
        }
    }

    /**
     * Stores the coordinates only in memory; they reach the server only when saveSettings sends a
     * radius zone.
     */
    private fun applyZoneCenter(lat: Double, lon: Double) {
        zoneCenterLat = lat
        zoneCenterLon = lon
        tvZoneCenterStatus.text = "✅ Shop location set"
    }

    private fun loadSettings() {
        // Runs in the view's lifecycle scope, so the request is cancelled if the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progressBar.visibility = View.VISIBLE
                val response = ShopClient.get().getSellerSettings()
                // An error status is a failed load, so the fields are not cleared to defaults. A
                // null body on success is treated as an empty map.
                if (!response.isSuccessful) throw Exception("HTTP ${response.code()}")
                val d = response.body() ?: emptyMap()
                etUpiId.setText(d["upiId"]?.toString() ?: "")
                etUpiName.setText(d["upiName"]?.toString() ?: "")
                etTagline.setText(d["shopTagline"]?.toString() ?: "")

                // Accepts a Boolean, or a Double where any value above zero means shown. For
                // example 1.0 gives true and 0.0 gives false, and a string such as "true" falls to
                // false.
                val showUpi = when (val v = d["showUpi"]) {
                    is Boolean -> v
                    is Double -> v > 0
                    else -> false
                }
                swShowUpi.isChecked = showUpi
                val vis = if (showUpi) View.VISIBLE else View.GONE
                etUpiId.visibility = vis
                etUpiName.visibility = vis
                tvUpiStatus.text = if (showUpi) "✅ UPI ID shown to customers at checkout"
                                   else "🔒 UPI ID hidden"

                // Restore saved delivery zone settings
                val zoneType = d["deliveryZoneType"]?.toString() ?: "none"
                // A missing or unknown type restores as "none". Checking a button also fires the
                // group listener, but visibility is set explicitly below regardless.
                when (zoneType) {
                    "radius" -> rbZoneRadius.isChecked = true
                    "areas" -> rbZoneAreas.isChecked = true
                    else -> rbZoneNone.isChecked = true
                }
                layoutZoneRadius.visibility = if (zoneType == "radius") View.VISIBLE else View.GONE
                layoutZoneAreas.visibility = if (zoneType == "areas") View.VISIBLE else View.GONE

                (d["zoneCenterLat"] as? Double)?.let { zoneCenterLat = it }
                (d["zoneCenterLon"] as? Double)?.let { zoneCenterLon = it }
                // The coordinates are overwritten only when the server sends them as Doubles;
                // otherwise any centre captured earlier in this view stays and still shows as set.
                if (zoneCenterLat != null) {
                    tvZoneCenterStatus.visibility = View.VISIBLE
                    tvZoneCenterStatus.text = "✅ Shop location set"
                }

                (d["zoneRadiusKm"] as? Double)?.let {
                    // A radius of zero or less leaves the field empty. 15.0 is shown as "15.0".
                    etZoneRadiusKm.setText(if (it > 0) it.toString() else "")
                }
                (d["zoneAreas"] as? List<*>)?.let {
                    // Joined with commas so that saveSettings, which splits on commas, reads the
                    // same list back.
                    etZoneAreas.setText(it.joinToString(", "))
                }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Any failure, including an HTTP error status, leaves the fields as they were and
                // only shows the message.
                Toast.makeText(requireContext(), "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Runs on success, failure and cancellation, so the spinner never stays visible.
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun saveSettings() {
        val upiId = etUpiId.text.toString().trim()
        val upiName = etUpiName.text.toString().trim()
        val showUpi = swShowUpi.isChecked
        // A blank tagline is replaced with the default text before saving.
        val tagline = etTagline.text.toString().trim().ifEmpty { "Quality fertilizers at best prices" }

        // Checks stop at the first failure and return before anything is sent.
        if (showUpi && upiId.isEmpty()) {
            etUpiId.error = "Enter UPI ID to show it to customers"
            return
        }

        val zoneType = when (rgZoneType.checkedRadioButtonId) {
            R.id.rbZoneRadius -> "radius"
            R.id.rbZoneAreas -> "areas"
            else -> "none"
        }

        if (zoneType == "radius") {
            if (zoneCenterLat == null || zoneCenterLon == null) {
                Toast.makeText(requireContext(), "Tap 'Set Shop Location' to set the center point for your delivery radius", Toast.LENGTH_LONG).show()
                return
            }
            // The radius must parse as a number: "15" passes but "15 km" fails. Zero or negative
            // values still pass this check.
            if (etZoneRadiusKm.text.toString().trim().toDoubleOrNull() == null) {
                etZoneRadiusKm.error = "Enter a delivery radius in km (e.g. 15)"
                return
            }
        }
        // Only a blank field is rejected here; a field of commas alone passes and yields an empty
        // list below.
        if (zoneType == "areas" && etZoneAreas.text.toString().trim().isEmpty()) {
            etZoneAreas.error = "Enter at least one area name"
            return
        }

        val radiusKm = etZoneRadiusKm.text.toString().trim().toDoubleOrNull()
        // Splits on commas and drops blanks, so "North, ,South," becomes ["North", "South"].
        val areas = etZoneAreas.text.toString().split(",").map { it.trim() }.filter { it.isNotEmpty() }

        // Values are read on the main thread before launching, so edits made during the request
        // are not sent.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                btnSave.isEnabled = false
                progressBar.visibility = View.VISIBLE
                // Fields that the chosen type does not use are sent as null, or as an empty list
                // for areas. The call's return value is not examined, so only a thrown exception
                // reports a failed save.
                ShopClient.get().updateSellerSettings(
                    SellerSettingsRequest(
                        upiId = upiId,
                        upiName = upiName,
                        showUpi = showUpi,
                        shopTagline = tagline,
                        deliveryZoneType = zoneType,
                        zoneCenterLat = if (zoneType == "radius") zoneCenterLat else null,
                        zoneCenterLon = if (zoneType == "radius") zoneCenterLon else null,
                        zoneRadiusKm = if (zoneType == "radius") radiusKm else null,
                        zoneAreas = if (zoneType == "areas") areas else emptyList()
                    )
                )
                // The success message depends only on the UPI switch, not on the zone settings
                // that were saved.
                Toast.makeText(requireContext(),
                    if (showUpi) "✅ UPI ID will be shown at checkout" else "✅ Settings saved — UPI hidden",
                    Toast.LENGTH_LONG).show()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Save error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The button is re-enabled whether or not the save succeeded, so the seller can
                // retry.
                btnSave.isEnabled = true
                progressBar.visibility = View.GONE
            }
        }
    }
}
