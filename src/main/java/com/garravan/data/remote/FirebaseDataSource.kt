/*
 * Stores and reads wallet app data in Firebase Realtime Database under the garravan root: users,
 * wallets, transactions, a per-user transaction index, products and notifications. Login checks a
 * phone and PIN against the users node and keeps the matched uid in an in-memory session field,
 * which getCurrentUser reads and logout clears. Transfers and top-ups go out as one multi-path
 * updateChildren call. That call adjusts balances with server-side increments, writes the
 * transaction record and indexes it per party, so either every path changes or none does. One-shot
 * reads wrap errors in Result, and the observe methods turn value listeners into flows that detach
 * their listener when collection ends.
 */
package com.garravan.data.remote

import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.AdminConfig
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.NotificationType
import com.garravan.data.models.Product
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletBalance
import com.garravan.data.models.WalletNotification
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ServerValue
import com.google.firebase.database.ValueEventListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.tasks.await
import java.util.UUID

/**
 * Firebase Realtime Database implementation of [WalletDataSource].
 *
 * Transfers and top-ups are written as multi-path atomic updates via db.updateChildren().
 */
class FirebaseDataSource : WalletDataSource {

    /**
     * Single database handle; every reference below is derived from it.
     */
    private val db = FirebaseDatabase.getInstance("https://your-project-id-default-rtdb.asia-southeast1.firebasedatabase.app")

    /**
     * Uid of the logged-in user, where empty means no session. It is set by loginWithPhone and
     * restoreSession, cleared by logout and held only in memory.
     */
    private var sessionUid: String = ""

    /**
     * These getters build a new reference on each access. Their paths match the absolute keys used
     * in the multi-path updates below, so both styles touch the same nodes.
     */
    internal val usersRef    get() = db.getReference("garravan/users")
    internal val walletsRef  get() = db.getReference("garravan/wallets")
    internal val txRef       get() = db.getReference("garravan/transactions")
    internal val userTxRef   get() = db.getReference("garravan/userTransactions")
    internal val productsRef get() = db.getReference("garravan/products")
    internal val notifRef    get() = db.getReference("garravan/notifications")

    // ── Auth ──────────────────────────────────────────────────────────────────

    override suspend fun loginWithPhone(phone: String, pin: String): Result<User> = try {
        // Primary: orderByChild query (fast but relies on RTDB index)
        val querySnap = usersRef.orderByChild("phone").equalTo(phone).awaitQuery()
        // Only the first child of the query result is used; an empty result falls through to the
        // not-registered failure.
        val directSnap = querySnap.children.firstOrNull()

        // No fallback that reads every user: an unmatched phone is simply not registered.
        val snap = directSnap ?: return Result.failure(Exception("Mobile number not registered."))

        // A missing pin child reads as empty, so it is reported as unset rather than as a wrong
        // PIN.
        val storedPin = snap.child("pin").getValue(String::class.java) ?: ""
        if (storedPin.isEmpty()) return Result.failure(Exception("PIN not set. Contact admin."))
        if (storedPin != pin)    return Result.failure(Exception("Incorrect PIN. Please try again."))
        // toUser can return null for a record it cannot map, which is reported separately from a
        // PIN failure.
        val user = snap.toUser() ?: return Result.failure(Exception("Could not read user data."))
        // The balance lives in the wallets node, not in the user record, so it is read separately
        // and merged with copy; a missing balance reads as 0.
        val bal  = walletsRef.child(user.uid)
            .child("balance").awaitValue().getValue(Long::class.java) ?: 0L
        // The session is set only after every check passes, so a failed login leaves any earlier
        // session unchanged.
        sessionUid = user.uid
        Result.success(user.copy(walletBalance = bal))
    } catch (e: Exception) {
        // Any thrown error, such as a network failure, is rewrapped with only its message kept.
        Result.failure(Exception(e.message ?: "Login failed"))
    }

    override suspend fun logout() { sessionUid = "" }

    /**
     * Re-reads the profile and balance on each call instead of caching them. A read error becomes
     * null, the same result as having no session.
     */
    override suspend fun getCurrentUser(): User? {
        if (sessionUid.isEmpty()) return null
        // Captured once so both reads use the same uid even if the session changes while this call
        // is suspended.
        val uid = sessionUid
        return try {
            val snap = usersRef.child(uid).awaitValue()
            val user = snap.toUser() ?: return null
            val bal  = walletsRef.child(uid).child("balance").awaitValue().getValue(Long::class.java) ?: 0L
            user.copy(walletBalance = bal)
        } catch (_: Exception) { null }
    }

