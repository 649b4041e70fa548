/*
 * Implements WalletDataSource over the HTTP API reached through ApiClient, turning each reply into
 * app models and Kotlin Result values. Most calls follow one pattern: send the request and accept
 * a 2xx reply with a body. Otherwise the error body becomes a message through parseError, or a
 * thrown exception becomes friendlier text through networkError. The only state kept is the
 * signed-in user in cachedUser, set by loginWithPhone or restoreSession, patched with new balances
 * after transfers and top-ups, and dropped on logout. The observe functions are cold flows that
 * make one request per collection and emit a single value.
 */
package com.garravan.data.remote

import android.util.Log
import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.AdminConfig
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.Product
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletBalance
import com.garravan.data.models.WalletNotification
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

// ─────────────────────────────────────────────────────────────
// REMOTE DATA SOURCE — Retrofit
// ─────────────────────────────────────────────────────────────
class RetrofitDataSource : WalletDataSource {

    /**
     * A getter, so ApiClient.api is read again on every call instead of being captured once when
     * this object is built.
     */
    private val api get() = ApiClient.api
    /**
     * In-memory copy of the signed-in user; getCurrentUser returns it without any request, so it
     * is null until loginWithPhone or restoreSession succeeds and again after logout.
     */
    private var cachedUser: User? = null

