/*
 * Connects Firebase Cloud Messaging to the app in two ways. When a new registration token arrives,
 * it is sent to the backend for the user whose uid the repository has cached. When a message
 * arrives, its title and body become a high-priority system notification that opens MainActivity.
 * Only the token path reads stored state.
 */
package com.garravan.data.remote

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.garravan.R
import com.garravan.di.AppModule
import com.garravan.ui.dashboard.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Handles FCM push messages and token refresh.
 * On token refresh: saves new token to the backend API.
 * On message: displays a notification.
 */
class AgriFirebaseMessagingService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        // Save new token to backend
        val repo = AppModule.getRepository(applicationContext)
        val uid = repo.getCachedUid()
        // With no cached uid, the new token is not sent from here and this method does not retry
        // it.
        if (uid.isNotEmpty()) {
            // The update runs on the IO dispatcher in a scope not tied to the service, so
            // onNewToken returns without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                repo.updateFcmToken(uid, token)
            }
        }
    }

    override fun onMessageReceived(message: RemoteMessage) {
        super.onMessageReceived(message)
        // Notification-payload fields win over data keys. A data-only message with title "Paid"
        // and no message key gives title "Paid" and an empty body.
        val title = message.notification?.title ?: message.data["title"] ?: "GarraVan"
        val body  = message.notification?.body  ?: message.data["message"] ?: ""
        showNotification(title, body)
    }

    private fun showNotification(title: String, body: String) {
        val channelId = "garravan_wallet"
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        val channel = NotificationChannel(
            channelId, "Wallet Alerts",
            NotificationManager.IMPORTANCE_HIGH
        ).apply { description = "Wallet credit/debit notifications" }
        // This is called for every message. Re-creating a channel with an existing ID leaves its
        // importance unchanged.
        manager.createNotificationChannel(channel)

        val intent = PendingIntent.getActivity(
            this, 0, Intent(this, MainActivity::class.java),
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        val notif = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.ic_wallet_notif)
            .setContentTitle(title)
            .setContentText(body)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .build()
        // Using the current time as the ID makes each alert a separate notification rather than
        // replacing the last one.
        manager.notify(System.currentTimeMillis().toInt(), notif)
    }
}
