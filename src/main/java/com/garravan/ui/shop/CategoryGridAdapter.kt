/*
 * Binds a fixed list of categories to grid cells, each showing the category name and an icon. The
 * icon is loaded with Glide when the image URL is non-empty. Otherwise it comes from a keyword
 * match on the name. Tapping the card passes that category to the caller's onClick callback.
 */
package com.garravan.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.CategoryApiResponse
import com.bumptech.glide.Glide

// ── CategoryGridAdapter ────────────────────────────────────────────────────────
class CategoryGridAdapter(
    private val categories: List<CategoryApiResponse>,
    private val onClick: (CategoryApiResponse) -> Unit
) : RecyclerView.Adapter<CategoryGridAdapter.VH>() {

    /**
     * Looks up the cell's views once per inflated cell, so binding does not repeat findViewById.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivIcon  : ImageView   = v.findViewById(R.id.ivCategoryIcon)
        val tvName  : TextView    = v.findViewById(R.id.tvCategoryName)
        val card    : View        = v.findViewById(R.id.cardCategory)
    }

    override fun onCreateViewHolder(p: ViewGroup, t: Int) =
        VH(LayoutInflater.from(p.context).inflate(R.layout.item_category_grid, p, false))

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val cat = categories[pos]
        h.tvName.text = cat.name

        // Load the remote image if there is one, otherwise use a keyword-matched drawable
        if (cat.imageUrl.isNotEmpty()) {
            // The placeholder drawable shows until the remote image arrives, or stays if the load
            // fails.
            Glide.with(h.ivIcon.context).load(cat.imageUrl)
                .placeholder(R.drawable.ic_cat_general).into(h.ivIcon)
        } else {
            h.ivIcon.setImageResource(matchIcon(cat.name))
        }

        // The listener is reset on every bind, so a recycled cell reports its current category,
        // not the one it showed before.
        h.card.setOnClickListener { onClick(cat) }
    }

    // Returns the icon drawable matching keywords in the category name
    private fun matchIcon(name: String): Int {
        // Lowercasing makes the match case-insensitive, and the first matching branch wins: "NPK
        // Urea Mix" contains "urea", so it gets the urea icon, not the NPK one.
        val n = name.lowercase()
        return when {
            n.contains("urea")               -> R.drawable.ic_cat_urea
            n.contains("dap")                -> R.drawable.ic_cat_dap
            n.contains("npk")                -> R.drawable.ic_cat_npk
            n.contains("potash")             -> R.drawable.ic_cat_potash
            n.contains("seed")               -> R.drawable.ic_cat_seeds
            // Each of these branches accepts either keyword, so "Insecticides" also maps to the
            // pesticide icon.
            n.contains("pesticide")          || n.contains("insect")  -> R.drawable.ic_cat_pesticide
            n.contains("herbicide")          || n.contains("weed")    -> R.drawable.ic_cat_herbicide
            else                             -> R.drawable.ic_cat_general
        }
    }
}