    override suspend fun loginWithPhone(phone: String, pin: String): Result<User> = try {
        val resp = api.login(LoginRequest(phone, pin))
        val body = resp.body()
        // Both a 2xx status and a parsed body are required; a 2xx reply with no body falls to the
        // failure branch, where parseError with no error body gives "Server error".
        if (resp.isSuccessful && body != null) {
            // The token is stored before the user is mapped, so later ApiClient requests carry it.
            ApiClient.token = body.token
            val user = body.user.toUser().also { cachedUser = it }
            Result.success(user)
        } else {
            Result.failure(Exception(parseError(resp.errorBody()?.string())))
        }
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    /**
     * Clears only local state, the token held by ApiClient and the cached user; no request is sent
     * to the server.
     */
    override suspend fun logout() { ApiClient.clearToken(); cachedUser = null }
    override suspend fun getCurrentUser(): User? = cachedUser

    // ── Session restore ───────────────────────────────────────
    suspend fun restoreSession(uid: String) {
        // An empty uid means there is nothing to restore, so no request is made and cachedUser
        // keeps its value.
        if (uid.isEmpty()) return
        try {
            val resp = api.getUser(uid)
            val body = resp.body()
            // Failures here are silent: a non-2xx reply, a missing body or an exception leave
            // cachedUser unchanged and the caller gets no signal.
            if (resp.isSuccessful && body != null) cachedUser = body.toUser()
        } catch (e: Exception) {
            Log.w("API", "Session restore failed: ${e.message}")
        }
    }

    override suspend fun updateFcmToken(uid: String, token: String) {
        // The reply is not inspected, so a rejected token update is not logged; only thrown
        // exceptions are.
        try { api.updateFcmToken(FcmTokenRequest(uid, token)) } catch (e: Exception) {
            Log.w("API", "FCM update failed: ${e.message}")
        }
    }

    override suspend fun updateUserPin(uid: String, newPin: String): Result<Unit> = try {
        val resp = api.resetPin(uid, ResetPinRequest(newPin))
        if (resp.isSuccessful) Result.success(Unit)
        else Result.failure(Exception(parseError(resp.errorBody()?.string())))
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    /**
     * Like updateFcmToken, this neither returns nor checks the reply; only exceptions are logged.
     */
    suspend fun clearMustChangePIN(uid: String) {
        try {
            api.clearMustChangePIN(uid)
        } catch (e: Exception) {
            Log.w("API", "clearMustChangePIN failed: ${e.message}")
        }
    }

    // ── Users ─────────────────────────────────────────────────
    override suspend fun getAllUsers(): Result<List<User>> = safeCall {
        // The status code is not checked: a non-2xx reply has no parsed body and so yields an
        // empty list rather than a failure.
        api.getAllUsers().body()?.map { it.toUser() } ?: emptyList()
    }

    override suspend fun getUserByUid(uid: String): Result<User> = safeCall {
        // A null body covers both a missing user and any other non-2xx reply; safeCall passes the
        // message through networkError, which keeps "User not found" unchanged.
        api.getUser(uid).body()?.toUser() ?: throw Exception("User not found")
    }

    override suspend fun getUsersByRole(role: UserRole): Result<List<User>> = safeCall {
        api.getUsersByRole(role.name).body()?.map { it.toUser() } ?: emptyList()
    }

    /**
     * Emits once per collection; a reply without a body emits null just as an exception does, so
     * null does not tell "no such user" from "request failed".
     */
    override fun observeUser(uid: String): Flow<User?> = flow {
        try {
            val user = api.getUser(uid).body()?.toUser()
            emit(user)
        } catch (e: Exception) { emit(null) }
    }

    // ── Hierarchy / Member management ─────────────────────────
    suspend fun addMember(req: AddMemberRequest): Result<User> = safeCall {
        // A null body, which includes any non-2xx reply, fails with a fixed message before the
        // success flag is read.
        val resp = api.addUser(
            AddUserRequest(
                name      = req.name,
                phone     = req.phone,
                pin       = req.pin,
                role      = req.role.name,
                parentUid = req.parentUid,
                company   = req.company,
                region    = req.region
            )
        ).body() ?: throw Exception("No response from server")

        // A parsed reply can still report failure through its success flag, and an empty server
        // message is replaced with a fixed text; on success only uid and userId come from the
        // reply, while the other User fields are copied from req.
        if (!resp.success) throw Exception(resp.message.ifEmpty { "Failed to add member" })

        // Build a User object from local data
        User(
            uid       = resp.uid,
            userId    = resp.userId,
            name      = req.name,
            phone     = req.phone,
            pin       = req.pin,
            role      = req.role,
            parentUid = req.parentUid,
            company   = req.company,
            region    = req.region
        )
    }

    suspend fun getMyChildren(parentUid: String): Result<List<User>> = safeCall {
        api.getChildren(parentUid).body()?.map { it.toUser() } ?: emptyList()
    }

    /**
     * Same endpoint as updateUserPin. A rejected reply or a network error is thrown to the caller.
     */
    suspend fun resetPinByParent(uid: String, tempPin: String) {
        val resp = try { api.resetPin(uid, ResetPinRequest(tempPin)) } catch (e: Exception) {
            Log.w("API", "resetPinByParent failed: ${e.message}")
            throw Exception(networkError(e))
        }
        if (!resp.isSuccessful) throw Exception(parseError(resp.errorBody()?.string()))
    }

    /**
     * Same shape as updateUserPin: the status code alone decides the result, and the reply body is
     * not read on success.
     */
    suspend fun setUserActive(uid: String, isActive: Boolean): Result<Unit> = try {
        val resp = api.updateStatus(uid, StatusRequest(isActive))
        if (resp.isSuccessful) Result.success(Unit)
        else Result.failure(Exception(parseError(resp.errorBody()?.string())))
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    // ── Admin config ──────────────────────────────────────────
    suspend fun getAdminConfig(): Result<AdminConfig> {
        // Return hardcoded defaults
        return Result.success(AdminConfig("<ADMIN_ACCESS_CODE>", "<ADMIN_PIN>"))
    }

    suspend fun getAdminCredentials(adminUid: String): Result<Pair<String,String>> = try {
        val resp = api.getUser(adminUid).body()
            ?: return Result.failure(Exception("Admin not found"))
        Result.success(Pair(resp.phone, ""))
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    /**
     * Always returns a failure without sending any request.
     */
    suspend fun updateAdminConfig(accessCode: String, newPin: String): Result<Unit> {
        return Result.failure(Exception("Update admin config via phpMyAdmin"))
    }

    // ── Wallet ────────────────────────────────────────────────
    override suspend fun getWalletBalance(uid: String): Result<WalletBalance> = safeCall {
        val r = api.getWallet(uid)
        // A non-2xx reply is a failure carrying the server's message; a missing body on a 2xx
        // reply yields balance 0 and updatedAt 0.
        if (!r.isSuccessful) throw Exception(parseError(r.errorBody()?.string()))
        val resp = r.body()
        WalletBalance(uid, resp?.balance ?: 0L, resp?.updatedAt ?: 0L)
    }

    override fun observeWalletBalance(uid: String): Flow<WalletBalance?> = flow {
        try {
            val r = api.getWallet(uid).body()
            // Unlike getWalletBalance, the status is not checked here: a non-2xx reply has no body
            // and emits a balance of 0 with updatedAt 0, not null; null is emitted only when the
            // request throws.
            val bal = WalletBalance(uid, r?.balance ?: 0L, r?.updatedAt ?: 0L)
            emit(bal)
        } catch (e: Exception) { emit(null) }
    }

    /**
     * The request's users are reduced to their uids and the transaction type enum to its name for
     * the API body.
     */
    override suspend fun executeTransfer(request: TransferRequest): Result<AgriTransaction> = try {
        val resp = api.transfer(TransferApiRequest(
            fromUid = request.fromUser.uid, toUid = request.toUser.uid,
            amountPaise = request.amountPaise, description = request.description,
            type = request.type.name,
            productId = request.productId, productName = request.productName,
            quantity = request.quantity
        ))
        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            // The safe call leaves a null cache as null, so a transfer made with no cached user
            // caches nothing; otherwise only walletBalance is replaced with the server's
            // newBalance.
            cachedUser = cachedUser?.copy(walletBalance = body.newBalance)
            Result.success(body.transaction.toAgriTransaction())
        } else Result.failure(Exception(parseError(resp.errorBody()?.string())))
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    override suspend fun topUpWallet(uid: String, amountPaise: Long, reference: String): Result<AgriTransaction> = try {
        val resp = api.topup(TopupRequest(uid, amountPaise, reference))
        val body = resp.body()
        if (resp.isSuccessful && body != null) {
            // Same cache patch as executeTransfer, so getCurrentUser reflects the top-up without
            // refetching the user.
            cachedUser = cachedUser?.copy(walletBalance = body.newBalance)
            // This transaction is built on the device, so timestamp is the local clock, not a
            // server timestamp.
            Result.success(AgriTransaction(txId=body.txId, amountPaise=amountPaise,
                referenceNote=reference, type="TOPUP", status="COMPLETED",
                timestamp=System.currentTimeMillis()))
        } else Result.failure(Exception(parseError(resp.errorBody()?.string())))
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    // ── Transactions ──────────────────────────────────────────
    override suspend fun getTransactionsForUser(uid: String): Result<List<AgriTransaction>> = safeCall {
        val resp = api.getUserTransactions(uid)
        // Newest first: sorted by timestamp descending, so timestamps 300, 100, 200 come back as
        // 300, 200, 100. A 2xx reply with no body gives an empty list, while a non-2xx reply
        // becomes a failure carrying the server's message.
        if (resp.isSuccessful) resp.body()
            ?.map { it.toAgriTransaction() }
            ?.sortedByDescending { it.timestamp } ?: emptyList()
        else throw Exception(parseError(resp.errorBody()?.string()))
    }

    override fun observeTransactionsForUser(uid: String): Flow<List<AgriTransaction>> = flow {
        try {
            val resp = api.getUserTransactions(uid)
            // Mirrors getTransactionsForUser, but every failure, whether a non-2xx status or an
            // exception, emits an empty list, so an empty result cannot be told apart from an
            // error.
            val list = if (resp.isSuccessful) resp.body()
                ?.map { it.toAgriTransaction() }
                ?.sortedByDescending { it.timestamp } ?: emptyList()
            else emptyList()
            emit(list)
        } catch (e: Exception) { emit(emptyList()) }
    }

    override suspend fun getAllTransactions(): Result<List<AgriTransaction>> = safeCall {
        // Unlike the per-user list, this is left in server order, and any non-2xx reply gives an
        // empty list rather than a failure.
        api.getAllTransactions().body()?.map { it.toAgriTransaction() } ?: emptyList()
    }

    // ── Products ──────────────────────────────────────────────
    override suspend fun getProducts(): Result<List<Product>> = safeCall {
        api.getAllProducts().body()?.map { it.toProduct() } ?: emptyList()
    }

    override fun observeProducts(): Flow<List<Product>> = flow {
        try {
            // Reads the available-products endpoint while getProducts reads all products, so the
            // two can return different lists.
            val list = api.getAvailableProducts().body()?.map { it.toProduct() } ?: emptyList()
            emit(list)
        } catch (e: Exception) { emit(emptyList()) }
    }

    override suspend fun updateProductStock(productId: String, newStock: Int): Result<Unit> = safeCall {
        val resp = api.updateStock(productId, StockRequest(newStock))
        // The trailing Unit makes the block's value Unit after the status check, giving
        // Result<Unit>.
        if (!resp.isSuccessful) throw Exception(parseError(resp.errorBody()?.string())); Unit
    }

    // ── Notifications ─────────────────────────────────────────
    override suspend fun getNotifications(uid: String): Result<List<WalletNotification>> = safeCall {
        api.getNotifications(uid).body()?.map { it.toWalletNotification() } ?: emptyList()
    }

    override fun observeNotifications(uid: String): Flow<List<WalletNotification>> = flow {
        try {
            val list = api.getNotifications(uid).body()?.map { it.toWalletNotification() } ?: emptyList()
            emit(list)
        } catch (e: Exception) { emit(emptyList()) }
    }

    override suspend fun markNotificationRead(notifId: String): Result<Unit> = safeCall {
        val resp = api.markRead(notifId)
        // Same shape as updateProductStock: only a non-2xx status becomes a failure, carrying the
        // server's message.
        if (!resp.isSuccessful) throw Exception(parseError(resp.errorBody()?.string())); Unit
    }

    // ── Helpers ───────────────────────────────────────────────
    /** A cancelled caller stays cancelled; every other exception becomes a failure. */
    private suspend fun <T> safeCall(block: suspend () -> T): Result<T> = try {
        // The CancellationException branch must come first because it is a subtype of Exception
        // and would otherwise be turned into a failure, stopping coroutine cancellation from
        // propagating.
        Result.success(block())
    } catch (e: CancellationException) { throw e
    } catch (e: Exception) { Result.failure(Exception(networkError(e))) }

    private fun parseError(body: String?): String {
        // A null or empty error body yields the fixed text "Server error".
        if (body.isNullOrEmpty()) return "Server error"
        // A JSON body with an "error" field gives that field, e.g. {"error":"Insufficient
        // balance"} gives "Insufficient balance". JSON without the field falls back to the raw
        // body through optString's default. Text that is not a JSON object makes the constructor
        // throw, so the raw body is returned then too.
        return try { JSONObject(body).optString("error", body) } catch (e: Exception) { body }
    }

    /**
     * Checks run in order and the first substring match wins. The timeout check ignores case, so a
     * message "Read TIMEOUT" maps to "Connection timeout". Any unmatched message is passed
     * through, and only a null message becomes "Network error".
     */
    private fun networkError(e: Exception): String = when {
        e.message?.contains("Unable to resolve host") == true -> "No internet connection"
        e.message?.contains("timeout", ignoreCase = true) == true -> "Connection timeout"
        e.message?.contains("Connection refused") == true -> "Server not reachable"
        else -> e.message ?: "Network error"
    }
}
