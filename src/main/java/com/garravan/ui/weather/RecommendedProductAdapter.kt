/*
 * Lists recommended products in item_recommended_product rows. A tap on a row's add button is
 * passed to the onAdd callback given by the owner, which decides what adding does.
 */
package com.garravan.ui.weather

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.MatchedProduct

// ── RecommendedProductAdapter: crop-doctor products, each with an add button ──
class RecommendedProductAdapter(
    private val items: List<MatchedProduct>,
    private val onAdd: (MatchedProduct) -> Unit
) : RecyclerView.Adapter<RecommendedProductAdapter.VH>() {

    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvName  : TextView = v.findViewById(R.id.tvProductName)
        val tvPrice : TextView = v.findViewById(R.id.tvProductPrice)
        val tvDesc  : TextView = v.findViewById(R.id.tvProductDesc)
        val btnAdd  : Button   = v.findViewById(R.id.btnAddToCart)
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(LayoutInflater.from(p.context).inflate(R.layout.item_recommended_product, p, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val product = items[pos]
        h.tvName.text  = product.name
        // The price is shown as the string it arrives as, with no formatting.
        h.tvPrice.text = product.price
        h.tvDesc.text  = product.description
        // The listener is replaced on every bind, so a recycled row's button passes the product it
        // now shows, not the one it first held.
        h.btnAdd.setOnClickListener { onAdd(product) }
    }
}
