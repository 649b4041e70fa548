/*
 * Emits a WalletBalance into a producer channel on each wallet-node change, and closes the channel
 * on a database error.
 */
package com.garravan.data.remote

import com.garravan.data.models.WalletBalance
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

internal class WalletBalanceValueListener(private val producerScope: ProducerScope<WalletBalance?>, private val uid: String) : ValueEventListener {
    /**
     * uid comes from the constructor, and missing fields become 0, so an absent node emits a zero
     * balance.
     */
    override fun onDataChange(s: DataSnapshot) { producerScope.trySend(WalletBalance(uid, s.child("balance").getValue(Long::class.javaPrimitiveType!!) ?: 0L, s.child("updatedAt").getValue(Long::class.javaPrimitiveType!!) ?: 0L)) }
    override fun onCancelled(e: DatabaseError) { producerScope.close(e.toException()) }
}
