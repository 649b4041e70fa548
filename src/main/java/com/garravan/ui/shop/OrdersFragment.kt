/*
 * Shows the signed-in user's orders in a list and opens a detail dialog when a row is tapped.
 * Views are bound in onViewCreated. After that, loadOrders runs on creation, on every resume and
 * on swipe-to-refresh. Each load checks the cached uid, fetches orders from the shop client, and
 * installs a new OrderAdapter whose click callback calls showOrderDetail.
 */
package com.garravan.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.R
import com.garravan.data.remote.OrderResponse
import com.garravan.data.remote.ShopClient
import com.garravan.di.AppModule
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class OrdersFragment : Fragment() {

    /**
     * These are assigned in onViewCreated, and loadOrders reads them, so it must not run before
     * that.
     */
    private lateinit var rvOrders: androidx.recyclerview.widget.RecyclerView
    private lateinit var tvEmpty:  android.widget.TextView
    private lateinit var progressBar: android.widget.ProgressBar
    private lateinit var swipeRefresh: SwipeRefreshLayout
    private lateinit var tvLoginMsg: android.widget.TextView

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?) =
        i.inflate(R.layout.fragment_orders, c, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvOrders      = view.findViewById(R.id.rvOrders)
        tvEmpty       = view.findViewById(R.id.tvEmpty)
        progressBar   = view.findViewById(R.id.progressBar)
        swipeRefresh  = view.findViewById(R.id.swipeRefresh)
        tvLoginMsg    = view.findViewById(R.id.tvLoginMsg)

        rvOrders.layoutManager = LinearLayoutManager(requireContext())
        swipeRefresh.setOnRefreshListener { loadOrders() }
        loadOrders()
    }

    /**
     * Fetches again each time the fragment returns to the foreground, on top of the load started
     * in onViewCreated.
     */
    override fun onResume() { super.onResume(); loadOrders() }

    private fun loadOrders() {
        // Runs in the view lifecycle scope, so the coroutine is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progressBar.visibility = View.VISIBLE
                val repo = AppModule.getRepository(requireContext())
                val uid  = repo.getCachedUid()
                // Orders are only available to a signed-in user
                if (uid.isEmpty()) {
                    tvLoginMsg.visibility = View.VISIBLE
                    tvEmpty.visibility    = View.GONE
                    rvOrders.visibility   = View.GONE
                    // Returning here still runs the finally block, which hides the progress bar
                    // and stops the refresh spinner.
                    return@launch
                }
                tvLoginMsg.visibility = View.GONE

                val resp   = ShopClient.get().getMyOrders()
                // A null body is treated as no orders, so the empty-state text is shown.
                val orders = resp.body() ?: emptyList()
                tvEmpty.visibility  = if (orders.isEmpty()) View.VISIBLE else View.GONE
                rvOrders.visibility = if (orders.isEmpty()) View.GONE else View.VISIBLE
                rvOrders.adapter    = OrderAdapter(orders) { order -> showOrderDetail(order) }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // Any other failure becomes a short toast, while cancellation is rethrown above so
                // leaving the screen shows no error.
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility    = View.GONE
                swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun showOrderDetail(order: OrderResponse) {
        // Each line total is pricePaise × quantity / 100, in whole rupees with default-locale
        // grouping: for example 125000 paise × 3 becomes 3750.0, shown as "3,750".
        val items = order.items.joinToString("\n") { "• ${it.productName} × ${it.quantity} = ₹${String.format("%,.0f", it.pricePaise * it.quantity / 100.0)}" }
        // If a location is shared but the address is empty, the dialog shows "GPS location shared"
        // instead.
        val deliveryInfo = if (order.hasDeliveryLocation)
            "\nDelivery: ${order.deliveryAddress.ifEmpty { "GPS location shared" }}\n"
        else "\nDelivery: Not provided\n"
        // The title shows at most the first 12 characters of the id, and Date reads placedAt as
        // epoch milliseconds.
        AlertDialog.Builder(requireContext())
            .setTitle("Order: ${order.orderId.take(12)}")
            .setMessage(
                "Status : ${order.statusLabel}\n" +
                "Payment: ${order.paymentType} (${order.paymentStatus})\n" +
                "Total  : ${order.totalFormatted}\n" +
                deliveryInfo +
                "\nItems:\n$items\n\n" +
                "Placed : ${SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault()).format(Date(order.placedAt))}"
            )
            .setPositiveButton("Close", null)
            .show()
    }
}
