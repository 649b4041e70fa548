/*
 * Shows a fixed list of User records as tappable rows. Each row is filled from the user's fields
 * and its initials badge is coloured by role. A tap on a row passes that User to the caller's
 * onClick.
 */
package com.garravan.ui.common

import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.garravan.data.models.User
import com.garravan.databinding.ItemNetworkMemberBinding

class NetworkMemberAdapter(
    private val members: List<User>,
    private val onClick: (User) -> Unit
) : RecyclerView.Adapter<NetworkMemberAdapter.VH>() {

    inner class VH(val b: ItemNetworkMemberBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(ItemNetworkMemberBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = members.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        val m = members[position]
        holder.b.apply {
            tvInitials.text  = m.initials
            tvUserName.text  = m.name
            // The company is added after a middle dot only when it is non-empty. With an empty
            // company, only the role's display name shows.
            tvUserRole.text  = if (m.company.isNotEmpty()) "${m.role.displayName} · ${m.company}"
                               else m.role.displayName
            tvUserId.text    = m.userId
            tvBalance.text   = m.formattedBalance
            tvRegion.text    = m.region.ifEmpty { "—" }
            // Color.parseColor throws IllegalArgumentException when colorHex is not a colour
            // string it can parse.
            tvInitials.setBackgroundColor(Color.parseColor(m.role.colorHex))
            root.setOnClickListener { onClick(m) }
        }
    }
}
