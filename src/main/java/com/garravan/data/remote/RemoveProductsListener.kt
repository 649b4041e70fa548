/*
 * When invoked, detaches the given products listener from productsRef itself.
 */
package com.garravan.data.remote

internal class RemoveProductsListener(
    private val source: FirebaseDataSource,
    private val listener: ProductsListener,
) : () -> Unit {
    override fun invoke() {
        source.productsRef.removeEventListener(listener)
    }
}
