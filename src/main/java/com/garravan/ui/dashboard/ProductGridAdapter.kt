package com.garravan.ui.dashboard

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.models.Product
import com.bumptech.glide.Glide

/**
 * Binds each product to a grid card with stock colour, image and buy action.
 */
class ProductGridAdapter(
    private val products: List<Product>,
    private val onBuy: (Product) -> Unit
) : RecyclerView.Adapter<ProductGridAdapter.VH>() {

    inner class VH(val v: View) : RecyclerView.ViewHolder(v)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_grid, parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val p   = products[position]
        val ctx = holder.v.context

        // Name + Category
        holder.v.findViewById<TextView>(R.id.tvProductName).text = p.name
        holder.v.findViewById<TextView>(R.id.tvCategory).text    = p.category

        // Price
        holder.v.findViewById<TextView>(R.id.tvPrice).text = p.priceFormatted

        // Stock label — shows bag count
        val tvStock = holder.v.findViewById<TextView>(R.id.tvStock)
        tvStock.text = "${p.stock} bags"
        // Colour bands: above 20 is green, 6 to 20 orange, and 5 or fewer (zero included) red.
        tvStock.setTextColor(Color.parseColor(when {
            p.stock > 20 -> "#1A7A3C"   // green  — plenty left
            p.stock > 5  -> "#E67E22"   // orange — running low
            else         -> "#C0392B"   // red    — critical
        }))

        // Image with Glide
        val iv = holder.v.findViewById<ImageView>(R.id.ivProductImage)
        // An empty URL skips the image request and shows the product icon directly.
        if (p.imageUrl.isNotEmpty()) {
            Glide.with(ctx)
                .load(p.imageUrl)
                .placeholder(R.drawable.ic_products)
                .centerCrop()
                .into(iv)
        } else {
            // Set explicitly, after cancelling any pending load, because recycled holders would
            // otherwise keep or later receive the previous product's image.
            Glide.with(ctx).clear(iv)
            iv.setImageResource(R.drawable.ic_products)
        }

        // Buy button
        val btnBuy = holder.v.findViewById<Button>(R.id.btnBuy)
        // The button follows the inStock flag rather than the stock count used for the label.
        btnBuy.isEnabled = p.inStock
        btnBuy.text = if (p.inStock) ctx.getString(R.string.btn_buy_now) else "Out of Stock"
        btnBuy.setOnClickListener { onBuy(p) }

        // Tap card also triggers buy, only while the buy button would
        holder.v.setOnClickListener { if (p.inStock) onBuy(p) }
    }
}
