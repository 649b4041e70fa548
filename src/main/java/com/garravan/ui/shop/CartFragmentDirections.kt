/*
 * Wraps the cart-to-checkout action as a NavDirections with no arguments. The private constructor
 * leaves only the companion factory as a way to get one.
 */
package com.garravan.ui.shop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garravan.R

class CartFragmentDirections private constructor() {
    companion object {
        fun actionCartToCheckout(): NavDirections = ActionOnlyNavDirections(R.id.action_cart_to_checkout)
    }
}
