/*
 * Sorts transactions newest first by comparing b's timestamp against a's, which reverses the
 * natural ascending order.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

class ObservedTransactionsTimestampDescComparator : Comparator<AgriTransaction> {
	override fun compare(a: AgriTransaction, b: AgriTransaction): Int = b.timestamp.compareTo(a.timestamp)
}
