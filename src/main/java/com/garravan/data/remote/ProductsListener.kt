/*
 * Pushes each products snapshot into a flow's producer scope as a list, and closes that scope with
 * the database error on cancel.
 */
package com.garravan.data.remote

import com.garravan.data.models.Product
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

internal class ProductsListener(
    private val scope: ProducerScope<List<Product>>,
) : ValueEventListener {
    override fun onDataChange(snap: DataSnapshot) {
        // Unparsed children and unavailable products drop out; snapshot order is kept.
        val list = snap.children.mapNotNull { it.toProduct() }.filter { it.isAvailable }
        scope.trySend(list)
    }

    override fun onCancelled(e: DatabaseError) {
        scope.close(e.toException())
    }
}