    /** Sets the uid of the current session. */
    fun restoreSession(uid: String) { sessionUid = uid }

    override suspend fun updateFcmToken(uid: String, token: String) {
        // FCM tokens are not stored — no-op
    }

    // ── Users ─────────────────────────────────────────────────────────────────

    override suspend fun getAllUsers(): Result<List<User>> = try {
        val snap = usersRef.awaitValue()
        // Children that toUser cannot map are dropped rather than failing the whole list.
        Result.success(snap.children.mapNotNull { it.toUser() })
    } catch (e: Throwable) { Result.failure(e) }

    override suspend fun getUserByUid(uid: String): Result<User> = try {
        val snap = usersRef.child(uid).awaitValue()
        // A missing or unmappable record throws here and is turned into a failure by the catch
        // below.
        Result.success(snap.toUser() ?: throw Exception("User not found"))
    } catch (e: Throwable) { Result.failure(e) }

    override suspend fun getUsersByRole(role: UserRole): Result<List<User>> = try {
        // Reads the whole users node and filters in memory; a failure from getAllUsers is rethrown
        // by getOrThrow and wrapped again.
        Result.success(getAllUsers().getOrThrow().filter { it.role == role })
    } catch (e: Throwable) { Result.failure(e) }

    override fun observeUser(uid: String): Flow<User?> = callbackFlow {
        val listener = object : ValueEventListener {
            // Emits on every change, and emits null when the node is deleted or cannot be mapped;
            // cancellation closes the flow with the database error.
            override fun onDataChange(s: DataSnapshot) { trySend(s.toUser()) }
            override fun onCancelled(e: DatabaseError) { close(e.toException()) }
        }
        usersRef.child(uid).addValueEventListener(listener)
        // awaitClose keeps the producer alive until the collector stops, then detaches the
        // listener so it does not outlive the flow.
        awaitClose { usersRef.child(uid).removeEventListener(listener) }
    }

    override suspend fun updateUserPin(uid: String, newPin: String): Result<Unit> = try {
        // Overwrites only the pin child and leaves mustChangePIN as it is; clearMustChangePIN
        // handles that flag.
        usersRef.child(uid).child("pin").setValue(newPin).await()
        Result.success(Unit)
    } catch (e: Throwable) { Result.failure(e) }

    /**
     * Returns the admin's stored phone and PIN from RTDB: garravan/users/{adminUid}.
     */
    suspend fun getAdminCredentials(adminUid: String): Result<Pair<String, String>> = try {
        val snap = usersRef.child(adminUid).awaitValue()
        // A missing node and empty fields are separate failures; on success the pair is (phone,
        // pin).
        if (!snap.exists()) throw Exception("Admin profile not found in database.")
        val code = snap.child("phone").getValue(String::class.java) ?: ""
        val pin  = snap.child("pin").getValue(String::class.java) ?: ""
        if (code.isEmpty() || pin.isEmpty()) throw Exception("Admin credentials not set in database.")
        Result.success(Pair(code, pin))
    } catch (e: Throwable) { Result.failure(e) }

    // ── Admin Config ──────────────────────────────────────────────────────────

    suspend fun getAdminConfig(): Result<AdminConfig> = try {
        val snap = db.getReference("garravan/admin_config").awaitValue()
        // When the config node is absent, the defaults are written and returned, so later calls
        // read the stored node instead.
        if (!snap.exists()) {
            // First-time setup — push defaults to RTDB
            val default = AdminConfig("YOUR_ACCESS_CODE", "YOUR_PIN", System.currentTimeMillis())
            db.getReference("garravan/admin_config").setValue(mapOf(
                "accessCode" to default.accessCode,
                "pin"        to default.pin,
                "updatedAt"  to default.updatedAt
            )).await()
            Result.success(default)
        } else {
            // Each missing field falls back on its own, so a partly written node still yields a
            // full config; updatedAt falls back to 0.
            Result.success(AdminConfig(
                accessCode = snap.child("accessCode").getValue(String::class.java) ?: "YOUR_ACCESS_CODE",
                pin        = snap.child("pin").getValue(String::class.java) ?: "YOUR_PIN",
                updatedAt  = snap.child("updatedAt").getValue(Long::class.java) ?: 0L
            ))
        }
    } catch (e: Throwable) { Result.failure(e) }

