package com.garravan.data.remote

// Detaches the wallet balance listener once the observing flow is closed.
internal class ObserveWalletBalanceRemoveListener(private val source: FirebaseDataSource, private val uid: String, private val listener: WalletBalanceValueListener) : () -> Unit {
    override fun invoke() { source.walletsRef.child(uid).removeEventListener(listener) }
}
