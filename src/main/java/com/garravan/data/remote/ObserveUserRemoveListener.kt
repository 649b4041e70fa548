package com.garravan.data.remote

// Detaches the user listener once the observing flow is closed.
internal class ObserveUserRemoveListener(private val source: FirebaseDataSource, private val uid: String, private val listener: UserValueListener) : () -> Unit {
    override fun invoke() { source.usersRef.child(uid).removeEventListener(listener) }
}
