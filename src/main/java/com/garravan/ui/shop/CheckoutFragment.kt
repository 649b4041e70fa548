/*
 * Runs the checkout screen. It shows the cart summary, works out whether the user is logged in,
 * loads the wallet balance and UPI details, and decides whether to offer Razorpay. It can also
 * take a GPS fix or a typed address and ask the server whether that place is in a delivery zone. A
 * tap on place order goes through validateAndPlaceOrder and a confirm dialog to placeOrder.
 * Wallet, UPI and cash orders are posted in one request; Razorpay first creates a shop order, then
 * a Razorpay order, opens checkout, and finishes in verifyRazorpayPayment. Login state, UPI info,
 * captured coordinates and the pending Razorpay shop order ID are kept in fields shared by these
 * steps, and isLoggedIn stays false until loadCheckoutData has run.
 */
package com.garravan.ui.shop

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import com.garravan.R
import com.garravan.data.remote.OrderItem
import com.garravan.data.remote.PlaceOrderRequest
import com.garravan.data.remote.ShopClient
import com.garravan.data.remote.UpiInfoResponse
import com.garravan.di.AppModule
import com.garravan.ui.auth.GuestAuthActivity
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.razorpay.Checkout
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * All view fields are bound in onViewCreated, and every method that touches them runs after that,
 * on the main thread.
 */
class CheckoutFragment : Fragment() {

    private lateinit var tvTotal: TextView
    private lateinit var tvItemSummary: TextView
    private lateinit var rgPayment: RadioGroup
    private lateinit var rbWallet: RadioButton
    private lateinit var rbUpi: RadioButton
    private lateinit var rbCash: RadioButton
    private lateinit var rbRazorpay: RadioButton
    private lateinit var cardUpi: View
    private lateinit var tvUpiId: TextView
    private lateinit var tvUpiName: TextView
    private lateinit var tvUpiHint: TextView
    private lateinit var cardWallet: View
    private lateinit var tvWalletBal: TextView
    private lateinit var etUpiRef: EditText
    private lateinit var etNotes: EditText
    /**
     * The delivery address is always read trimmed: on focus loss, after a location fix, and when
     * the order request is built.
     */
    internal lateinit var etDeliveryAddress: EditText
    private lateinit var btnUseLocation: Button
    private lateinit var tvLocationStatus: TextView
    /**
     * Shown or hidden only by checkDeliveryZone, which also enables or disables the place order
     * button to match.
     */
    internal lateinit var tvDeliveryZoneWarning: TextView
    private lateinit var fusedLocation: FusedLocationProviderClient

    /**
     * Null until applyLocation stores a fix, and both are always set together. They are sent as
     * the delivery coordinates, and the fresh-location timeout uses capturedLat as its sign that a
     * fix arrived.
     */
    private var capturedLat: Double? = null
    private var capturedLon: Double? = null
    private lateinit var btnPlaceOrder: Button
    private lateinit var progressBar: ProgressBar
    private lateinit var tvLoginNeeded: TextView
    private lateinit var btnLogin: Button

    /**
     * Set only by loadCheckoutData from the cached uid, so until that coroutine gets that far, a
     * tap on place order gets the login toast.
     */
    private var isLoggedIn = false
    /**
     * Null if the UPI call threw or returned no body, and in that case the UPI option is hidden.
     */
    private var upiInfo: UpiInfoResponse? = null
    private var razorpayEnabled = false
    /**
     * Empty means no shop order has been created for Razorpay yet. Once a shop order succeeds it
     * holds that ID, which both a retry and verifyRazorpayPayment use.
     */
    private var pendingRazorpayOrderId: String = ""
    /**
     * Holds only the latest fresh-location callback, so onDestroyView can remove it. Each new
     * request overwrites it.
     */
    private var locationUpdater: LocationCallback? = null

