/*
 * Forwards each change of a user node into a producer channel as a User or null, and ends the
 * channel with the database error.
 */
package com.garravan.data.remote

import com.garravan.data.models.User
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

internal class UserValueListener(private val producerScope: ProducerScope<User?>) : ValueEventListener {
    /**
     * A deleted node or empty uid sends null without closing the flow.
     */
    override fun onDataChange(s: DataSnapshot) { producerScope.trySend(s.toUser()) }
    override fun onCancelled(e: DatabaseError) { producerScope.close(e.toException()) }
}
