/*
 * Binds a fixed product list to cards showing name, description, price per unit, stock and image,
 * and opens a quantity dialog from Buy. The chosen product and quantity go to onBuy, and the
 * adapter changes no stock itself.
 */
package com.garravan.ui.common

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.databinding.ItemProductBinding
import com.bumptech.glide.Glide

class ProductAdapter(
    private val products: List<Product>,
    private val onBuy: (Product, Int) -> Unit
) : RecyclerView.Adapter<ProductAdapter.VH>() {

    inner class VH(val b: ItemProductBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemProductBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val p = products[position]
        val ctx = holder.b.root.context
        holder.b.apply {
            tvProductName.text  = p.name
            // An empty description falls back to the category text.
            tvProductDesc.text  = p.description.ifEmpty { p.category }
            tvPrice.text        = "${p.priceFormatted} / ${p.unit}"
            tvStock.text        = "${p.stock} bags"
            tvCategory.text     = p.category

            // Stock colour
            tvStock.setTextColor(
                ctx.getColor(
                    when {
                        // Stock above 20 shows green, 6 to 20 shows orange, and 5 or less,
                        // including zero, shows red. For example, a stock of 12 shows orange.
                        p.stock > 20 -> android.R.color.holo_green_dark
                        p.stock > 5  -> android.R.color.holo_orange_dark
                        else         -> android.R.color.holo_red_dark
                    }
                )
            )

            // Image
            if (p.imageUrl.isNotEmpty()) {
                // Glide shows the product icon while loading and again if loading fails.
                Glide.with(ctx).load(p.imageUrl)
                    .placeholder(R.drawable.ic_products)
                    .error(R.drawable.ic_products)
                    .centerCrop()
                    .into(ivProductImage)
            } else {
                // The icon is set explicitly so a recycled row does not keep the previous
                // product's picture.
                ivProductImage.setImageResource(R.drawable.ic_products)
            }

            // Both the enabled state and the label follow inStock, so only in-stock products can
            // open the dialog.
            btnBuy.isEnabled = p.inStock
            btnBuy.text      = if (p.inStock) "Buy" else "Out"
            btnBuy.setOnClickListener {
                // Simple quantity picker via NumberPicker dialog
                val picker = NumberPicker(ctx).apply {
                    // The picker runs from 1 to the smaller of stock and 50. For example, a stock
                    // of 8 allows 1 to 8, and a stock of 200 allows 1 to 50.
                    minValue = 1; maxValue = minOf(p.stock, 50); value = 1
                }
                AlertDialog.Builder(ctx)
                    .setTitle("Quantity – ${p.name}")
                    .setMessage("${p.priceFormatted}/bag")
                    .setView(picker)
                    .setPositiveButton("Confirm") { _, _ -> onBuy(p, picker.value) }
                    .setNegativeButton("Cancel", null).show()
            }
        }
    }
}