    suspend fun updateAdminConfig(accessCode: String, newPin: String): Result<Unit> = try {
        // setValue replaces the whole node, so all three fields are written together. updatedAt
        // comes from the device clock, unlike the wallet writes, which use server time.
        db.getReference("garravan/admin_config").setValue(mapOf(
            "accessCode" to accessCode,
            "pin"        to newPin,
            "updatedAt"  to System.currentTimeMillis()
        )).await()
        Result.success(Unit)
    } catch (e: Throwable) { Result.failure(e) }

    suspend fun getMyChildren(parentUid: String): Result<List<User>> = try {
        // keepSynced asks the client to keep a local synced copy of the users node, which later
        // reads can be served from.
        usersRef.keepSynced(true)
        val allSnap = usersRef.awaitValue()
        val allUsers = allSnap.children.mapNotNull { it.toUser() }
        // In-memory filter first
        var filtered = allUsers.filter { it.parentUid == parentUid }
        
        // The indexed query runs only when the in-memory filter finds nothing, so a parent with no
        // children costs two reads and still gets an empty list.
        if (filtered.isEmpty()) {
            // Fallback: indexed query on parentUid
            val exactMatch = usersRef.orderByChild("parentUid").equalTo(parentUid).awaitQuery()
            filtered = exactMatch.children.mapNotNull { it.toUser() }
        }
        
        Result.success(filtered)
    } catch (e: Throwable) { Result.failure(e) }

    /** Single atomic write: sets new temp PIN + mustChangePIN=true for a child */
    suspend fun resetPinByParent(uid: String, tempPin: String) {
        // Both paths go into one updateChildren, so a reader never sees the new PIN without the
        // flag.
        val updates = mutableMapOf<String, Any>()
        updates["garravan/users/$uid/pin"]           = tempPin
        updates["garravan/users/$uid/mustChangePIN"] = true
        db.reference.updateChildren(updates).await()
    }

    /** Clears the mustChangePIN flag for a user */
    suspend fun clearMustChangePIN(uid: String) {
        // Writes only the flag; the PIN itself is changed by updateUserPin.
        usersRef.child(uid).child("mustChangePIN").setValue(false).await()
    }

    suspend fun addMember(request: AddMemberRequest): Result<User> = try {
        val existing = usersRef.orderByChild("phone").equalTo(request.phone).awaitQuery()
        // Any existing user with this phone stops the add before anything is written.
        if (existing.exists()) return Result.failure(Exception("Phone already registered."))

        // push() only generates the key on the client; nothing is stored until the atomic update
        // below.
        val newRef = usersRef.push()
        val newUid = newRef.key ?: return Result.failure(Exception("Could not generate ID."))
        // The readable id is the first three letters of the role name plus the last five digits of
        // the current millis. For example, FARMER with millis ending in 12345 gives FAR12345.
        val generatedId = request.role.name.take(3) + System.currentTimeMillis().toString().takeLast(5)
        val now = System.currentTimeMillis()

        val newUser = User(
            uid = newUid, userId = generatedId, name = request.name, phone = request.phone, pin = request.pin,
            role = request.role, parentUid = request.parentUid, company = request.company, region = request.region,
            isActive = true, createdAt = now
        )

        val atomicUpdates = mutableMapOf<String, Any>()
        // The profile and a zero-balance wallet are created in the same atomic update, so each
        // user added here gets a wallet node.
        atomicUpdates["garravan/users/$newUid"] = newUser.toUserMap()
        atomicUpdates["garravan/wallets/$newUid/balance"] = 0L
        atomicUpdates["garravan/wallets/$newUid/updatedAt"] = ServerValue.TIMESTAMP

        db.reference.updateChildren(atomicUpdates).await()
        Result.success(newUser)
    } catch (e: Exception) { Result.failure(e) }

    // ── Wallet ────────────────────────────────────────────────────────────────

    override suspend fun getWalletBalance(uid: String): Result<WalletBalance> = try {
        val snap = walletsRef.child(uid).awaitValue()
        // A missing wallet node gives balance 0 and updatedAt 0 rather than a failure.
        Result.success(WalletBalance(uid, snap.child("balance").getValue(Long::class.java) ?: 0L, snap.child("updatedAt").getValue(Long::class.java) ?: 0L))
    } catch (e: Throwable) { Result.failure(e) }

