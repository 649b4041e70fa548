/*
 * Declares the wallet backend contract covering login and session, users, balances, top-ups,
 * transfers, transaction history, products and notifications. Several reads come in pairs: a
 * suspend call that returns one Result snapshot, and a plain function that returns a Flow for
 * observing changes. Callers get failure through Result on most calls, but getCurrentUser, logout
 * and updateFcmToken return no Result.
 */
package com.garravan.data.remote

import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.Product
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletBalance
import com.garravan.data.models.WalletNotification
import kotlinx.coroutines.flow.Flow

/**
 * Contract for all wallet data operations.
 */
interface WalletDataSource {

    // ── Authentication ────────────────────────────────────────────────────────
    suspend fun loginWithPhone(phone: String, pin: String): Result<User>
    /**
     * Returns null, not a failure Result, when no user is available.
     */
    suspend fun getCurrentUser(): User?
    suspend fun logout()

    // ── User Management ───────────────────────────────────────────────────────
    suspend fun getUserByUid(uid: String): Result<User>
    fun observeUser(uid: String): Flow<User?>

    /**
     * Returns Unit with no Result, so callers get no success signal from this call.
     */
    suspend fun updateFcmToken(uid: String, token: String)
    /**
     * Reports success or failure as Result<Unit>, unlike updateFcmToken beside it.
     */
    suspend fun updateUserPin(uid: String, newPin: String): Result<Unit>

    // ── Wallet Balance ───────────────────────────────────────────────────────
    suspend fun getWalletBalance(uid: String): Result<WalletBalance>
    fun observeWalletBalance(uid: String): Flow<WalletBalance?>
    /**
     * The amount is in paise, the smallest rupee unit, so 1 rupee is 100.
     */
    suspend fun topUpWallet(
        uid: String,
        amountPaise: Long,
        reference: String
    ): Result<AgriTransaction>

    // ── Transfer ─────────────────────────────────────────────────────────────
    suspend fun executeTransfer(request: TransferRequest): Result<AgriTransaction>

    // ── Transaction History ─────────────────────────────────────────────────────
    suspend fun getTransactionsForUser(uid: String): Result<List<AgriTransaction>>
    fun observeTransactionsForUser(uid: String): Flow<List<AgriTransaction>>
    suspend fun getAllTransactions(): Result<List<AgriTransaction>>

    // ── Products ─────────────────────────────────────────────────────────────────
    suspend fun getProducts(): Result<List<Product>>
    fun observeProducts(): Flow<List<Product>>
    suspend fun updateProductStock(productId: String, newStock: Int): Result<Unit>

    // ── Users ────────────────────────────────────────────────────────────────────
    suspend fun getUsersByRole(role: UserRole): Result<List<User>>
    suspend fun getAllUsers(): Result<List<User>>

    // ── Notifications ────────────────────────────────────────────────────────────
    fun observeNotifications(uid: String): Flow<List<WalletNotification>>
    suspend fun getNotifications(uid: String): Result<List<WalletNotification>>
    /**
     * Takes only the notification id, with no uid, unlike the other notification calls.
     */
    suspend fun markNotificationRead(notifId: String): Result<Unit>
}
