/*
 * Binds a fixed list of transactions to RecyclerView rows and opens a detail dialog when a row is
 * tapped. Each bind first decides direction by comparing the receiving uid with currentUid. That
 * one flag picks the sign, the amount color and the From/To label, and also the icon for types
 * outside the three listed. The adapter holds no mutable state, so the caller owns the list and
 * must notify the adapter if it changes.
 */
package com.garravan.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.TransactionType
import com.garravan.databinding.ItemTransactionBinding

class TransactionAdapter(
    private val transactions: List<AgriTransaction>,
    private val currentUid:   String
) : RecyclerView.Adapter<TransactionAdapter.VH>() {

    inner class VH(val b: ItemTransactionBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemTransactionBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = transactions.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val tx  = transactions[position]
        val b   = holder.b
        val ctx = b.root.context

        // Credit means the current user is the recipient, so a transfer whose toUid equals
        // currentUid counts as credit even if fromUid matches too.
        val isCredit = tx.toUid == currentUid

        // Icon background + glyph
        val (iconBg, glyph) = when (tx.type) {
            // tx.type is a String matched against enum constant names, so only exact spellings hit
            // these branches; any other value falls through to the credit/debit icon.
            TransactionType.TOPUP.name    -> Pair(0xFFEDE7F6.toInt(), "↑")   // light purple
            TransactionType.REMIT.name    -> Pair(0xFFE8F5E9.toInt(), "↑") // green
            TransactionType.PURCHASE.name -> Pair(0xFFE3F2FD.toInt(), "🛒") // light blue
            else -> if (isCredit) Pair(0xFFE8F5E9.toInt(), "↓") else Pair(0xFFFFF3E0.toInt(), "↑")
        }

        b.ivTxIcon.setBackgroundColor(iconBg)
        b.ivTxIcon.text = glyph
        b.tvTxDesc.text = tx.description
        b.tvTxParty.text = if (isCredit) "From: ${tx.fromName}" else "To: ${tx.toName}"
        b.tvTxDate.text = tx.shortDate

        b.tvTxType.text = tx.txType.label
        b.tvTxStatus.text = tx.status

        // For example, a row with toUid equal to currentUid shows "+" before amountFormatted in
        // the credit color, and every other row shows "-" in the debit color.
        val prefix = if (isCredit) "+" else "-"
        b.tvTxAmount.text = prefix + tx.amountFormatted
        b.tvTxAmount.setTextColor(
            ctx.getColor(if (isCredit) R.color.amount_credit else R.color.amount_debit)
        )

        // Click shows a detail dialog for the transaction
        b.root.setOnClickListener {
            // The product line appears only when quantity is above zero; otherwise that line of
            // the message is left empty.
            AlertDialog.Builder(ctx)
                .setTitle("AgriTransaction Detail")
                .setMessage(
                    """
                    ID       : ${tx.txId}
                    Type     : ${tx.txType.label}
                    Status   : ${tx.status}
                    
                    From     : ${tx.fromName} (${tx.fromRole})
                    To       : ${tx.toName} (${tx.toRole})
                    
                    Amount   : ${tx.amountFormatted}
                    ${if (tx.quantity > 0) "Product  : ${tx.productName} × ${tx.quantity} bag(s)\n" else ""}
                    Note     : ${tx.description}
                    
                    Date     : ${tx.dateFormatted}
                """.trimIndent()
                )
                .setPositiveButton("Close", null)
                .show()
        }
    }
}
