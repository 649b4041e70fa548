/*
 * Lists the user's wallet transactions from the activity-wide view model, with a count and an
 * empty-state message when the list is empty. Each new list rebuilds the adapter. A refresh is
 * requested when the view is created and again on every resume.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garravan.databinding.FragmentTransactionsBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.TransactionAdapter
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

class TransactionsFragment : Fragment() {
    private var _b: FragmentTransactionsBinding? = null
    private val b get() = _b!!
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): LinearLayout {
        _b = FragmentTransactionsBinding.inflate(i, c, false)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        vm.transactions.observe(viewLifecycleOwner) { txs ->
            val uid = vm.currentUser.value?.uid ?: ""
            b.tvTxCount.text = "${txs.size} transactions"
            b.tvEmpty.visibility      = if (txs.isEmpty()) View.VISIBLE else View.GONE
            b.rvTransactions.visibility = if (txs.isEmpty()) View.GONE else View.VISIBLE
            b.rvTransactions.layoutManager = LinearLayoutManager(requireContext())
            // A new adapter and layout manager are set for every emission, so each list fully
            // replaces the previous one in the view.
            b.rvTransactions.adapter = TransactionAdapter(txs, uid)
        }
        vm.refreshTransactions()
    }

    override fun onResume() { super.onResume(); vm.refreshTransactions() }
    /**
     * Drops the binding once the view is destroyed; the observers above stop at the same point
     * because they are tied to viewLifecycleOwner.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
