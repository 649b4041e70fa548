/*
 * Shows a fixed list of wallet rules, each with a description, an optional detail line and a tick
 * or cross badge. The badge colours and the card background follow isAllowed.
 */
package com.garravan.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.models.WalletRule
import com.garravan.databinding.ItemRuleBinding

class RulesAdapter(private val rules: List<WalletRule>) :
    RecyclerView.Adapter<RulesAdapter.VH>() {

    inner class VH(val b: ItemRuleBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemRuleBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = rules.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val rule = rules[position]
        val ctx  = holder.b.root.context
        holder.b.tvRuleDesc.text   = rule.description
        holder.b.tvRuleDetail.text = rule.detail
        // An empty detail uses GONE, so the row collapses instead of leaving a blank line.
        holder.b.tvRuleDetail.visibility = if (rule.detail.isNotEmpty()) View.VISIBLE else View.GONE

        // Both branches set the symbol, both badge colours and the card background, so a recycled
        // row never keeps styling from a rule in the other state.
        if (rule.isAllowed) {
            holder.b.ivRuleIcon.text = "✓"
            holder.b.ivRuleIcon.setBackgroundColor(ctx.getColor(R.color.rule_allowed_bg))
            holder.b.ivRuleIcon.setTextColor(ctx.getColor(R.color.rule_allowed_text))
            holder.b.root.setBackgroundColor(ctx.getColor(R.color.rule_allowed_card))
        } else {
            holder.b.ivRuleIcon.text = "✗"
            holder.b.ivRuleIcon.setBackgroundColor(ctx.getColor(R.color.rule_blocked_bg))
            holder.b.ivRuleIcon.setTextColor(ctx.getColor(R.color.rule_blocked_text))
            holder.b.root.setBackgroundColor(ctx.getColor(R.color.rule_blocked_card))
        }
    }
}
