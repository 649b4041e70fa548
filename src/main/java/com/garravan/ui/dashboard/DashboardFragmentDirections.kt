/*
 * Exposes the argument-free navigation action from the dashboard to seller settings through a
 * companion function, and the class cannot be instantiated.
 */
package com.garravan.ui.dashboard

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garravan.R

class DashboardFragmentDirections private constructor() {
  public companion object {
    public fun actionDashboardToSellerSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_dashboard_to_seller_settings)
  }
}
