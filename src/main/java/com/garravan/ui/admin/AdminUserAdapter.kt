/*
 * Binds a fixed list of users into admin rows, each showing name, phone, balance, company and a
 * coloured role label. Taps on the row's three buttons and changes to its active switch go to
 * callbacks supplied by the caller. The adapter never changes the list or any user; acting on a
 * tap is left to those callbacks.
 */
package com.garravan.ui.admin

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.garravan.R
import com.garravan.data.models.User
import com.garravan.data.models.UserRole

class AdminUserAdapter(
    private val users: List<User>,
    private val onDetail: (User) -> Unit,
    private val onResetPin: (User) -> Unit,
    private val onHistory: (User) -> Unit,
    private val onToggleActive: (User, Boolean) -> Unit
) : RecyclerView.Adapter<AdminUserAdapter.VH>() {

    /**
     * Looks up each child view once when the holder is created, so binding a reused row only sets
     * text and listeners.
     */
    inner class VH(v: View) : RecyclerView.ViewHolder(v) {
        val tvName    : TextView = v.findViewById(R.id.tvUserName)
        val tvRole    : TextView = v.findViewById(R.id.tvUserRole)
        val tvPhone   : TextView = v.findViewById(R.id.tvUserPhone)
        val tvBalance : TextView = v.findViewById(R.id.tvUserBalance)
        val tvCompany : TextView = v.findViewById(R.id.tvUserCompany)
        val btnDetail : View     = v.findViewById(R.id.btnDetail)
        val btnReset  : View     = v.findViewById(R.id.btnResetPin)
        val btnHistory: View     = v.findViewById(R.id.btnHistory)
        val swActive  : Switch   = v.findViewById(R.id.swActive)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        VH(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_admin_user, parent, false))

    override fun getItemCount() = users.size

    override fun onBindViewHolder(h: VH, pos: Int) {
        val u = users[pos]
        h.tvName.text    = u.name
        h.tvPhone.text   = u.phone
        h.tvBalance.text = u.formattedBalance
        // An empty company string shows as a dash instead of a blank field.
        h.tvCompany.text = u.company.ifEmpty { "—" }

        // Role badge with per-role colours (handles Organiser + Sub-Organiser)
        val (label, color) = when (u.role) {
            // The when is used as a value, so it must cover every UserRole; a new role will not
            // compile until it gets a label and colour here.
            UserRole.ORGANISER     -> "Organiser"     to "#2E7D32"
            UserRole.SUB_ORGANISER -> "Sub-Organiser" to "#6A1A7A"
            UserRole.SELLER        -> "Seller"        to "#1565C0"
            UserRole.FARMER        -> "Farmer"        to "#E65100"
            UserRole.ADMIN         -> "Admin"         to "#B71C1C"
        }
        h.tvRole.text = label
        h.tvRole.setTextColor(Color.parseColor(color))

        // Active toggle
        h.swActive.setOnCheckedChangeListener(null)  // clear previous listener before setting state
        // Holders are recycled, so the old listener still holds the previous row's user; setting
        // isChecked while it is attached would call onToggleActive with that user and the new
        // state.
        h.swActive.isChecked = u.isActive
        // Only changes made after binding, such as the admin flipping the switch, reach
        // onToggleActive, with this row's user and the new checked state.
        h.swActive.setOnCheckedChangeListener { btn, isChecked -> onToggleActive(u, isChecked) }

        // Click listeners are replaced on each bind so a recycled row reports the user it now
        // shows.
        h.btnDetail .setOnClickListener { onDetail(u) }
        h.btnReset  .setOnClickListener { onResetPin(u) }
        h.btnHistory.setOnClickListener { onHistory(u) }
    }
}
