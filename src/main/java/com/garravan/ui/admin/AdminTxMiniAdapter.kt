/*
 * Binds compact admin rows for a list of transactions, each showing a coloured type badge, the
 * parties and their roles, the amount, a short id, the date and the description. Clicking a row
 * passes its transaction to the onClick callback.
 */
package com.garravan.ui.admin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.TransactionType
import com.garravan.databinding.ItemAdminTransactionBinding

class AdminTxMiniAdapter(private val txs: List<AgriTransaction>, private val onClick: (AgriTransaction) -> Unit) :
    RecyclerView.Adapter<AdminTxMiniAdapter.VH>() {
    inner class VH(val b: ItemAdminTransactionBinding) : RecyclerView.ViewHolder(b.root)
    override fun onCreateViewHolder(p: ViewGroup, t: Int) = VH(ItemAdminTransactionBinding.inflate(LayoutInflater.from(p.context), p, false))
    override fun getItemCount() = txs.size
    override fun onBindViewHolder(h: VH, pos: Int) {
        val tx = txs[pos]; val b = h.b
        // This when is used as a value, so it must cover every TransactionType; a new type needs
        // its own colour and label here.
        val (col, label) = when (tx.txType) {
            TransactionType.DISTRIBUTE -> "#1A5C2E" to "DIST"
            TransactionType.PURCHASE   -> "#1A5A6C" to "BUY"
            TransactionType.REMIT      -> "#6A1A7A" to "REMIT"
            TransactionType.TOPUP      -> "#8C2020" to "LOAD"
        }
        b.tvTypeBadge.text = label; b.tvTypeBadge.setBackgroundColor(Color.parseColor(col))
        b.tvFromTo.text = "${tx.fromName} → ${tx.toName}"
        b.tvRoles.text = "${tx.fromRole} → ${tx.toRole}"
        // take(8) keeps at most the first 8 characters and leaves shorter ids whole.
        b.tvAmount.text = tx.amountFormatted; b.tvTxId.text = tx.txId.take(8)
        b.tvDate.text = tx.shortDate; b.tvDesc.text = tx.description
        // The listener is set again on each bind, so a recycled row reports the transaction it now
        // shows.
        b.root.setOnClickListener { onClick(tx) }
    }
}
