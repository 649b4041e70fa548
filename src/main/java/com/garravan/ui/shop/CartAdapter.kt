/*
 * Binds a fixed list of cart items into rows showing name, unit price, unit, quantity and line
 * total. The plus, minus and remove buttons pass the row's item to the matching caller callback.
 * The adapter never changes quantities or the list itself, so the caller must update its data and
 * supply a new list or notify the adapter for a row to change. Price and total come from the item
 * as already formatted strings and are not computed here.
 */
package com.garravan.ui.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.CartItem
import com.bumptech.glide.Glide

class CartAdapter(
    private val items: List<CartItem>,
    private val onQtyUp: (CartItem) -> Unit,
    private val onQtyDown: (CartItem) -> Unit,
    private val onRemove: (CartItem) -> Unit
) : RecyclerView.Adapter<CartAdapter.VH>() {

    /**
     * View references are looked up once per holder, so each bind only sets values.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val ivImage: ImageView     = v.findViewById(R.id.ivImage)
        val tvName: TextView       = v.findViewById(R.id.tvName)
        val tvPrice: TextView      = v.findViewById(R.id.tvPrice)
        val tvUnit: TextView       = v.findViewById(R.id.tvUnit)
        val tvQty: TextView        = v.findViewById(R.id.tvQty)
        val tvTotal: TextView      = v.findViewById(R.id.tvTotal)
        val btnMinus: ImageButton  = v.findViewById(R.id.btnMinus)
        val btnPlus: ImageButton   = v.findViewById(R.id.btnPlus)
        val btnRemove: ImageButton = v.findViewById(R.id.btnRemove)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context).inflate(R.layout.item_cart, parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        holder.tvName.text  = item.productName
        holder.tvPrice.text = item.priceFormatted
        // The unit gets a "/ " prefix, so unit "kg" reads "/ kg" beside the price.
        holder.tvUnit.text  = "/ ${item.unit}"
        holder.tvQty.text   = item.quantity.toString()
        holder.tvTotal.text = item.totalFormatted

        // An empty URL skips Glide and sets the product icon directly, with no network load.
        if (item.imageUrl.isNotEmpty()) {
            Glide.with(holder.ivImage.context)
                .load(item.imageUrl)
                .placeholder(R.drawable.ic_products)
                .centerCrop()
                .into(holder.ivImage)
        } else {
            holder.ivImage.setImageResource(R.drawable.ic_products)
        }

        // Listeners are reassigned on every bind and capture the bound item, so a recycled row
        // acts on the item it currently shows.
        holder.btnMinus.setOnClickListener  { onQtyDown(item) }
        holder.btnPlus.setOnClickListener   { onQtyUp(item) }
        holder.btnRemove.setOnClickListener { onRemove(item) }
    }
}