    /**
     * Registered as a property initializer, so the launcher exists before the fragment is created.
     * The capture goes ahead if either fine or coarse access was granted.
     */
    private val locationPermission = registerForActivityResult(
        androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions()
    ) { granted ->
        if (granted[Manifest.permission.ACCESS_FINE_LOCATION] == true ||
            granted[Manifest.permission.ACCESS_COARSE_LOCATION] == true) {
            captureLocation()
        } else {
            Toast.makeText(requireContext(), "Location permission denied. You can still type your address manually.", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Inflates the checkout layout. All view lookups happen in onViewCreated.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.fragment_checkout, container, false)

    /**
     * Binds every view, wires the listeners, fills the order summary from the cart, and then
     * starts the async load of login, wallet, UPI and Razorpay settings.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvTotal = view.findViewById(R.id.tvTotal)
        tvItemSummary = view.findViewById(R.id.tvItemSummary)
        rgPayment = view.findViewById(R.id.rgPayment)
        rbWallet = view.findViewById(R.id.rbWallet)
        rbUpi = view.findViewById(R.id.rbUpi)
        rbCash = view.findViewById(R.id.rbCash)
        rbRazorpay = view.findViewById(R.id.rbRazorpay)
        cardUpi = view.findViewById(R.id.cardUpi)
        tvUpiId = view.findViewById(R.id.tvUpiId)
        tvUpiName = view.findViewById(R.id.tvUpiName)
        tvUpiHint = view.findViewById(R.id.tvUpiHint)
        cardWallet = view.findViewById(R.id.cardWallet)
        tvWalletBal = view.findViewById(R.id.tvWalletBalance)
        etUpiRef = view.findViewById(R.id.etUpiRef)
        etNotes = view.findViewById(R.id.etNotes)
        etDeliveryAddress = view.findViewById(R.id.etDeliveryAddress)
        btnUseLocation = view.findViewById(R.id.btnUseLocation)
        tvLocationStatus = view.findViewById(R.id.tvLocationStatus)
        tvDeliveryZoneWarning = view.findViewById(R.id.tvDeliveryZoneWarning)
        fusedLocation = LocationServices.getFusedLocationProviderClient(requireActivity())
        btnUseLocation.setOnClickListener { requestLocation() }
        // A typed address is only checked when the field loses focus and is not blank. It is sent
        // with null coordinates, so the server judges the address text alone.
        etDeliveryAddress.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                val typed = etDeliveryAddress.text.toString().trim()
                if (typed.isNotEmpty()) checkDeliveryZone(null, null, typed)
            }
        }
        btnPlaceOrder = view.findViewById(R.id.btnPlaceOrder)
        progressBar = view.findViewById(R.id.progressBar)
        tvLoginNeeded = view.findViewById(R.id.tvLoginNeeded)
        btnLogin = view.findViewById(R.id.btnGoToLogin)

        // Order summary
        val cartItems = CartManager.items.value
        // The total is kept in paise. Dividing by 100.0 and formatting with %,.0f rounds to whole
        // rupees with grouping: 123456 paise becomes 1234.56 and shows as ₹1,235.
        val total = CartManager.totalPaise
        tvTotal.text = "₹%,.0f".format(total / 100.0)
        // Counts units, not lines, and names at most two products, each cut to 20 characters.
        // Lines with quantities 2, 1 and 4 show as "7 items • A, B +1 more".
        tvItemSummary.text =
            "${cartItems.sumOf { it.quantity }} items • " +
                    cartItems.take(2).joinToString(", ") { it.productName.take(20) } +
                    if (cartItems.size > 2) " +${cartItems.size - 2} more" else ""

        // Payment radio group — show/hide UPI + wallet panels
        rgPayment.setOnCheckedChangeListener { _, id ->
            cardUpi.visibility    = if (id == R.id.rbUpi)    View.VISIBLE else View.GONE
            cardWallet.visibility = if (id == R.id.rbWallet) View.VISIBLE else View.GONE
        }

        btnPlaceOrder.setOnClickListener { validateAndPlaceOrder() }
        // The login screen is opened with a flag saying it came from checkout. Login state here is
        // computed only in loadCheckoutData, which runs from onViewCreated.
        btnLogin.setOnClickListener {
            startActivity(Intent(requireContext(), GuestAuthActivity::class.java).apply {
                putExtra("from_checkout", true)
            })
        }

        loadCheckoutData()
    }

    /**
     * Stops a pending fresh-location request so its callback does not run after the views are
     * gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        locationUpdater?.let { fusedLocation.removeLocationUpdates(it) }
    }

    /**
     * Only fine permission is checked here. When just coarse is granted, both are requested again,
     * and the launcher callback goes on to capture if either is granted.
     */
    private fun requestLocation() {
        val fine = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION)
        if (fine == PackageManager.PERMISSION_GRANTED) captureLocation()
        else locationPermission.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    /**
     * Rechecks both permissions and returns quietly if neither is held. It tries the cached last
     * location first, and falls back to a one-shot fresh request when that is null or the lookup
     * fails.
     */
    @Suppress("MissingPermission")
    private fun captureLocation() {
        val fine   = Manifest.permission.ACCESS_FINE_LOCATION
        val coarse = Manifest.permission.ACCESS_COARSE_LOCATION
        val hasFine   = ContextCompat.checkSelfPermission(requireContext(), fine)   == PackageManager.PERMISSION_GRANTED
        val hasCoarse = ContextCompat.checkSelfPermission(requireContext(), coarse) == PackageManager.PERMISSION_GRANTED
        if (!hasFine && !hasCoarse) return

        tvLocationStatus.visibility = View.VISIBLE
        tvLocationStatus.text = "📍 Getting your location..."

        fusedLocation.lastLocation
            .addOnSuccessListener { loc ->
                if (loc != null) {
                    applyLocation(loc.latitude, loc.longitude)
                } else {
                    // A null last location is normal when no recent fix exists, for example after
                    // location was just turned on.
                    requestFreshLocation()
                }
            }
            .addOnFailureListener { e ->
                android.util.Log.e("CheckoutLocation", "lastLocation failed: ${e.message}", e)
                requestFreshLocation()
            }
    }

    /**
     * Asks for a single high-accuracy fix with no interval delay. The callback removes itself
     * after the first result, and a 20-second timer cancels the request if no fix comes.
     */
    @Suppress("MissingPermission")
    private fun requestFreshLocation() {
        tvLocationStatus.text = "📍 Getting precise GPS location (may take a few seconds)..."
        try {
            val request = LocationRequest.create().apply {
                priority     = LocationRequest.PRIORITY_HIGH_ACCURACY
                numUpdates   = 1
                interval     = 0L
            }
            // On a result, the callback unregisters itself first so no second update arrives. A
            // result without a location shows the failure text.
            val updater = object : LocationCallback() {
                override fun onLocationResult(result: LocationResult) {
                    fusedLocation.removeLocationUpdates(this)
                    val loc = result.lastLocation
                    if (loc != null) applyLocation(loc.latitude, loc.longitude)
                    else showLocationFailure()
                }
            }
            // A null Looper delivers the callback on the calling thread's looper, which here is
            // the main thread, so the callback can touch views directly. The request is also
            // removed when the view is destroyed.
            fusedLocation.requestLocationUpdates(request, updater, null)
            // Stored so that onDestroyView can cancel this request if the view goes away before a
            // fix or the timeout.
            locationUpdater = updater

            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                // The 20-second timeout always ends the request. It uses a stored latitude as its
                // only sign that a fix arrived, so if any location was applied earlier, even from
                // a previous tap, it does not show the failure text.
                fusedLocation.removeLocationUpdates(updater)
                if (capturedLat == null) showLocationFailure()
            }, 20_000L)
        } catch (e: Exception) {
            android.util.Log.e("CheckoutLocation", "GPS request failed: ${e.javaClass.simpleName}: ${e.message}", e)
            showLocationFailure()
        }
    }

