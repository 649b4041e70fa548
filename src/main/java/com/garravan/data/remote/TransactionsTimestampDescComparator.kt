/*
 * Sorts transactions newest first, like the observed comparator, by comparing b's timestamp
 * against a's.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction

class TransactionsTimestampDescComparator : Comparator<AgriTransaction> {
	override fun compare(a: AgriTransaction, b: AgriTransaction): Int = b.timestamp.compareTo(a.timestamp)
}
