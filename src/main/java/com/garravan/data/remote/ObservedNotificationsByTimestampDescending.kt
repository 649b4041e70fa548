/*
 * Orders notifications newest first by comparing timestamps with the operands reversed;
 * NotificationsListener uses it.
 */
package com.garravan.data.remote

import com.garravan.data.models.WalletNotification

internal class ObservedNotificationsByTimestampDescending : Comparator<WalletNotification> {
    override fun compare(a: WalletNotification, b: WalletNotification): Int =
        compareValues(b.timestamp, a.timestamp)
}