    /**
     * Stores the fix, shows it rounded to five decimals (12.3456789 shows as 12.34568), and makes
     * the status text open a map. It then re-runs the zone check with the coordinates plus
     * whatever address is typed.
     */
    private fun applyLocation(lat: Double, lon: Double) {
        capturedLat = lat
        capturedLon = lon
        val latStr = "%.5f".format(lat)
        val lonStr = "%.5f".format(lon)
        tvLocationStatus.text = "✅ Location captured ($latStr, $lonStr) — tap to verify on map"
        tvLocationStatus.setOnClickListener {
            try {
                // The geo URI uses the full-precision doubles, not the rounded strings shown on
                // screen.
                val uri = android.net.Uri.parse("geo:$lat,$lon?q=$lat,$lon")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            } catch (_: Exception) {
                Toast.makeText(requireContext(), "No map app found to open this", Toast.LENGTH_SHORT).show()
            }
        }
        checkDeliveryZone(lat, lon, etDeliveryAddress.text.toString().trim())
    }

    private fun showLocationFailure() {
        tvLocationStatus.text = "⚠️ Could not get GPS signal. Please make sure Location is turned ON in your phone settings, or type your address below."
    }

    /**
     * Called both on address focus loss and after each location fix. The server reply decides the
     * warning text and whether ordering is allowed.
     */
    private fun checkDeliveryZone(lat: Double?, lon: Double?, address: String) {
        // A location that arrives after the view is gone has nothing left to check.
        val owner = viewLifecycleOwnerLiveData.value ?: return
        // Each call starts its own coroutine on the view lifecycle, so two checks in flight can
        // finish in either order, and the later reply sets the final state.
        owner.lifecycleScope.launch {
            try {
                // Sends coordinates, address or both, whichever the caller has. Either coordinate
                // may be null.
                val res = ShopClient.get().checkDelivery(
                    com.garravan.data.remote.CheckDeliveryRequest(lat = lat, lon = lon, address = address)
                )
                if (res.isSuccessful) {
                    val body = res.body()
                    // Three outcomes. An explicit inZone == false blocks ordering. A zone
                    // (zoneType other than "none") with inZone shows a green note. Anything else, including a null body or
                    // checks turned off, hides the note and re-enables the button. A
                    // non-successful HTTP response changes nothing, so the previous state stays.
                    if (body?.inZone == false) {
                        tvDeliveryZoneWarning.visibility = View.VISIBLE
                        tvDeliveryZoneWarning.text = "❌ ${body.message}"
                        tvDeliveryZoneWarning.setTextColor(resources.getColor(android.R.color.holo_red_dark, null))
                        btnPlaceOrder.isEnabled = false
                    } else if (body != null && body.zoneType != "none" && body.inZone == true) {
                        tvDeliveryZoneWarning.visibility = View.VISIBLE
                        tvDeliveryZoneWarning.text = "✅ ${body.message}"
                        tvDeliveryZoneWarning.setTextColor(resources.getColor(android.R.color.holo_green_dark, null))
                        btnPlaceOrder.isEnabled = true
                    } else {
                        tvDeliveryZoneWarning.visibility = View.GONE
                        btnPlaceOrder.isEnabled = true
                    }
                }
            } catch (e: Exception) {
                android.util.Log.e("AgriVitte", "Zone check error: ${e.message}")
                // A thrown error, such as a network failure, re-enables ordering so that a failed
                // check never blocks checkout.
                btnPlaceOrder.isEnabled = true
            }
        }
    }

