/*
 * Shows the seller's orders from the shop API in a RecyclerView and lets the seller act on each
 * order through dialogs. loadOrders fetches the list, puts in a fresh OrderAdapter and switches
 * between the list and the empty text. Tapping a row opens an action menu built from the order's
 * payment and order status. Each choice leads to UPI verification, a status change, delivery
 * assignment, the location view or details, and every server write reloads the list afterward. All
 * requests run in the view lifecycle scope, and the lateinit views must be bound in onViewCreated
 * before any load starts.
 */
package com.garravan.ui.shop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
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
import com.garravan.data.remote.OrderResponse
import com.garravan.data.remote.ShopClient
import com.garravan.data.remote.UpdateOrderStatusRequest
import com.garravan.data.remote.VerifyUpiRequest
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class SellerOrdersFragment : Fragment() {

    private lateinit var rvOrders: RecyclerView
    private lateinit var tvEmpty: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
        i.inflate(R.layout.fragment_orders, c, false)

    /**
     * Views are bound before the first loadOrders call because the coroutine touches them all.
     * When the screen first appears, both this method and onResume start a load, so two requests
     * run.
     */
    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        rvOrders     = v.findViewById(R.id.rvOrders)
        tvEmpty      = v.findViewById(R.id.tvEmpty)
        progressBar  = v.findViewById(R.id.progressBar)
        swipeRefresh = v.findViewById(R.id.swipeRefresh)
        rvOrders.layoutManager = LinearLayoutManager(requireContext())
        swipeRefresh.setOnRefreshListener { loadOrders() }
        loadOrders()
    }

    override fun onResume() { super.onResume(); loadOrders() }

    /**
     * Each call starts an independent coroutine. Overlapping refreshes are not merged, and the
     * last one to finish sets the adapter.
     */
    private fun loadOrders() {
        // The view lifecycle scope cancels the request when the view is destroyed. This keeps the
        // coroutine from touching views that are gone.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progressBar.visibility = View.VISIBLE
                val resp = ShopClient.get().getSellerOrders()
                // A missing body is treated as an empty list, so the empty text appears instead of
                // an error toast.
                val orders = resp.body() ?: emptyList()
                tvEmpty.visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
                rvOrders.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
                // The whole adapter is replaced on every load rather than updated in place, and
                // row taps go to the action menu.
                rvOrders.adapter = OrderAdapter(orders) { showSellerOrderActions(it) }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // This cleanup runs on success, failure and cancellation, so the spinner and swipe
                // indicator never stay on.
                progressBar.visibility = View.GONE
                swipeRefresh.isRefreshing = false
            }
        }
    }

    /**
     * Builds the menu from the order's state, then dispatches on the chosen label's text. Each
     * label here must match its branch in the when exactly, or tapping it does nothing. For
     * example, a PLACED UPI order with PENDING payment and no location gets Verify, Dispatch,
     * Assign and Details.
     */
    private fun showSellerOrderActions(order: OrderResponse) {
        val actions = mutableListOf<String>()
        if (order.paymentType == "UPI" && order.paymentStatus == "PENDING")
            actions.add("✅ Verify UPI Payment")
        // Dispatch is offered from PLACED or CONFIRMED, and Delivered only from DISPATCHED, so
        // status moves forward one step per tap.
        if (order.orderStatus == "PLACED" || order.orderStatus == "CONFIRMED")
            actions.add("📦 Mark as Dispatched")
        if (order.orderStatus == "DISPATCHED")
            actions.add("✓ Mark as Delivered")
        if (order.hasDeliveryLocation)
            actions.add("📍 View Delivery Location")
        // Delivery assignment — always available
        actions.add(if (order.hasAssignedDelivery) "🧑‍✈️ Reassign Delivery Person"
                    else                           "🧑‍✈️ Assign Delivery Person")
        actions.add("📋 View Details")

        // take(12) shortens long ids for the title, and an id shorter than 12 characters is shown
        // whole.
        AlertDialog.Builder(requireContext())
            .setTitle("Order: ${order.orderId.take(12)}")
            .setItems(actions.toTypedArray()) { _, w ->
                when (actions[w]) {
                    "✅ Verify UPI Payment"       -> verifyUpi(order)
                    "✓ Mark as Delivered"          -> updateStatus(order.orderId, "DELIVERED")
                    "📦 Mark as Dispatched"        -> updateStatus(order.orderId, "DISPATCHED")
                    "📍 View Delivery Location"    -> showDeliveryLocation(order)
                    "🧑‍✈️ Assign Delivery Person", "🧑‍✈️ Reassign Delivery Person"
                                                  -> showAssignDeliveryDialog(order)
                    "📋 View Details"              -> showDetails(order)
                }
            }.setNegativeButton("Close", null).show()
    }

    /**
     * The two fields are prefilled with the current assignment. Save sends the trimmed values, and
     * an empty name is reported to the user as a cleared assignment.
     */
    private fun showAssignDeliveryDialog(order: OrderResponse) {
        val ctx = requireContext()
        val layout = LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(48, 24, 48, 8)
        }
        val etName = TextInputEditText(ctx).apply {
            hint = "Delivery person's name"
            setText(order.assignedDeliveryName)
            setPadding(0, 8, 0, 8)
        }
        val etPhone = TextInputEditText(ctx).apply {
            hint = "Phone number (optional)"
            setText(order.assignedDeliveryPhone)
            inputType = android.text.InputType.TYPE_CLASS_PHONE
            setPadding(0, 8, 0, 0)
        }
        layout.addView(etName)
        layout.addView(etPhone)

        // The request is built only when Save is tapped, from the text in the fields at that
        // moment.
        val builder = AlertDialog.Builder(ctx)
            .setTitle("🧑‍✈️ Assign Delivery Person")
            .setMessage("Who is delivering order #${order.orderId.take(12)}?")
            .setView(layout)
            .setPositiveButton("Save") { _, _ ->
                val name  = etName.text.toString().trim()
                val phone = etPhone.text.toString().trim()
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ShopClient.get().assignDelivery(order.orderId,
                            com.garravan.data.remote.AssignDeliveryRequest(name, phone))
                        loadOrders()
                        // The captured ctx is used for the toast instead of requireContext.
                        Toast.makeText(ctx,
                            if (name.isEmpty()) "Delivery assignment cleared"
                            else "✅ Assigned to $name",
                            Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(ctx, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Cancel", null)

        // Clear is offered only when someone is already assigned. It sends two empty strings,
        // which is the same request as saving with both fields blank.
        if (order.hasAssignedDelivery) {
            builder.setNeutralButton("Clear") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ShopClient.get().assignDelivery(order.orderId,
                            com.garravan.data.remote.AssignDeliveryRequest("", ""))
                        loadOrders()
                        Toast.makeText(ctx, "Delivery assignment cleared", Toast.LENGTH_SHORT).show()
                    } catch (e: Exception) {
                        Toast.makeText(ctx, "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
        builder.show()
    }

    /**
     * The address is shown when non-empty, and GPS only when both coordinates exist. The fallback
     * text appears only when the address and the coordinates are both missing.
     */
    private fun showDeliveryLocation(order: OrderResponse) {
        val msg = buildString {
            append("Customer: ${order.userName} (${order.userPhone})\n\n")
            val addr = order.deliveryAddress
            if (addr.isNotEmpty()) append("Address:\n$addr\n\n")
            val lat = order.deliveryLat
            val lon = order.deliveryLon
            if (lat != null && lon != null) {
                // Five decimals are kept, so a latitude of 12.9716 prints as 12.97160.
                append("GPS: ${"%.5f".format(lat)}, ${"%.5f".format(lon)}")
            } else {
                if (order.deliveryAddress.isEmpty())
                    append("No delivery location was provided for this order.")
            }
        }
        val builder = AlertDialog.Builder(requireContext())
            .setTitle("📍 Delivery Location")
            .setMessage(msg)
            .setNegativeButton("Close", null)

        // The Maps button is added only when mapsUrl is non-null.
        order.mapsUrl?.let { url ->
            builder.setPositiveButton("🗺️ Open in Maps") { _, _ ->
                try {
                    // Without an app that can handle the URI, startActivity throws, and that is
                    // caught here as a toast.
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) {
                    Toast.makeText(requireContext(), "No map app found", Toast.LENGTH_SHORT).show()
                }
            }
        }
        builder.show()
    }

    /**
     * Yes sends true and reports the HTTP outcome. Not Received sends false and only reloads, with
     * no success toast. Later dismisses the dialog without any request.
     */
    private fun verifyUpi(order: OrderResponse) {
        AlertDialog.Builder(requireContext())
            .setTitle("Verify UPI Payment")
            .setMessage("Customer: ${order.userName}\nAmount: ${order.totalFormatted}\nUPI Ref: ${order.upiRef.ifEmpty { "Not provided" }}\n\nDid you receive this payment?")
            .setPositiveButton("✅ Yes, Received") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        val resp = ShopClient.get().verifyUpiPayment(order.orderId,
                            VerifyUpiRequest(true))
                        loadOrders()
                        // The list reloads even when the server rejects the request. The toast
                        // then shows the HTTP code, for example "Verification failed (HTTP 409)".
                        Toast.makeText(requireContext(), if (resp.isSuccessful) "✅ Payment verified" else "Verification failed (HTTP ${resp.code()})", Toast.LENGTH_SHORT).show()
                    } catch (e: CancellationException) { throw e
                    } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("❌ Not Received") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ShopClient.get().verifyUpiPayment(order.orderId,
                            VerifyUpiRequest(false))
                        loadOrders()
                    } catch (e: CancellationException) { throw e
                    } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNeutralButton("Later", null).show()
    }

    /**
     * Sends the new status, then reloads whether or not it succeeded, so the rows always reflect
     * the server. Failures that come back as HTTP errors show their code, while thrown exceptions
     * show their message.
     */
    private fun updateStatus(orderId: String, status: String) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val resp = ShopClient.get().updateOrderStatus(orderId, UpdateOrderStatusRequest(status))
                loadOrders()
                Toast.makeText(requireContext(), if (resp.isSuccessful) "✓ Status updated" else "Update failed (HTTP ${resp.code()})", Toast.LENGTH_SHORT).show()
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
        }
    }

    /**
     * A non-empty address takes precedence over GPS in the delivery line. A GPS-only order points
     * the seller to the location action instead.
     */
    private fun showDetails(order: OrderResponse) {
        // Each item becomes a line like "• Rice × 2", and an order with no items leaves the Items
        // section empty.
        val items = order.items.joinToString("\n") { "• ${it.productName} × ${it.quantity}" }
        val deliveryLine = when {
            order.deliveryAddress.isNotEmpty() ->
                "\nDelivery: ${order.deliveryAddress}\n"
            order.hasDeliveryLocation ->
                "\nDelivery: GPS location only (see 📍 View Delivery Location)\n"
            else ->
                "\nDelivery: Not provided\n"
        }
        AlertDialog.Builder(requireContext())
            .setTitle("Order Details")
            .setMessage(
                "Customer: ${order.userName} (${order.userPhone})\n" +
                "Payment : ${order.paymentType} — ${order.paymentStatus}\n" +
                "Status  : ${order.statusLabel}\n" +
                "Total   : ${order.totalFormatted}\n" +
                deliveryLine +
                "\nItems:\n$items"
            )
            .setPositiveButton("Close", null).show()
    }
}
