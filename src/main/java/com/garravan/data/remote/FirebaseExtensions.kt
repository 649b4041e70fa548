/*
 * Converts realtime database snapshots into the app's user, transaction, product and notification
 * models, and turns models back into key/value maps for writing. It also wraps one-shot reads as
 * suspending calls. Each mapper reads named children one at a time and fills a default for any
 * missing child. A mapper returns null instead of throwing when a value cannot be converted.
 * Transactions and notifications use the same keys in both directions. The two await functions
 * register a single-value listener and resume the caller with the snapshot or the database error.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.Product
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletNotification
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.Query
import com.google.firebase.database.ValueEventListener
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

// ── Snapshot → Model mappers ─────────────────────────────────────────

fun DataSnapshot.toUser(): User? = try {
    // An unknown role string makes UserRole.valueOf throw, and so does a child whose stored type
    // cannot be converted; the catch turns both cases into null. takeIf also gives null when uid
    // is missing or empty. A record with only uid set still maps, with role FARMER, isActive true
    // and a zero balance.
    User(
        uid            = child("uid").getValue(String::class.java) ?: "",
        userId         = child("userId").getValue(String::class.java) ?: "",
        name           = child("name").getValue(String::class.java) ?: "",
        phone          = child("phone").getValue(String::class.java) ?: "",
        pin            = child("pin").getValue(String::class.java) ?: "",
        role           = UserRole.valueOf(child("role").getValue(String::class.java) ?: "FARMER"),
        parentUid      = child("parentUid").getValue(String::class.java) ?: "",
        company        = child("company").getValue(String::class.java) ?: "",
        region         = child("region").getValue(String::class.java) ?: "",
        isActive       = child("isActive").getValue(Boolean::class.javaPrimitiveType!!) ?: true,
        walletBalance  = child("walletBalance").getValue(Long::class.javaPrimitiveType!!) ?: 0L,
        createdAt      = child("createdAt").getValue(Long::class.javaPrimitiveType!!) ?: 0L,
        mustChangePIN  = child("mustChangePIN").getValue(Boolean::class.javaPrimitiveType!!) ?: false
    ).takeIf { it.uid.isNotEmpty() }
} catch (e: Exception) { null }

/**
 * Unlike toUser and toProduct, there is no identity check here. A snapshot with no children still
 * yields a transaction with empty strings and zero numbers, so null comes only from a thrown
 * exception.
 */
fun DataSnapshot.toTx(): AgriTransaction? = try {
    AgriTransaction(
        txId          = child("txId").getValue(String::class.java) ?: "",
        fromUid       = child("fromUid").getValue(String::class.java) ?: "",
        toUid         = child("toUid").getValue(String::class.java) ?: "",
        fromUserId    = child("fromUserId").getValue(String::class.java) ?: "",
        toUserId      = child("toUserId").getValue(String::class.java) ?: "",
        fromName      = child("fromName").getValue(String::class.java) ?: "",
        toName        = child("toName").getValue(String::class.java) ?: "",
        fromRole      = child("fromRole").getValue(String::class.java) ?: "",
        toRole        = child("toRole").getValue(String::class.java) ?: "",
        amountPaise   = child("amountPaise").getValue(Long::class.javaPrimitiveType!!) ?: 0L,
        description   = child("description").getValue(String::class.java) ?: "",
        type          = child("type").getValue(String::class.java) ?: "",
        status        = child("status").getValue(String::class.java) ?: "",
        timestamp     = child("timestamp").getValue(Long::class.javaPrimitiveType!!) ?: 0L,
        productId     = child("productId").getValue(String::class.java) ?: "",
        productName   = child("productName").getValue(String::class.java) ?: "",
        quantity      = child("quantity").getValue(Int::class.javaPrimitiveType!!) ?: 0,
        referenceNote = child("referenceNote").getValue(String::class.java) ?: ""
    )
} catch (e: Exception) { null }

/**
 * A missing unit falls back to "per bag" and a missing isAvailable to true, so an incomplete
 * product still shows as available. A missing or empty productId gives null.
 */
fun DataSnapshot.toProduct(): Product? = try {
    Product(
        productId   = child("productId").getValue(String::class.java) ?: "",
        name        = child("name").getValue(String::class.java) ?: "",
        description = child("description").getValue(String::class.java) ?: "",
        pricePaise  = child("pricePaise").getValue(Long::class.javaPrimitiveType!!) ?: 0L,
        unit        = child("unit").getValue(String::class.java) ?: "per bag",
        stock       = child("stock").getValue(Int::class.javaPrimitiveType!!) ?: 0,
        category    = child("category").getValue(String::class.java) ?: "",
        isAvailable = child("isAvailable").getValue(Boolean::class.javaPrimitiveType!!) ?: true,
        imageUrl    = child("imageUrl").getValue(String::class.java) ?: ""
    ).takeIf { it.productId.isNotEmpty() }
} catch (e: Exception) { null }

