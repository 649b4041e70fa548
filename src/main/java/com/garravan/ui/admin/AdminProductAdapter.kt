/*
 * Binds a fixed list of Product items to admin rows. Each row's three buttons hand that row's
 * product to the matching callback supplied by the caller. The adapter keeps the list it was given
 * and never signals changes itself.
 */
package com.garravan.ui.admin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.databinding.ItemAdminProductBinding
import com.bumptech.glide.Glide

/**
 * AdminProductAdapter
 *
 * Adapter for the admin product list.
 * Shows each product with name, description, price, category, stock,
 * availability, image, and Edit / Delete / Stock buttons.
 */
class AdminProductAdapter(
    private val products : List<Product>,
    private val onEdit   : (Product) -> Unit,
    private val onDelete : (Product) -> Unit,
    private val onStock  : (Product) -> Unit
) : RecyclerView.Adapter<AdminProductAdapter.VH>() {

    inner class VH(val b: ItemAdminProductBinding)
        : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemAdminProductBinding.inflate(
            LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val product = products[position]
        val b       = holder.b

        b.tvProductName.text = product.name
        b.tvProductDesc.text = product.description.ifEmpty { "No description" }
        b.tvProductPrice.text = "${product.priceFormatted} / ${product.unit}"
        b.tvProductCat.text   = product.category
        // The unit shown here is always "bags", whatever product.unit holds.
        b.tvProductStock.text = "${product.stock} bags"

        // Stock color indicator
        b.tvProductStock.setTextColor(Color.parseColor(
            when {
                // More than 20 is green, 6 to 20 is orange, and 5 or less, including zero, is red;
                // e.g. a stock of 20 shows orange.
                product.stock > 20 -> "#1A7A3C"
                product.stock > 5  -> "#E67E22"
                else               -> "#C0392B"
            }
        ))
        b.tvAvailable.text = if (product.isAvailable) "✓ Available" else "✗ Hidden"
        b.tvAvailable.setTextColor(Color.parseColor(
            if (product.isAvailable) "#1A7A3C" else "#C0392B"
        ))

        // An empty URL uses the default icon directly, and any exception while setting up the load
        // falls back to the same icon.
        try {
            if (product.imageUrl.isNotEmpty())
                Glide.with(b.root.context).load(product.imageUrl)
                    .placeholder(R.drawable.ic_products)
                    .centerCrop().into(b.ivProductThumb)
            else
                b.ivProductThumb.setImageResource(R.drawable.ic_products)
        } catch (_: Exception) {
            b.ivProductThumb.setImageResource(R.drawable.ic_products)
        }

        // The listeners are reset on every bind, so a recycled row always calls back with its
        // current product.
        b.btnStock.setOnClickListener  { onStock(product) }
        b.btnEdit.setOnClickListener   { onEdit(product) }
        b.btnDelete.setOnClickListener { onDelete(product) }
    }
}
