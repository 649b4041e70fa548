/*
 * When invoked, detaches the given notifications listener from the user's child under notifRef.
 */
package com.garravan.data.remote

internal class RemoveNotificationsListener(
    private val source: FirebaseDataSource,
    private val uid: String,
    private val listener: NotificationsListener,
) : () -> Unit {
    override fun invoke() {
        source.notifRef.child(uid).removeEventListener(listener)
    }
}
