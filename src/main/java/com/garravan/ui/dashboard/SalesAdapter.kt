/*
 * Shows a list of SaleTx rows in a RecyclerView, building each card in code rather than from a
 * layout file. onCreateViewHolder builds the card and stores its seven child views in the card's
 * tag array in a fixed order. onBindViewHolder reads them back by index and fills them from one
 * SaleTx. Rows that need verification show a Verify button that passes the transaction to the
 * onVerify callback.
 */
package com.garravan.ui.dashboard

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class SalesAdapter(
    private val items: List<SaleTx>,
    private val onVerify: (SaleTx) -> Unit
) : RecyclerView.Adapter<SalesAdapter.VH>() {

    /**
     * Every row gets the same view tree regardless of view type; the content is filled in later by
     * onBindViewHolder.
     */
    override fun onCreateViewHolder(p: ViewGroup, t: Int): VH {
        val ctx = p.context

        val card = CardView(ctx)
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only a bottom margin is set, which spaces the cards 10 px apart.
        params.setMargins(0, 0, 0, 10)
        card.layoutParams = params
        card.radius = 10f
        card.cardElevation = 2f
        card.setCardBackgroundColor(Color.WHITE)

        val root = LinearLayout(ctx)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(32, 24, 32, 24)

        // Row 1 — type + amount
        val row1 = createRow(ctx)
        val tvType   = createTextView(ctx, 13f, bold = true)
        val tvAmount = createTextView(ctx, 15f, bold = true, color = "#1A5C2E")
        // Width 0 with weight 1 makes the type label take the spare width, which pushes the amount
        // to the right edge.
        tvType.layoutParams = LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        row1.addView(tvType)
        row1.addView(tvAmount)

        // Row 2 — description
        val tvDesc = createTextView(ctx, 12f, color = "#555555")
        tvDesc.setPadding(0, 4, 0, 2)

        // Row 3 — from + date
        val tvFrom = createTextView(ctx, 11f, color = "#888888")
        val tvDate = createTextView(ctx, 10f, color = "#AAAAAA")
        tvDate.setPadding(0, 2, 0, 4)

        // Row 4 — status + verify button
        val row4 = createRow(ctx)
        val tvStatus = createTextView(ctx, 11f, bold = true)
        tvStatus.layoutParams = LinearLayout.LayoutParams(
            0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
        val btnVerify = Button(ctx)
        btnVerify.text = "✓ Verify"
        btnVerify.textSize = 11f
        btnVerify.visibility = View.GONE
        btnVerify.setBackgroundColor(Color.parseColor("#E65100"))
        btnVerify.setTextColor(Color.WHITE)
        btnVerify.setPadding(20, 8, 20, 8)

        row4.addView(tvStatus)
        row4.addView(btnVerify)

        root.addView(row1)
        root.addView(tvDesc)
        root.addView(tvFrom)
        root.addView(tvDate)
        root.addView(row4)

        card.addView(root)

        // This index order is what onBindViewHolder relies on: 0 type, 1 amount, 2 description, 3
        // from, 4 date, 5 status, 6 button. Reordering it breaks the casts there.
        card.tag = arrayOf(tvType, tvAmount, tvDesc, tvFrom, tvDate, tvStatus, btnVerify)

        return VH(card)
    }

    private fun createRow(ctx: Context): LinearLayout {
        return LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity     = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * The size is in sp, and the colour is a hex string read by Color.parseColor.
     */
    private fun createTextView(
        ctx: Context,
        size: Float,
        bold: Boolean = false,
        color: String = "#212121"
    ): TextView {
        return TextView(ctx).apply {
            textSize = size
            if (bold) setTypeface(null, Typeface.BOLD)
            setTextColor(Color.parseColor(color))
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        // The amount is paise divided by 100, with grouping and two decimals, so 123456 paise
        // shows as ₹1,234.56 in an English locale.
        val tx = items[pos]
        // The timestamp is treated as epoch milliseconds and shown in a form such as "05 Mar,
        // 02:30 PM".
        val tags = h.v.tag as Array<*>

        // Row 1
        (tags[0] as TextView).text = tx.typeLabel
        (tags[1] as TextView).text = "₹${"%,.2f".format(tx.amountPaise / 100.0)}"

        // Row 2
        (tags[2] as TextView).text = tx.description

        // Row 3
        (tags[3] as TextView).text = "From: ${tx.fromUserId}"
        (tags[4] as TextView).text = SimpleDateFormat(
            "dd MMM, hh:mm a", Locale.getDefault()
        ).format(Date(tx.timestamp))

        // Row 4 — status and verify button
        val tvStatus  = tags[5] as TextView
        val btnVerify = tags[6] as Button

        tvStatus.text = tx.statusLabel
        tvStatus.setTextColor(Color.parseColor(tx.statusColor))

        // Both branches set the button and the card background, because a recycled card keeps
        // whatever the previous row gave it.
        if (tx.needsVerification) {
            btnVerify.visibility = View.VISIBLE
            // The listener captures this tx, so a click calls back with the row the view was last
            // bound to.
            btnVerify.setOnClickListener { onVerify(tx) }
            // Highlight card that needs verification
            (h.v as? CardView)?.setCardBackgroundColor(Color.parseColor("#FFF8F0"))
        } else {
            // The old listener stays attached, but a GONE button cannot be clicked.
            btnVerify.visibility = View.GONE
            (h.v as? CardView)?.setCardBackgroundColor(Color.WHITE)
        }
    }

    /**
     * Holds only the card; its child views are reached through the card's tag.
     */
    inner class VH(val v: View) : RecyclerView.ViewHolder(v)
}
