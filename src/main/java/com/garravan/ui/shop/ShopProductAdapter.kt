/*
 * Binds a list of Product into shop rows, each with image, name, price, unit and stock. The add
 * button sends one unit of that product to CartManager, and a tap anywhere on the row passes the
 * product to the onClick callback. Rows are recycled, so every bind sets every field and listener
 * again.
 */
package com.garravan.ui.shop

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
import com.garravan.data.remote.CartItem
import com.bumptech.glide.Glide

class ShopProductAdapter(
    private val products: List<Product>,
    private val onClick: (Product) -> Unit
) : RecyclerView.Adapter<ShopProductAdapter.VH>() {

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = view.findViewById(R.id.ivProductImage)
        val tvName:  TextView  = view.findViewById(R.id.tvProductName)
        val tvPrice: TextView  = view.findViewById(R.id.tvProductPrice)
        val tvUnit:  TextView  = view.findViewById(R.id.tvProductUnit)
        val tvStock: TextView  = view.findViewById(R.id.tvStock)
        val btnAdd:  Button    = view.findViewById(R.id.btnAddToCart)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_shop_product, parent, false)
        return VH(view)
    }

    override fun getItemCount() = products.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val p = products[position]
        holder.tvName.text  = p.name
        holder.tvPrice.text = p.priceFormatted
        holder.tvUnit.text  = "/ ${p.unit}"
        holder.tvStock.text = "${p.stock} bags"
        // The first colour is used only when stock is above 10, so a stock of exactly 10 gets the
        // second.
        holder.tvStock.setTextColor(
            if (p.stock > 10) Color.parseColor("#1A7A3C")
            else Color.parseColor("#E67E22")
        )

        // Glide shows the placeholder while loading, and an empty URL sets the same drawable
        // directly so a recycled row drops its old image.
        if (p.imageUrl.isNotEmpty()) {
            Glide.with(holder.ivImage.context)
                .load(p.imageUrl)
                .placeholder(R.drawable.ic_products)
                .centerCrop()
                .into(holder.ivImage)
        } else {
            holder.ivImage.setImageResource(R.drawable.ic_products)
        }

        // The listener is set again on every bind, so it captures the product now at this position
        // and not a recycled row's earlier one.
        holder.btnAdd.setOnClickListener {
            // Each tap adds a CartItem with quantity 1, copying stock so the cart knows the
            // available amount.
            CartManager.addItem(CartItem(
                productId      = p.productId,
                productName    = p.name,
                pricePaise     = p.pricePaise,
                quantity       = 1,
                imageUrl       = p.imageUrl,
                unit           = p.unit,
                stock          = p.stock
            ))
            android.widget.Toast.makeText(holder.btnAdd.context, "✓ Added to cart", android.widget.Toast.LENGTH_SHORT).show()
        }

        holder.itemView.setOnClickListener { onClick(p) }
    }
}
