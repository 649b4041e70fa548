/*
 * Orders transactions by timestamp, newest first; UserTransactionsListener sorts each loaded batch
 * with it.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

internal class UserTransactionsByTimestampDescending : Comparator<AgriTransaction> {
    override fun compare(a: AgriTransaction, b: AgriTransaction): Int =
        compareValues(b.timestamp, a.timestamp)
}
