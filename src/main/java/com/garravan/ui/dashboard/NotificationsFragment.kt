/*
 * Lists the activity-shared wallet view model's notifications, showing an empty-state label
 * instead when there are none, and asks the view model to mark one read when the adapter's
 * callback fires for it.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.garravan.databinding.FragmentNotificationsBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.NotificationAdapter
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory

class NotificationsFragment : Fragment() {
    private var _b: FragmentNotificationsBinding? = null
    /**
     * Non-null accessor that throws if used before onCreateView or after onDestroyView clears _b.
     */
    private val b get() = _b!!
    val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): LinearLayout {
        _b = FragmentNotificationsBinding.inflate(i, c, false); return b.root
    }
    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so b is not
        // read after _b becomes null.
        vm.notifications.observe(viewLifecycleOwner) { list ->
            b.tvEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            b.rvNotifications.visibility = if (list.isEmpty()) View.GONE else View.VISIBLE
            b.rvNotifications.layoutManager = LinearLayoutManager(requireContext())
            // Each emitted list replaces the layout manager and adapter.
            b.rvNotifications.adapter = NotificationAdapter(list) { vm.markNotificationRead(it.notifId) }
        }
    }
    /**
     * Dropping the binding frees the destroyed view hierarchy.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
