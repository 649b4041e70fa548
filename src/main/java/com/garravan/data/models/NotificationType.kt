package com.garravan.data.models

/** Notification kinds; FirebaseDataSource stores the name as the notification's title. */
enum class NotificationType {
    PAYMENT_RECEIVED,
    PAYMENT_SENT
}