    override fun observeWalletBalance(uid: String): Flow<WalletBalance?> = callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) {
                // Fires on every change to the wallet node, including the server increments
                // applied by transfers and top-ups.
                trySend(WalletBalance(uid, s.child("balance").getValue(Long::class.java) ?: 0L, s.child("updatedAt").getValue(Long::class.java) ?: 0L))
            }
            override fun onCancelled(e: DatabaseError) { close(e.toException()) }
        }
        walletsRef.child(uid).addValueEventListener(listener)
        awaitClose { walletsRef.child(uid).removeEventListener(listener) }
    }

    override suspend fun executeTransfer(request: TransferRequest): Result<AgriTransaction> = try {
        val from   = request.fromUser
        val to     = request.toUser
        val amount = request.amountPaise
        // Checks run in this order: positive amount, role rule, network membership, balance, then
        // stock. The first check that fails is returned, and nothing is written.
        if (amount <= 0) return Result.failure(Exception("Amount must be greater than zero."))
        // canTransferTo decides whether the roles may transact; buildViolationMsg only picks the
        // wording.
        if (!from.role.canTransferTo(to.role)) return Result.failure(Exception(buildViolationMsg(from.role, to.role)))
        // Except for farmers, a sender may only pay users whose parentUid is the sender's uid.
        if (from.role != UserRole.FARMER && to.parentUid != from.uid) return Result.failure(Exception("${to.name} is not in your network."))
        // The decrement written below is a relative server increment, so it does not reuse the
        // value read here.
        val senderBal = walletsRef.child(from.uid).child("balance").awaitValue().getValue(Long::class.java) ?: 0L
        // Paise are shown as rupees; for example, 1234567 paise formats as 12,345.67.
        if (senderBal < amount) { val fmt = "%,.2f".format(senderBal / 100.0); return Result.failure(Exception("Insufficient balance. Available: ₹$fmt")) }
        // Stock is checked only for product purchases, meaning a non-empty productId and a
        // positive quantity. The same condition gates the stock decrement below.
        if (request.productId.isNotEmpty() && request.quantity > 0) {
            val stock = productsRef.child(request.productId).child("stock").awaitValue().getValue(Int::class.java) ?: 0
            if (stock < request.quantity) return Result.failure(Exception("Only $stock bag(s) available."))
        }
        // The key comes from push() on the client; the random UUID is used only if that key is
        // null.
        val txId = txRef.push().key ?: UUID.randomUUID().toString()
        val tx = AgriTransaction(
            txId = txId, fromUid = from.uid, toUid = to.uid, fromUserId = from.userId, toUserId = to.userId,
            fromName = from.name, toName = to.name, fromRole = from.role.name, toRole = to.role.name,
            amountPaise = amount, description = request.description, type = request.type.name,
            status = "COMPLETED", timestamp = System.currentTimeMillis(),
            productId = request.productId, productName = request.productName, quantity = request.quantity
        )
        // Wallets, the transaction, both index entries and the stock all go into one
        // updateChildren, so either all apply or none does. Increments are applied by the server,
        // so concurrent writes to the same balance add up instead of overwriting each other.
        val updates = mutableMapOf<String, Any>()
        updates["garravan/wallets/${from.uid}/balance"] = ServerValue.increment(-amount)
        updates["garravan/wallets/${from.uid}/updatedAt"] = ServerValue.TIMESTAMP
        updates["garravan/wallets/${to.uid}/balance"] = ServerValue.increment(amount)
        updates["garravan/wallets/${to.uid}/updatedAt"] = ServerValue.TIMESTAMP
        updates["garravan/transactions/$txId"] = tx.toTxMap()
        updates["garravan/userTransactions/${from.uid}/$txId"] = true
        updates["garravan/userTransactions/${to.uid}/$txId"] = true
        if (request.productId.isNotEmpty() && request.quantity > 0) {
            // For example, quantity 3 becomes increment(-3) on that product's stock.
            updates["garravan/products/${request.productId}/stock"] = ServerValue.increment(-request.quantity.toLong())
        }
        db.reference.updateChildren(updates).await()

        // Notify both parties
        CoroutineScope(Dispatchers.IO).launch {
            // Notifications are sent in a separate coroutine after the update succeeds. The
            // transfer returns without waiting for them, and sendNotif swallows its own errors, so
            // a notification failure never fails the transfer.
            sendNotif(to.uid, NotificationType.PAYMENT_RECEIVED.name,
                "₹${"%,.2f".format(tx.amountPaise / 100.0)} received from ${from.name}", txId)
            sendNotif(from.uid, NotificationType.PAYMENT_SENT.name,
                "₹${"%,.2f".format(tx.amountPaise / 100.0)} sent to ${to.name}", txId)
        }
        // The returned record is the one written, with status already COMPLETED and a device-clock
        // timestamp.
        Result.success(tx)
    } catch (e: Exception) { Result.failure(e) }

    override suspend fun topUpWallet(uid: String, amountPaise: Long, reference: String): Result<AgriTransaction> = try {
        // A top-up credits one wallet from an external cash source: no sender wallet is touched,
        // and the fixed CASH uid marks where the money came from.
        if (amountPaise <= 0) return Result.failure(Exception("Enter a valid amount."))
        // A failed lookup and a missing user both end as User not found.
        val user = getUserByUid(uid).getOrNull() ?: return Result.failure(Exception("User not found."))
        val txId = txRef.push().key ?: UUID.randomUUID().toString()
        val tx = AgriTransaction(
            txId = txId, fromUid = "CASH", toUid = uid, fromUserId = "EXT", toUserId = user.userId,
            fromName = "Cash", toName = user.name, fromRole = "EXTERNAL", toRole = user.role.name, amountPaise = amountPaise,
            description = "Wallet load: $reference", type = "TOPUP", status = "COMPLETED",
            timestamp = System.currentTimeMillis(), referenceNote = reference
        )
        val updates = mutableMapOf<String, Any>()
        // Only the receiver's balance and index change; all four paths are applied together in one
        // update.
        updates["garravan/wallets/$uid/balance"] = ServerValue.increment(amountPaise)
        updates["garravan/wallets/$uid/updatedAt"] = ServerValue.TIMESTAMP
        updates["garravan/transactions/$txId"] = tx.toTxMap()
        updates["garravan/userTransactions/$uid/$txId"] = true
        db.reference.updateChildren(updates).await()
        Result.success(tx)
    } catch (e: Exception) { Result.failure(e) }

    override suspend fun getTransactionsForUser(uid: String): Result<List<AgriTransaction>> = try {
        // Read only THIS user's transaction keys — O(user txns), not O(all txns)
        val txKeys = userTxRef.child(uid).awaitValue().children
            .mapNotNull { it.key }.filter { it.isNotEmpty() }
        // Each transaction is fetched one at a time. A key whose record fails to load or map is
        // skipped rather than failing the list.
        val result = mutableListOf<AgriTransaction>()
        for (txId in txKeys) {
            val tx = try { txRef.child(txId).awaitValue().toTx() } catch (_: Exception) { null }
            tx?.let { result.add(it) }
        }
        // Newest first, ordered by the stored timestamp.
        Result.success(result.sortedByDescending { it.timestamp })
    } catch (e: Throwable) { Result.failure(e) }

    override fun observeTransactionsForUser(uid: String): Flow<List<AgriTransaction>> = callbackFlow {
        // Listen only to this user's userTransactions index — then collect matching tx records
        val listener = object : ValueEventListener {
            // Holds the fetch that is still running for this listener, so the next index change
            // can cancel it.
            var fetch: Job? = null
            override fun onDataChange(snap: DataSnapshot) {
                val txKeys = snap.children.mapNotNull { it.key }.filter { it.isNotEmpty() }
                // Fetch each tx record from the global transactions node in a coroutine; a newer
                // index change cancels the older fetch, so a stale list is never sent after it.
                fetch?.cancel()
                // launch runs in the callbackFlow producer scope, so closing the flow also cancels
                // any pending fetch.
                fetch = launch(Dispatchers.IO) {
                    val result = mutableListOf<AgriTransaction>()
                    for (txId in txKeys) {
                        // A failed read skips that key. A cancellation thrown while awaiting is
                        // caught here too, so the loop runs out and ensureActive below stops the
                        // stale result.
                        val txSnap = try { txRef.child(txId).awaitValue() } catch (_: Exception) { continue }
                        txSnap.toTx()?.let { result.add(it) }
                    }
                    // Throws if this fetch was cancelled by a newer change or by closing the flow,
                    // so its list is never sent.
                    ensureActive()
                    trySend(result.sortedByDescending { it.timestamp })
                }
            }
            override fun onCancelled(e: DatabaseError) { close(e.toException()) }
        }
        userTxRef.child(uid).addValueEventListener(listener)
        awaitClose { userTxRef.child(uid).removeEventListener(listener) }
    }



    override suspend fun getAllTransactions(): Result<List<AgriTransaction>> = try {
        // Reads every transaction in the database, unlike the per-user methods, which go through
        // the index.
        val snap = txRef.awaitValue()
        Result.success(snap.children.mapNotNull { it.toTx() }.sortedByDescending { it.timestamp })
    } catch (e: Throwable) { Result.failure(e) }

    // ── Products ──────────────────────────────────────────────────────────────

    override suspend fun getProducts(): Result<List<Product>> = try {
        val snap = productsRef.awaitValue()
        // Only products flagged as available are returned; children that cannot be mapped are
        // dropped.
        Result.success(snap.children.mapNotNull { it.toProduct() }.filter { it.isAvailable })
    } catch (e: Throwable) { Result.failure(e) }

    override fun observeProducts(): Flow<List<Product>> = callbackFlow {
        val listener = object : ValueEventListener {
            // Applies the same available-only filter as getProducts on every change to the
            // products node.
            override fun onDataChange(s: DataSnapshot) { trySend(s.children.mapNotNull { it.toProduct() }.filter { it.isAvailable }) }
            override fun onCancelled(e: DatabaseError) { close(e.toException()) }
        }
        productsRef.addValueEventListener(listener)
        awaitClose { productsRef.removeEventListener(listener) }
    }

    override suspend fun updateProductStock(productId: String, newStock: Int): Result<Unit> = try {
        // Sets an absolute stock value, unlike the relative decrement applied in executeTransfer.
        productsRef.child(productId).child("stock").setValue(newStock).await(); Result.success(Unit)
    } catch (e: Throwable) { Result.failure(e) }

    // ── Notifications ─────────────────────────────────────────────────────────

    internal suspend fun sendNotif(uid: String, title: String, message: String, txId: String) {
        try {
            // Notifications are stored under the recipient's uid with a client-generated push id.
            // A null key or any write error ends the call silently, so callers are never failed by
            // a notification.
            val newRef = notifRef.child(uid).push()
            val id = newRef.key ?: return
            val n = WalletNotification(id, uid, title, message, txId)
            notifRef.child(uid).child(id).setValue(n.toNotifMap()).await()
        } catch (_: Exception) {}
    }

    override suspend fun getNotifications(uid: String): Result<List<WalletNotification>> = try {
        val snap = notifRef.child(uid).awaitValue()
        // Newest first; children that cannot be mapped are dropped.
        Result.success(snap.children.mapNotNull { it.toNotif() }.sortedByDescending { it.timestamp })
    } catch (e: Throwable) { Result.failure(e) }

    override fun observeNotifications(uid: String): Flow<List<WalletNotification>> = callbackFlow {
        val listener = object : ValueEventListener {
            override fun onDataChange(s: DataSnapshot) { trySend(s.children.mapNotNull { it.toNotif() }.sortedByDescending { it.timestamp }) }
            override fun onCancelled(e: DatabaseError) { close(e.toException()) }
        }
        notifRef.child(uid).addValueEventListener(listener)
        awaitClose { notifRef.child(uid).removeEventListener(listener) }
    }

    override suspend fun markNotificationRead(notifId: String): Result<Unit> = try {
        // Expects a composite id of the form uid/notificationId; for example, abc/xyz sets
        // notifications/abc/xyz/isRead. Any other shape writes nothing but still returns success.
        val parts = notifId.split("/")
        if (parts.size == 2) notifRef.child(parts[0]).child(parts[1]).child("isRead").setValue(true).await()
        Result.success(Unit)
    } catch (e: Throwable) { Result.failure(e) }

    // ── Role validation ───────────────────────────────────────────────────────

    private fun buildViolationMsg(from: UserRole, to: UserRole): String = when {
        // Branches are tried in order: same role, a lower-level target, a farmer paying a
        // non-seller, then a generic message. For example, FARMER to FARMER matches the first
        // branch before the farmer rule is reached.
        from == to -> "Peer transfers not allowed."
        to.level < from.level -> "Reverse transfers are prohibited."
        from == UserRole.FARMER && to != UserRole.SELLER -> "Farmers can only purchase from Seller."
        else -> "Transfer from ${from.displayName} to ${to.displayName} not permitted."
    }
}
