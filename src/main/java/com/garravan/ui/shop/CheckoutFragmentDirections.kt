/*
 * Supplies the checkout-to-orders navigation action, which carries no arguments.
 */
package com.garravan.ui.shop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garravan.R

/**
 * The private constructor allows use only through the companion factory.
 */
class CheckoutFragmentDirections private constructor() {
    companion object {
        fun actionCheckoutToOrders(): NavDirections {
            return ActionOnlyNavDirections(R.id.action_checkout_to_orders)
        }
    }
}
