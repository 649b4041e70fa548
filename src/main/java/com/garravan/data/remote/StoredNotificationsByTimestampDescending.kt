/*
 * Orders notifications newest first by reversing the operands to compareValues on their
 * timestamps.
 */
package com.garravan.data.remote

import com.garravan.data.models.WalletNotification

internal class StoredNotificationsByTimestampDescending : Comparator<WalletNotification> {
    override fun compare(a: WalletNotification, b: WalletNotification): Int =
        compareValues(b.timestamp, a.timestamp)
}
