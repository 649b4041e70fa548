/*
 * Orders transactions newest first by passing the second timestamp first to compareValues.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

internal class TransactionsForUserByTimestampDescending : Comparator<AgriTransaction> {
    override fun compare(a: AgriTransaction, b: AgriTransaction): Int =
        compareValues(b.timestamp, a.timestamp)
}
