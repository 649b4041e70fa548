/*
 * Turns each notifications snapshot into a newest-first list for a flow's producer scope, and
 * closes that scope with the database error on cancel.
 */
package com.garravan.data.remote

import com.garravan.data.models.WalletNotification
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.channels.ProducerScope

internal class NotificationsListener(
    private val scope: ProducerScope<List<WalletNotification>>,
) : ValueEventListener {
    override fun onDataChange(snap: DataSnapshot) {
        // Children that toNotif maps to null are dropped before sorting.
        val list = snap.children.mapNotNull { it.toNotif() }.sortedWith(ObservedNotificationsByTimestampDescending())
        scope.trySend(list)
    }

    override fun onCancelled(e: DatabaseError) {
        scope.close(e.toException())
    }
}
