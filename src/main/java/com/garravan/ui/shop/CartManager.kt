/*
 * Keeps the cart as an immutable list inside a StateFlow. Each change builds a new list and
 * assigns it, which makes collectors such as CartFragment redraw. itemCount and totalPaise are
 * recomputed from the current value on every read.
 */
package com.garravan.ui.shop

import com.garravan.data.remote.CartItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Singleton in-memory cart. Persists for the app session.
 */
object CartManager {

    private val _items = MutableStateFlow<List<CartItem>>(emptyList())
    val items: StateFlow<List<CartItem>> = _items.asStateFlow()

    val itemCount: Int
        get() = _items.value.sumOf { it.quantity }

    val totalPaise: Long
        get() = _items.value.sumOf { it.totalPaise }

    fun addItem(item: CartItem) {
        val current = _items.value.toMutableList()
        val existing = current.indexOfFirst { it.productId == item.productId }
        if (existing >= 0) {
            val old = current[existing]
            // A merge adds the quantities and caps them at the existing row's stock. For example,
            // 3 plus 4 with a stock of 5 gives 5.
            val newQty = (old.quantity + item.quantity).coerceAtMost(old.stock)
            current[existing] = old.copy(quantity = newQty)
        } else {
            current.add(item)
        }
        // Assigning a new list is what makes the StateFlow emit.
        _items.value = current
    }

    fun updateQty(productId: String, qty: Int) {
        // A quantity of zero or less removes the row instead.
        if (qty <= 0) { removeItem(productId); return }
        val current = _items.value.toMutableList()
        val idx = current.indexOfFirst { it.productId == productId }
        // An unknown id leaves the list equal, and StateFlow does not emit a value equal to the
        // current one.
        if (idx >= 0) current[idx] = current[idx].copy(quantity = qty.coerceAtMost(current[idx].stock))
        _items.value = current
    }

    fun removeItem(productId: String) {
        _items.value = _items.value.filter { it.productId != productId }
    }

    fun clear() { _items.value = emptyList() }

    fun getItem(productId: String): CartItem? =
        _items.value.find { it.productId == productId }
}