/**
 * As in toTx, there is no id check. An absent isRead counts as false and an absent timestamp as 0.
 */
fun DataSnapshot.toNotif(): WalletNotification? = try {
    WalletNotification(
        notifId   = child("notifId").getValue(String::class.java) ?: "",
        userId    = child("userId").getValue(String::class.java) ?: "",
        title     = child("title").getValue(String::class.java) ?: "",
        message   = child("message").getValue(String::class.java) ?: "",
        txId      = child("txId").getValue(String::class.java) ?: "",
        isRead    = child("isRead").getValue(Boolean::class.javaPrimitiveType!!) ?: false,
        timestamp = child("timestamp").getValue(Long::class.javaPrimitiveType!!) ?: 0L
    )
} catch (e: Exception) { null }

// ── Model → Map extensions ───────────────────────────────────────────

fun User.toUserMap() = mapOf(
    "uid"           to uid,
    "userId"        to userId,
    "name"          to name,
    "phone"         to phone,
    "pin"           to pin,
    "role"          to role.name,
    "parentUid"     to parentUid,
    "company"       to company,
    "region"        to region,
    "isActive"      to isActive,
    "walletBalance" to 0L,
    "createdAt"     to createdAt
)

/**
 * Writes every field toTx reads, under the same keys, so a transaction stored from this map reads
 * back with the same values. amountPaise stays a Long and quantity an Int.
 */
fun AgriTransaction.toTxMap() = mapOf(
    "txId"          to txId,
    "fromUid"       to fromUid,
    "toUid"         to toUid,
    "fromUserId"    to fromUserId,
    "toUserId"      to toUserId,
    "fromName"      to fromName,
    "toName"        to toName,
    "fromRole"      to fromRole,
    "toRole"        to toRole,
    "amountPaise"   to amountPaise,
    "description"   to description,
    "type"          to type,
    "status"        to status,
    "timestamp"     to timestamp,
    "productId"     to productId,
    "productName"   to productName,
    "quantity"      to quantity,
    "referenceNote" to referenceNote
)

/**
 * The keys match those toNotif reads, so a notification stored from this map maps back with the
 * same values.
 */
fun WalletNotification.toNotifMap() = mapOf(
    "notifId"   to notifId,
    "userId"    to userId,
    "title"     to title,
    "message"   to message,
    "txId"      to txId,
    "isRead"    to isRead,
    "timestamp" to timestamp
)

// ── Coroutine-safe single-value read ─────────────────────────────────

/**
 * Reads the current value of this location exactly once and suspends
 * until the result is available.
 *
 * Uses [addListenerForSingleValueEvent], which removes itself after the
 * first callback; on cancellation the listener is removed explicitly.
 */
suspend fun DatabaseReference.awaitValue(): DataSnapshot =
    suspendCancellableCoroutine { cont ->
        val listener = object : ValueEventListener {
            override fun onDataChange(snap: DataSnapshot) {
                // Resumes only while the coroutine is still waiting, so a snapshot that arrives
                // after cancellation is dropped.
                if (cont.isActive) cont.resume(snap)
            }
            override fun onCancelled(e: DatabaseError) {
                // A read the database rejects reaches the caller as the exception built by
                // DatabaseError.toException.
                if (cont.isActive) cont.resumeWithException(e.toException())
            }
        }
        // The listener is registered before the cancellation handler. If the coroutine is already
        // cancelled, invokeOnCancellation runs the handler at once, so the listener is still
        // removed.
        addListenerForSingleValueEvent(listener)
        // Removing the listener stops a pending read from later delivering into a coroutine that
        // no longer waits.
        cont.invokeOnCancellation { removeEventListener(listener) }
    }

/**
 * Reads a [Query] (e.g. with [orderByChild]) once and suspends until
 * the result is available.
 */
suspend fun Query.awaitQuery(): DataSnapshot =
    suspendCancellableCoroutine { cont ->
        val listener = object : ValueEventListener {
            override fun onDataChange(snap: DataSnapshot) {
                // Same guard as in awaitValue: a result that arrives after cancellation is
                // ignored.
                if (cont.isActive) cont.resume(snap)
            }
            override fun onCancelled(e: DatabaseError) {
                // Database errors are rethrown in the caller as exceptions, just as in awaitValue.
                if (cont.isActive) cont.resumeWithException(e.toException())
            }
        }
        // Works for ordered or limited queries. Because DatabaseReference is itself a Query, plain
        // references can call this too.
        addListenerForSingleValueEvent(listener)
        cont.invokeOnCancellation { removeEventListener(listener) }
    }