    /**
     * Runs its steps in sequence in one coroutine. First login state and visibility, then wallet
     * balance for logged-in users, then UPI info and Razorpay settings, which load even when
     * logged out.
     */
    private fun loadCheckoutData() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val repo = AppModule.getRepository(requireContext())
                val uid  = repo.getCachedUid()
                // An empty cached uid is the only sign of being logged out. Logged-out users see
                // the login prompt instead of the payment options and order button.
                isLoggedIn = uid.isNotEmpty()

                tvLoginNeeded.visibility = if (!isLoggedIn) View.VISIBLE else View.GONE
                btnLogin.visibility      = if (!isLoggedIn) View.VISIBLE else View.GONE
                rgPayment.visibility     = if (isLoggedIn)  View.VISIBLE else View.GONE
                btnPlaceOrder.visibility = if (isLoggedIn)  View.VISIBLE else View.GONE

                if (isLoggedIn) {
                    // Wallet balance
                    val wallet = repo.getWalletBalance(uid)
                    // A failed wallet lookup leaves the balance text as laid out, with no error
                    // shown.
                    wallet.onSuccess {
                        // The balance is in paise and is shown rounded to whole rupees, as the
                        // total is.
                        tvWalletBal.text = "Balance: ₹%,.0f".format(it.balance / 100.0)
                    }
                }

                // UPI info
                try {
                    val upiRes = ShopClient.get().getUpiInfo()
                    // body() is null for a non-2xx response, which leaves upiInfo null and hides
                    // UPI below.
                    upiInfo = upiRes.body()
                } catch (e: Exception) {
                    android.util.Log.e("Checkout", "UPI load error: ${e.message}")
                }

