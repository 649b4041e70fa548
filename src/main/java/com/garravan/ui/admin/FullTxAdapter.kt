/*
 * Binds a fixed list of transactions into admin rows through view binding. Each row gets a
 * coloured type badge, sender and receiver with their roles, amount, shortened id, date and
 * description, and a tap anywhere on the row sends its transaction to onClick.
 */
package com.garravan.ui.admin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.TransactionType
import com.garravan.databinding.ItemAdminTransactionBinding

class FullTxAdapter(
    private val txs: List<AgriTransaction>,
    private val onClick: (AgriTransaction) -> Unit
) : RecyclerView.Adapter<FullTxAdapter.VH>() {

    /**
     * Holds the generated binding, so the bind code reaches the row's views through b.
     */
    inner class VH(val b: ItemAdminTransactionBinding)
        : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(ItemAdminTransactionBinding.inflate(
            LayoutInflater.from(p.context), p, false))

    override fun getItemCount() = txs.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val tx = txs[pos]
        val b  = h.b

        // Type badge colour
        val (col, label) = when (tx.txType) {
            // The when is a value over TransactionType, so every type needs a colour and short
            // label; a new type will not compile until it is added here.
            TransactionType.DISTRIBUTE -> "#1A5C2E" to "DIST"
            TransactionType.REMIT      -> "#6A1A7A" to "REMIT"
            TransactionType.PURCHASE   -> "#1A5A6C" to "BUY"
            TransactionType.TOPUP      -> "#8C2020" to "LOAD"
        }
        b.tvTypeBadge.text = label
        // The hex colour fills the badge background rather than colouring its text.
        b.tvTypeBadge.setBackgroundColor(Color.parseColor(col))

        b.tvFromTo .text = "${tx.fromName} → ${tx.toName}"
        b.tvRoles  .text = "${tx.fromRole} → ${tx.toRole}"
        b.tvAmount .text = tx.amountFormatted
        // Shows at most the first 10 characters of the id; a shorter id appears whole.
        b.tvTxId   .text = tx.txId.take(10)
        b.tvDate   .text = tx.shortDate
        b.tvDesc   .text = tx.description

        // The whole row is the click target, and the listener is reset on each bind so it passes
        // the transaction now shown.
        b.root.setOnClickListener { onClick(tx) }
    }
}
