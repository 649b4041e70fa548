package com.garravan.ui.shop

import com.garravan.data.remote.CartItem

/** Maps a cart item to its product name. */
internal val ProductNameSelector: (CartItem) -> CharSequence = { it.productName }