                // UPI is offered only when the server says it is available and gives a non-empty
                // UPI ID. Otherwise the option is disabled and hidden.
                if (upiInfo != null && upiInfo?.available == true && !upiInfo?.upiId.isNullOrEmpty()) {
                    rbUpi.visibility = View.VISIBLE
                    rbUpi.isEnabled  = true
                    rbUpi.text       = "📱 UPI / GPay"
                    tvUpiId.text     = "UPI ID: ${upiInfo!!.upiId}"
                    // The payee name falls back to the seller name when the UPI name is empty.
                    tvUpiName.text   = "Pay to: ${upiInfo!!.upiName.ifEmpty { upiInfo!!.sellerName }}"
                    tvUpiHint.text   = "Pay via any UPI app → enter transaction ID below"
                    android.util.Log.d("Checkout", "UPI available: ${upiInfo?.upiId}")
                } else {
                    rbUpi.isEnabled   = false
                    rbUpi.visibility  = View.GONE
                    android.util.Log.d("Checkout", "UPI not available")
                }

                // Razorpay is shown only when the show_razorpay setting is exactly the string "1".
                // A missing key, a missing body, any other value or a thrown error hides it.
                try {
                    val settings = com.garravan.data.remote.ApiClient.api.getAppSettings()
                    val showRazorpay = settings.body()?.get("show_razorpay") == "1"
                    razorpayEnabled  = showRazorpay
                    rbRazorpay.visibility = if (showRazorpay) View.VISIBLE else View.GONE
                } catch (e: Exception) {
                    android.util.Log.e("Checkout", "Razorpay settings load error: ${e.message}")
                    rbRazorpay.visibility = View.GONE
                }

            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Checks run in a fixed order: login, non-empty cart, payment type, then a UPI reference if
     * UPI is chosen. Only after all pass does it ask for confirmation.
     */
    private fun validateAndPlaceOrder() {
        if (!isLoggedIn) {
            Toast.makeText(requireContext(), "Please login to place order", Toast.LENGTH_SHORT).show()
            return
        }
        if (CartManager.itemCount == 0) {
            Toast.makeText(requireContext(), "Cart is empty", Toast.LENGTH_SHORT).show()
            return
        }
        // An unchecked group returns -1, so nothing selected counts as cash on delivery.
        val payType = when (rgPayment.checkedRadioButtonId) {
            R.id.rbWallet    -> "WALLET"
            R.id.rbUpi       -> "UPI"
            R.id.rbRazorpay  -> "RAZORPAY"
            else             -> "CASH"
        }
        // For UPI, the user must pay outside the app first and then enter the transaction ID. A
        // blank ID marks the field and stops here.
        if (payType == "UPI" && etUpiRef.text.toString().trim().isEmpty()) {
            etUpiRef.error = "Enter UPI transaction ID after payment"
            return
        }

        val payLabel = when (payType) {
            "WALLET"   -> "Wallet (balance deducted)"
            "UPI"      -> "UPI — ${upiInfo?.upiId}"
            "CASH"     -> "Cash on delivery"
            "RAZORPAY" -> "Card / Netbanking (Razorpay)"
            else       -> payType
        }

        // The dialog reads the count and total from the cart when it opens. The order itself is
        // built from the cart again when Place Order is tapped.
        AlertDialog.Builder(requireContext())
            .setTitle("Confirm Order")
            .setMessage(
                "Items: ${CartManager.itemCount}\n" +
                        "Total: ₹${String.format("%,.0f", CartManager.totalPaise / 100.0)}\n" +
                        "Payment: $payLabel\n\n" +
                        "Place this order?"
            )
            .setPositiveButton("Place Order") { _, _ -> placeOrder(payType) }
            .setNegativeButton("Cancel", null)
            .show()
    }

