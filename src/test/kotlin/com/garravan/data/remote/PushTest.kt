/*
 * Checks the push messaging service against the stub server. A new device token must reach the
 * logged-in user's record on the server. An incoming data message must post exactly one
 * notification on the wallet channel, with the message's title and text, whose tap opens
 * MainActivity.
 */
package com.garravan.data.remote

import android.app.NotificationManager
import android.content.Context
import com.garravan.AppTest
import com.garravan.ui.dashboard.MainActivity
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Job 27: the push token is saved for the logged-in user; a message posts a notification. */
class PushTest : AppTest() {

    @Test fun newTokenIsSavedAndMessageShowsNotificationOpeningMain() {
        val uid = user("Asha Farmer", "9000000002", "FARMER"); loginAs("9000000002")
        val service = Robolectric.buildService(AgriFirebaseMessagingService::class.java).create().get()
        service.onNewToken("device-token-1")
        // Saving the token is asynchronous, so the test polls the server record instead of
        // asserting at once.
        waitFor(what = "the token") { server.users[uid]!!["fcmToken"] == "device-token-1" }

        service.onMessageReceived(RemoteMessage.Builder("garravan").addData("title", "Payment Received").addData("message", "₹150 from Ravi").build())
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the message posted no notification or more than one.
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("garravan_wallet", posted.channelId)
        assertEquals("Payment Received", posted.extras.getString("android.title"))
        assertEquals("₹150 from Ravi", posted.extras.getString("android.text"))
        assertEquals(MainActivity::class.java.name, shadowOf(posted.contentIntent).savedIntent.component?.className)
    }
}
