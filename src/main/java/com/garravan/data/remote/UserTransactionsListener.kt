package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

internal class UserTransactionsListener(
    private val scope: ProducerScope<List<AgriTransaction>>,
    private val source: FirebaseDataSource,
) : ValueEventListener {
    private var lookups: Job? = null

    override fun onDataChange(snap: DataSnapshot) {
        // Only the keys of this index are used, and empty keys are dropped before any lookup.
        val txIds = snap.children.mapNotNull { it.key }.filter { it.isNotEmpty() }
        // The lookups run one by one on IO in the flow's scope, and the list is sent only after
        // all finish. A newer index change cancels the older batch, so it never sends over it.
        lookups?.cancel()
        lookups = scope.launch(Dispatchers.IO) {
            val txList =
                txIds.mapNotNull { id ->
                    // a transaction that fails to load or parse is skipped
                    try {
                        source.txRef.child(id).awaitValue().toTx()
                    } catch (_: Exception) {
                        null
                    }
                }.sortedWith(UserTransactionsByTimestampDescending())
            // If the index is empty, an empty list is still sent.
            ensureActive()
            scope.trySend(txList)
        }
    }

    override fun onCancelled(e: DatabaseError) {
        scope.close(e.toException())
    }
}