    /**
     * Razorpay goes to its own two-step flow. Every other payment type is one place-order request
     * built from the current cart and form fields.
     */
    private fun placeOrder(payType: String) {
        if (payType == "RAZORPAY") {
            placeOrderThenStartRazorpay()
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The button is disabled for the whole request and re-enabled in finally, so a double
            // tap cannot send two orders.
            btnPlaceOrder.isEnabled = false
            progressBar.visibility  = View.VISIBLE
            try {
                val items = CartManager.items.value.map {
                    OrderItem(it.productId, it.productName, it.pricePaise, it.quantity, it.unit)
                }
                // The UPI reference field is sent for every payment type, so it may be empty or
                // hold text typed before switching away from UPI.
                val res = ShopClient.get().placeOrder(PlaceOrderRequest(
                    items         = items,
                    totalPaise    = CartManager.totalPaise,
                    paymentType   = payType,
                    upiRef        = etUpiRef.text.toString().trim(),
                    notes         = etNotes.text.toString().trim(),
                    deliveryLat   = capturedLat,
                    deliveryLon   = capturedLon,
                    deliveryAddress = etDeliveryAddress.text.toString().trim()
                ))
                // Success needs both an HTTP 2xx status and success == true in the body. Only then
                // is the cart cleared and the success dialog shown.
                if (res.isSuccessful && res.body()?.success == true) {
                    val orderId = res.body()!!.orderId
                    CartManager.clear()
                    showOrderSuccess(orderId, payType)
                } else {
                    // The error text comes from the "error" field of the JSON error body. A
                    // missing body, a missing field or non-JSON text all give "Order failed".
                    val errMsg = try {
                        JSONObject(res.errorBody()?.string() ?: "{}").optString("error", "Order failed")
                    } catch (_: Exception) {
                        "Order failed"
                    }
                    Toast.makeText(requireContext(), errMsg, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                // Network or parsing errors show their message, and the cart is kept so the user
                // can try again.
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                btnPlaceOrder.isEnabled = true
                progressBar.visibility  = View.GONE
            }
        }
    }

    /**
     * Creates a shop order once, then a Razorpay order for it, and opens checkout. A failure at
     * either step shows a toast, and finally re-enables the button.
     */
    private fun placeOrderThenStartRazorpay() {
        viewLifecycleOwner.lifecycleScope.launch {
            btnPlaceOrder.isEnabled = false
            progressBar.visibility  = View.VISIBLE
            try {
                // A shop order made on an earlier tap, whose Razorpay order then failed, is reused,
                // so a retry does not leave a duplicate order behind.
                if (pendingRazorpayOrderId.isEmpty()) {
                    val items = CartManager.items.value.map {
                        OrderItem(it.productId, it.productName, it.pricePaise, it.quantity, it.unit)
                    }
                    // Razorpay orders always carry an empty UPI reference, whatever the UPI field
                    // holds.
                    val orderRes = ShopClient.get().placeOrder(PlaceOrderRequest(
                        items           = items,
                        totalPaise      = CartManager.totalPaise,
                        paymentType     = "RAZORPAY",
                        upiRef          = "",
                        notes           = etNotes.text.toString().trim(),
                        deliveryAddress = etDeliveryAddress.text.toString().trim(),
                        deliveryLat     = capturedLat,
                        deliveryLon     = capturedLon
                    ))

                    if (!orderRes.isSuccessful || orderRes.body()?.success != true) {
                        val err = try {
                            JSONObject(orderRes.errorBody()?.string() ?: "{}").optString("error", "Order failed")
                        } catch (_: Exception) {
                            "Order failed"
                        }
                        Toast.makeText(requireContext(), err, Toast.LENGTH_LONG).show()
                        // Returning from launch still runs the finally block, so the button and
                        // progress bar are restored.
                        return@launch
                    }

                    // Saved before the Razorpay order is created, so a failure at the next step
                    // keeps this ID for reuse.
                    pendingRazorpayOrderId = orderRes.body()!!.orderId
                }
                val orderId = pendingRazorpayOrderId

                // The amount is taken from the current cart total at this moment, not from the
                // saved shop order.
                val rzpRes = com.garravan.data.remote.ApiClient.api.createRazorpayOrder(
                    com.garravan.data.remote.RazorpayOrderRequest(
                        amountPaise  = CartManager.totalPaise,
                        shopOrderId  = orderId
                    )
                )

                if (rzpRes.isSuccessful && rzpRes.body()?.success == true) {
                    val rzpData = rzpRes.body()!!
                    // The cart is cleared once both orders exist, before checkout opens. If this
                    // step fails, the shop order created above remains, the cart is kept, and
                    // another tap reuses that order.
                    CartManager.clear()
                    openRazorpayCheckout(rzpData, orderId)
                } else {
                    // A non-2xx reply takes its message from the JSON error body, falling back to
                    // a message with the HTTP code. A 2xx reply with success false uses the body's
                    // own error field.
                    val rzpErr = if (!rzpRes.isSuccessful) {
                        try {
                            val raw = rzpRes.errorBody()?.string() ?: "{}"
                            JSONObject(raw).optString("error", "Could not start Razorpay payment")
                        } catch (_: Exception) {
                            "Could not start Razorpay payment (HTTP ${rzpRes.code()})"
                        }
                    } else {
                        rzpRes.body()?.error ?: "Could not start Razorpay payment"
                    }
                    Toast.makeText(requireContext(), rzpErr, Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                btnPlaceOrder.isEnabled = true
                progressBar.visibility  = View.GONE
            }
        }
    }

    /**
     * Sets the key and builds the payment options from the server's Razorpay order. The amount,
     * currency and order ID all come from that response, so the payment is tied to the order the
     * server created.
     */
    private fun openRazorpayCheckout(
        rzp: com.garravan.data.remote.RazorpayOrderResponse,
        shopOrderId: String
    ) {
        // Any exception while setting up or opening checkout shows an instructional dialog instead
        // of crashing.
        try {
            val checkout = Checkout()
            checkout.setKeyID(rzp.key_id)
            val options = JSONObject().apply {
                put("name", "AgriMart")
                put("description", "Fertilizer Purchase")
                put("order_id", rzp.razorpay_order_id)
                put("amount", rzp.amount)
                put("currency", rzp.currency)
                put("theme", JSONObject().apply { put("color", "#1A5C2E") })
            }
            checkout.open(requireActivity(), options)
        } catch (e: Exception) {
            // Razorpay SDK not added yet in build.gradle
            AlertDialog.Builder(requireContext())
                .setTitle("Razorpay SDK Required")
                .setMessage("Add to app/build.gradle:\n\nimplementation 'com.razorpay:checkout:1.6.33'\n\nThen rebuild the app.")
                .setPositiveButton("OK", null)
                .show()
        }
    }

    /**
     * Receives the Razorpay payment result. pendingRazorpayOrderId must already have been set by
     * placeOrderThenStartRazorpay, and if it was not, an empty shop order ID is sent. Success needs
     * both an HTTP 2xx status and success == true in the body.
     */
    fun verifyRazorpayPayment(paymentId: String, razorpayOrderId: String, signature: String) {
        // Only the progress bar is shown during verification. The place order button is left as it
        // is.
        viewLifecycleOwner.lifecycleScope.launch {
            progressBar.visibility = View.VISIBLE
            try {
                val res = com.garravan.data.remote.ApiClient.api.verifyRazorpayPayment(
                    com.garravan.data.remote.RazorpayVerifyRequest(
                        razorpay_order_id   = razorpayOrderId,
                        razorpay_payment_id = paymentId,
                        razorpay_signature  = signature,
                        shopOrderId      = pendingRazorpayOrderId
                    )
                )
                if (res.isSuccessful && res.body()?.success == true) {
                    // The success dialog shows the saved shop order ID, not the Razorpay order ID.
                    showOrderSuccess(pendingRazorpayOrderId, "RAZORPAY")
                } else {
                    Toast.makeText(requireContext(), "Payment verification failed. Contact support.", Toast.LENGTH_LONG).show()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Verification error: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }

    /**
     * Picks a message for each payment type. The dialog cannot be cancelled, so the user leaves it
     * only through its button.
     */
    private fun showOrderSuccess(orderId: String, payType: String) {
        val msg = when (payType) {
            "WALLET"   -> "Payment deducted from wallet.\n\nCollect your fertilizer from the seller."
            "UPI"      -> "UPI payment recorded.\n\nSeller will verify and confirm your order."
            "CASH"     -> "Cash on delivery selected.\n\nPay when you collect from seller."
            "RAZORPAY" -> "Payment successful via Razorpay.\n\nYour order is confirmed — collect from the seller."
            else       -> "Order placed successfully."
        }
        AlertDialog.Builder(requireContext())
            .setTitle("✅ Order Placed!")
            .setMessage("Order ID: $orderId\n\n$msg")
            .setCancelable(false)
            .setPositiveButton("View My Orders") { _, _ ->
                try {
                    // If navigation throws, for example when the action is not valid from the
                    // current destination, it falls back to a back press.
                    Navigation.findNavController(requireView())
                        .navigate(R.id.action_checkout_to_orders)
                } catch (_: Exception) { requireActivity().onBackPressed() }
            }
            .show()
    }
}
