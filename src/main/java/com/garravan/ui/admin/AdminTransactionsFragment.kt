/*
 * Shows every transaction with a type filter and a free-text search. The coroutine load fills
 * allTx, and the swipe-to-refresh gesture repeats that load. applyFilter rebuilds filtered from
 * allTx each time the load finishes, the spinner selection changes or the search text changes. It
 * then updates the count, the rupee total, the empty state and the list. The binding only exists
 * between onCreateView and onDestroyView, so code that can run after the view is gone reads _b
 * instead.
 */
package com.garravan.ui.admin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.data.models.AgriTransaction
import com.garravan.databinding.FragmentAdminTransactionsBinding
import com.garravan.di.AppModule
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class AdminTransactionsFragment : Fragment() {

    private var _b: FragmentAdminTransactionsBinding? = null
    /**
     * Throws once _b is cleared in onDestroyView, so only code that runs while the view exists may
     * use it.
     */
    private val binding get() = _b!!

    /**
     * The full loaded list; filtering never changes it, so changing the type or the query needs no
     * reload.
     */
    private var allTx = emptyList<AgriTransaction>()
    private var filtered = emptyList<AgriTransaction>()
    /**
     * "ALL" matches every type; any other value must equal tx.type exactly.
     */
    private var filterType = "ALL"

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): SwipeRefreshLayout {
        _b = FragmentAdminTransactionsBinding.inflate(i, c, false)
        return binding.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        setupTypeFilter()
        loadTransactions()

        binding.swipeRefresh.setOnRefreshListener { loadTransactions() }

        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, b: Int, c: Int) {}
            override fun afterTextChanged(s: Editable?) { applyFilter() }
        })
    }

    private fun setupTypeFilter() {
        val types = listOf("ALL", "DISTRIBUTE", "PURCHASE", "REMIT", "TOPUP")
        val adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, types)
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        binding.spinnerFilter.adapter = adapter
        binding.spinnerFilter.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p: AdapterView<*>?, v: View?, pos: Int, id: Long) {
                // The spinner adapter was built from this same types list, so pos indexes it
                // directly.
                filterType = types[pos]; applyFilter()
            }
            override fun onNothingSelected(p: AdapterView<*>?) {}
        }
    }

    private fun loadTransactions() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                binding.progressBar.visibility = View.VISIBLE
                // A failed Result is thrown, so it reaches the toast like any other error.
                allTx = AppModule.getRepository(requireContext()).getAllTransactions().getOrThrow()
                // Before the first load finishes, filter passes run on an empty allTx and show the
                // empty state.
                applyFilter()
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The view may already be gone when the load was cancelled.
                _b?.progressBar?.visibility = View.GONE
                _b?.swipeRefresh?.isRefreshing = false
            }
        }
    }

    private fun applyFilter() {
        val q = binding.etSearch.text.toString().trim().lowercase()
        filtered = allTx.filter { tx ->
            val matchType = filterType == "ALL" || tx.type == filterType
            // The query is trimmed and lowercased, and each text field is lowercased before
            // matching; amountFormatted is matched as it stands.
            val matchQuery = q.isEmpty() || tx.fromName.lowercase().contains(q) ||
                tx.toName.lowercase().contains(q) || tx.txId.lowercase().contains(q) ||
                tx.description.lowercase().contains(q) || tx.amountFormatted.contains(q)
            matchType && matchQuery
        }

        // Update count + total
        binding.tvCount.text = "${filtered.size} transactions"
        // The total is summed in paise and shown in whole rupees, for example 123456 paise gives
        // 1234.56, printed as "₹1,235".
        val totalPaise = filtered.sumOf { it.amountPaise }
        binding.tvTotalAmount.text = "₹${String.format("%,.0f", totalPaise / 100.0)}"

        // Empty state
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
        binding.rvTransactions.visibility = if (filtered.isEmpty()) View.GONE else View.VISIBLE

        // A new layout manager and adapter are made on every pass, so the whole list is rebuilt
        // for each keystroke or filter change.
        binding.rvTransactions.layoutManager = LinearLayoutManager(requireContext())
        binding.rvTransactions.adapter = FullTxAdapter(filtered) { tx -> showDetail(tx) }
    }

    private fun showDetail(tx: AgriTransaction) {
        AlertDialog.Builder(requireContext())
            .setTitle("TX: ${tx.txId}")
            .setMessage(buildTxMsg(tx))
            .setPositiveButton("Close", null)
            .show()
    }

    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
