/*
 * Orders transactions newest first by swapping the operands to compareValues on their timestamps.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

internal class AllTransactionsByTimestampDescending : Comparator<AgriTransaction> {
    override fun compare(a: AgriTransaction, b: AgriTransaction): Int =
        compareValues(b.timestamp, a.timestamp)
}
