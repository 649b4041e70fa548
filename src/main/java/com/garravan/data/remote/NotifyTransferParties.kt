/*
 * Sends two notifications for one transfer: a credit notice to the receiver, then a completion
 * notice to the sender, both tied to the same transaction id.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.User

internal suspend fun FirebaseDataSource.notifyTransferParties(
    to: User,
    from: User,
    tx: AgriTransaction,
    txId: String,
) {
    sendNotif(
        uid = to.uid,
        title = "Wallet Credited",
        message = "${from.name} sent you ${tx.amountFormatted}",
        txId = txId,
    )
    sendNotif(
        uid = from.uid,
        title = "Transfer Complete",
        message = "Sent ${tx.amountFormatted} to ${to.name}",
        txId = txId,
    )
}
