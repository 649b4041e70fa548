/*
 * Shows a fixed list of OrderResponse items as item_order cards, and a tap on a card passes that
 * order to onClick. Binding mostly copies fields the order has already formatted, such as
 * statusLabel, statusColor and totalFormatted. The delivery-address section and the
 * assigned-delivery line appear only when the order has that data. Because rows are recycled, each
 * optional section is set to visible or hidden on every bind, so a reused row cannot keep another
 * order's section.
 */
package com.garravan.ui.shop

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.OrderResponse
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OrderAdapter(
    private val orders: List<OrderResponse>,
    private val onClick: (OrderResponse) -> Unit
) : RecyclerView.Adapter<OrderAdapter.VH>() {

    inner class VH(view: View) : RecyclerView.ViewHolder(view) {
        val tvOrderId:        TextView = view.findViewById(R.id.tvOrderId)
        val tvStatus:         TextView = view.findViewById(R.id.tvOrderStatus)
        val tvTotal:          TextView = view.findViewById(R.id.tvOrderTotal)
        val tvDate:           TextView = view.findViewById(R.id.tvOrderDate)
        val tvPayment:        TextView = view.findViewById(R.id.tvPaymentType)
        val tvCustomer:       TextView = view.findViewById(R.id.tvCustomerName)
        // Delivery address section
        val layoutAddress:    View     = view.findViewById(R.id.layoutDeliveryAddress)
        val tvAddress:        TextView = view.findViewById(R.id.tvDeliveryAddressInline)
        val tvOpenMaps:       TextView = view.findViewById(R.id.tvOpenMapsInline)
        // Assigned delivery person
        val tvAssigned:       TextView = view.findViewById(R.id.tvAssignedDelivery)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.item_order, parent, false)
        return VH(v)
    }

    override fun getItemCount() = orders.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val o = orders[position]

        // take(12) keeps at most 12 characters: a 16-character id shows as "#" plus its first 12
        // characters, and a shorter id is shown whole.
        holder.tvOrderId.text   = "# ${o.orderId.take(12)}"
        holder.tvStatus.text    = o.statusLabel
        // statusColor must be a string Color.parseColor accepts, such as "#RRGGBB"; any other
        // value throws while the row binds.
        holder.tvStatus.setTextColor(Color.parseColor(o.statusColor))
        holder.tvTotal.text     = o.totalFormatted
        // placedAt is read as epoch milliseconds and shown on a 12-hour clock with an AM/PM marker
        // in the device locale.
        holder.tvDate.text      = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
            .format(Date(o.placedAt))
        holder.tvPayment.text   = "${o.paymentType} • ${o.paymentStatus}"
        holder.tvCustomer.text  = o.userName

        // ── Delivery address section ───────────────────────────────────────────
        if (o.hasDeliveryLocation) {
            holder.layoutAddress.visibility = View.VISIBLE
            // An order can be flagged with a location yet have an empty address string; the
            // placeholder text covers that case.
            holder.tvAddress.text = "📍 " + o.deliveryAddress.ifEmpty { "GPS location available" }

            // "Open in Maps" link
            if (o.mapsUrl != null) {
                holder.tvOpenMaps.visibility = View.VISIBLE
                holder.tvOpenMaps.setOnClickListener {
                    // startActivity throws when no installed app handles ACTION_VIEW for the URI,
                    // and the catch turns that into a short toast.
                    try {
                        val uri = Uri.parse(o.mapsUrl)
                        holder.itemView.context.startActivity(
                            Intent(Intent.ACTION_VIEW, uri)
                        )
                    } catch (e: Exception) {
                        Toast.makeText(
                            holder.itemView.context,
                            "No map app found",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            } else {
                holder.tvOpenMaps.visibility = View.GONE
            }
        } else {
            holder.layoutAddress.visibility = View.GONE
        }

        // ── Assigned delivery person ───────────────────────────────────────────
        if (o.hasAssignedDelivery) {
            holder.tvAssigned.visibility = View.VISIBLE
            // The phone number is added in parentheses only when it is non-empty; with an empty
            // phone the line ends at the name.
            holder.tvAssigned.text = "🧑‍✈️ Assigned to: ${o.assignedDeliveryName}" +
                    if (o.assignedDeliveryPhone.isNotEmpty()) " (${o.assignedDeliveryPhone})" else ""
        } else {
            holder.tvAssigned.visibility = View.GONE
        }

        // Card tap → click callback
        holder.itemView.setOnClickListener { onClick(o) }
    }
}
