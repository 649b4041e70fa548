/*
 * Binds a fixed list of wallet notifications to rows showing title, message and time, and dims the
 * rows already read. A tap passes that notification to onRead, and the adapter itself never
 * changes the list.
 */
package com.garravan.ui.common

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garravan.data.models.WalletNotification
import com.garravan.databinding.ItemNotificationBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationAdapter(
    private val notifs: List<WalletNotification>,
    private val onRead: (WalletNotification) -> Unit
) : RecyclerView.Adapter<NotificationAdapter.VH>() {

    inner class VH(val b: ItemNotificationBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = notifs.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val n = notifs[position]
        holder.b.apply {
            tvTitle.text   = n.title
            tvMessage.text = n.message
            // The timestamp is read as epoch milliseconds and shown as day, short month name and
            // 12-hour time with an AM/PM marker, in the device's default locale.
            tvTime.text    = SimpleDateFormat("dd MMM, hh:mm a", Locale.getDefault())
                                .format(Date(n.timestamp))
            root.alpha     = if (n.isRead) 0.6f else 1f
            // INVISIBLE keeps the unread dot's space, so read and unread rows stay aligned.
            viewUnread.visibility = if (n.isRead) View.INVISIBLE else View.VISIBLE
            root.setOnClickListener { onRead(n) }
        }
    }
}
