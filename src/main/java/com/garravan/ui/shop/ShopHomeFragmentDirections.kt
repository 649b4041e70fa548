/*
 * Navigation directions for the shop screen, offering one action that leads to the cart
 * destination.
 */
package com.garravan.ui.shop

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.garravan.R

class ShopHomeFragmentDirections private constructor() {
    companion object {
        fun actionShopToCart(): NavDirections = ActionOnlyNavDirections(R.id.action_shop_to_cart)
    }
}
