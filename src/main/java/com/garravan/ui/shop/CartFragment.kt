/*
 * Shows the shared cart held by CartManager as a list, with a total, an item count and checkout
 * and clear buttons. onViewCreated binds the views and then collects CartManager.items for as long
 * as the view lives, so each new cart list is drawn by updateUI. Row buttons and the clear dialog
 * write back to CartManager, and the changed list returns to updateUI through that collector.
 * updateUI uses the lateinit views, so it must not run before onViewCreated has bound them.
 */
package com.garravan.ui.shop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.CartItem
import kotlinx.coroutines.launch

class CartFragment : Fragment() {

    private lateinit var rvCart:       RecyclerView
    private lateinit var tvEmpty:      TextView
    private lateinit var tvTotal:      TextView
    private lateinit var tvItemCount:  TextView
    private lateinit var btnCheckout:  Button
    private lateinit var btnClear:     Button

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View =
        i.inflate(R.layout.fragment_cart, c, false)

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)

        rvCart      = v.findViewById(R.id.rvCart)
        tvEmpty     = v.findViewById(R.id.tvEmpty)
        tvTotal     = v.findViewById(R.id.tvTotal)
        tvItemCount = v.findViewById(R.id.tvItemCount)
        btnCheckout = v.findViewById(R.id.btnCheckout)
        btnClear    = v.findViewById(R.id.btnClearCart)

        rvCart.layoutManager = LinearLayoutManager(requireContext())

        btnCheckout.setOnClickListener { openCheckout() }
        btnClear.setOnClickListener    { confirmClear() }

        // The collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // Because StateFlow replays its current value, the first draw happens as soon as
        // collection starts.
        viewLifecycleOwner.lifecycleScope.launch {
            CartManager.items.collect { updateUI(it) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Draws from the current value right away instead of waiting for the collector.
        updateUI(CartManager.items.value)
    }

    /**
     * Each call installs a new CartAdapter, so any cart change rebuilds the whole list.
     */
    fun updateUI(items: List<CartItem>) {
        if (items.isEmpty()) {
            tvEmpty.visibility      = View.VISIBLE
            rvCart.visibility       = View.GONE
            btnCheckout.visibility  = View.GONE
            btnClear.visibility     = View.GONE
            tvTotal.text            = "₹0"
            tvItemCount.text        = "0 items"
        } else {
            tvEmpty.visibility      = View.GONE
            rvCart.visibility       = View.VISIBLE
            btnCheckout.visibility  = View.VISIBLE
            btnClear.visibility     = View.VISIBLE

            // Amounts are in paise. For example, 123456 paise becomes 1234.56, which "%,.0f"
            // rounds to "₹1,235" using the default locale's grouping.
            val totalPaise = items.sumOf { it.totalPaise }
            tvTotal.text     = "₹${String.format("%,.0f", totalPaise / 100.0)}"
            // This counts units, not rows: rows with quantities 2 and 3 show "5 items".
            tvItemCount.text = "${items.sumOf { it.quantity }} items"

            // Decrementing a row at quantity 1 sends 0 to updateQty, which removes the row.
            rvCart.adapter = CartAdapter(
                items    = items,
                onQtyUp  = { CartManager.updateQty(it.productId, it.quantity + 1) },
                onQtyDown = { CartManager.updateQty(it.productId, it.quantity - 1) },
                onRemove = { CartManager.removeItem(it.productId) }
            )
        }
    }

    private fun openCheckout() {
    // itemCount sums quantities, so an empty cart never navigates.
    if (CartManager.itemCount == 0) return
    // If the current destination cannot handle this action, navigate throws; the error is caught
    // here and shown as a toast instead.
    try {
        Navigation.findNavController(requireView())
            .navigate(R.id.action_cart_to_checkout)
    } catch (e: Exception) {
        Toast.makeText(requireContext(), "Checkout navigation error", Toast.LENGTH_SHORT).show()
    }
}

    private fun confirmClear() {
        AlertDialog.Builder(requireContext())
            .setTitle("Clear Cart?")
            .setMessage("Remove all items from cart?")
            .setPositiveButton("Clear") { _, _ -> CartManager.clear() }
            .setNegativeButton("Cancel", null)
            .show()
    }
}
