/*
 * When invoked, detaches the listener from uid's child under userTxRef, where it must be
 * registered.
 */
package com.garravan.data.remote

internal class RemoveUserTransactionsListener(
    private val source: FirebaseDataSource,
    private val uid: String,
    private val listener: UserTransactionsListener,
) : () -> Unit {
    override fun invoke() {
        source.userTxRef.child(uid).removeEventListener(listener)
    }
}
