/*
 * Holds a login session in private SharedPreferences and forwards wallet, user, transaction,
 * product and notification calls to the WalletDataSource it is given. login writes the uid, role,
 * name and the current ApiClient token. restoreSessionIfNeeded reads them back, puts the token
 * into ApiClient and, only for a RetrofitDataSource, rebuilds that source's session. Network and
 * admin operations work only when the source is a RetrofitDataSource; otherwise they return an
 * empty list, a default config or a "Not supported" failure, or do nothing. getWalletRules builds
 * its rule lists locally and never calls the data source.
 */
package com.garravan.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.AdminConfig
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.Product
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletBalance
import com.garravan.data.models.WalletNotification
import com.garravan.data.models.WalletRule
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.RetrofitDataSource
import com.garravan.data.remote.WalletDataSource
import kotlinx.coroutines.flow.Flow

/**
 * WalletRepository — wraps whichever WalletDataSource is active.
 * Token + session saved to SharedPreferences so app restores on restart.
 */
class WalletRepository(
    val dataSource: WalletDataSource,
    private val context: Context
) {
    /**
     * The getter looks the file up through the context on every access, and every read and write
     * here uses "garravan_session". Renaming it would leave sessions saved under the old name
     * unread.
     */
    private val prefs: SharedPreferences get() = context.getSharedPreferences("garravan_session", Context.MODE_PRIVATE)

    // ── Auth ──────────────────────────────────────────────────────────────
    suspend fun login(phone: String, pin: String): Result<User> {
        // Preferences are written only when this succeeds, so a failed login leaves any earlier
        // saved session in place.
        val result = dataSource.loginWithPhone(phone, pin)
        if (result.isSuccess) {
            // getOrThrow cannot throw here because isSuccess was checked. The token saved below is
            // whatever ApiClient.token holds once loginWithPhone has returned.
            val user = result.getOrThrow()
            // Persist session so app restores after restart
            prefs.edit()
                .putString("uid",   user.uid)
                .putString("role",  user.role.name)
                .putString("name",  user.name)
                .putString("token", ApiClient.token)
                .apply()
        }
        // The data source's result is returned unchanged, whether it succeeded or failed.
        return result
    }

    /**
     * The remote logout runs first. If it throws, clearSavedSession is skipped and the saved
     * session survives a restart.
     */
    suspend fun logout() {
        dataSource.logout()
        clearSavedSession()
    }

    /** Forgets the saved session only, so a restart does not restore it; this run stays signed in. */
    fun clearSavedSession() = prefs.edit().clear().apply()

    /**
     * This asks the data source each time; the cached getters below read only the preferences.
     */
    suspend fun getCurrentUser(): User? = dataSource.getCurrentUser()

    /**
     * A missing key and a null value both become "", so these getters never return null.
     */
    fun getCachedUid():  String = prefs.getString("uid",   "") ?: ""
    fun getCachedRole(): String = prefs.getString("role",  "") ?: ""
    fun getCachedName(): String = prefs.getString("name",  "") ?: ""
    /**
     * Only the uid is checked. A saved uid with an empty token counts as logged in, although
     * restoreSessionIfNeeded then restores nothing.
     */
    fun isLoggedIn():    Boolean = getCachedUid().isNotEmpty()

    /** Restores token + RetrofitDataSource session from the saved prefs. */
    suspend fun restoreSessionIfNeeded() {
        // For example, uid "u1" with token "" skips the block, so ApiClient keeps whatever token
        // it already had.
        val uid   = getCachedUid()
        val token = prefs.getString("token", "") ?: ""
        if (uid.isNotEmpty() && token.isNotEmpty()) {
            // The token is set even when the source is not a RetrofitDataSource; in that case only
            // the cast below yields null.
            ApiClient.token = token
            (dataSource as? RetrofitDataSource)?.restoreSession(uid)
        }
    }

    /** Saves the device FCM token to the backend */
    suspend fun updateFcmToken(uid: String, token: String) =
        dataSource.updateFcmToken(uid, token)

    /**
     * This group of calls forwards straight to the data source, with no caching or session checks.
     */
    suspend fun getAllUsers(): Result<List<User>> = dataSource.getAllUsers()
    suspend fun getUserByUid(uid: String): Result<User?> = dataSource.getUserByUid(uid)
    fun observeUser(uid: String): Flow<User?> = dataSource.observeUser(uid)
    suspend fun updateUserPin(uid: String, newPin: String): Result<Unit> = dataSource.updateUserPin(uid, newPin)

    /**
     * For a non-Retrofit source the safe call yields null and this still reports success. Only an
     * exception thrown by clearMustChangePIN becomes a failure.
     */
    suspend fun clearMustChangePIN(uid: String): Result<Unit> = try {
        (dataSource as? RetrofitDataSource)?.clearMustChangePIN(uid)
        Result.success(Unit)
    } catch (e: Exception) {
        Result.failure(e)
    }

    // ── Network management ────────────────────────────────────────────────
    suspend fun getMyChildren(parentUid: String): List<User> {
        // A non-Retrofit source and a failed fetch both give an empty list, so callers cannot tell
        // an error apart from having no children.
        val ds = dataSource as? RetrofitDataSource ?: return emptyList()
        return ds.getMyChildren(parentUid).getOrNull() ?: emptyList()
    }

    /**
     * The other source types get a failure rather than an exception.
     */
    suspend fun addMember(request: AddMemberRequest): Result<User> {
        val ds = dataSource as? RetrofitDataSource
            ?: return Result.failure(Exception("Not supported"))
        return ds.addMember(request)
    }

    /** Recipients this user can send to — role hierarchy enforced client-side */
    suspend fun getEligibleRecipients(currentUser: User): List<User> {
        // Any exception, and any failed fetch, ends in an empty list rather than an error.
        return try {
            when (currentUser.role) {
                // For a farmer, every user is fetched and only SELLER entries are kept. If the
                // users are A (SELLER), B (FARMER) and C (SELLER), the result is A and C.
                UserRole.FARMER ->
                    // Farmers can only pay Sellers — fetch all and filter
                    dataSource.getAllUsers().getOrNull()?.filter { it.role == UserRole.SELLER } ?: emptyList()
                else ->
                    // Admin / Seller / Organiser / SubOrganiser — direct children only
                    getMyChildren(currentUser.uid)
            }
        } catch (e: Exception) {
            emptyList()
        }
    }

    // ── Admin config ──────────────────────────────────────────────────────

    suspend fun getAdminConfig(): Result<AdminConfig> {
        // A non-Retrofit source gets success with a default AdminConfig(), not a failure. A
        // Retrofit result, even a failed one, is passed through as it is.
        val ds = dataSource as? RetrofitDataSource
        return ds?.getAdminConfig() ?: Result.success(AdminConfig())
    }

    /**
     * The pair comes back from the Retrofit source as it is.
     */
    suspend fun getAdminCredentials(adminUid: String): Result<Pair<String, String>> {
        val ds = dataSource as? RetrofitDataSource
            ?: return Result.failure(Exception("Not supported"))
        return ds.getAdminCredentials(adminUid)
    }

    /**
     * Both arguments go to the Retrofit source unchanged.
     */
    suspend fun updateAdminConfig(accessCode: String, newPin: String): Result<Unit> {
        val ds = dataSource as? RetrofitDataSource
            ?: return Result.failure(Exception("Not supported"))
        return ds.updateAdminConfig(accessCode, newPin)
    }

    /**
     * Nothing is returned. Whatever resetPinByParent gives back is dropped, and for a non-Retrofit
     * source the call does nothing.
     */
    suspend fun resetPinByParent(uid: String, tempPin: String) {
        (dataSource as? RetrofitDataSource)?.resetPinByParent(uid, tempPin)
    }

    /**
     * Like addMember, this fails with "Not supported" when the source is not a RetrofitDataSource.
     */
    suspend fun setUserActive(uid: String, isActive: Boolean): Result<Unit> {
        val ds = dataSource as? RetrofitDataSource
            ?: return Result.failure(Exception("Not supported"))
        return ds.setUserActive(uid, isActive)
    }

    // ── Wallet ────────────────────────────────────────────────────────────
    suspend fun getWalletBalance(uid: String): Result<WalletBalance> = dataSource.getWalletBalance(uid)
    /**
     * The flow may emit null, which callers have to handle.
     */
    fun observeWalletBalance(uid: String): Flow<WalletBalance?> = dataSource.observeWalletBalance(uid)
    /**
     * The request is forwarded as it is; the role filtering of getEligibleRecipients is not
     * applied again here.
     */
    suspend fun transfer(request: TransferRequest): Result<AgriTransaction> = dataSource.executeTransfer(request)
    /**
     * The amount and ref reach topUpWallet unchanged; no check on sign or size is made here.
     */
    suspend fun topUp(uid: String, amountPaise: Long, ref: String): Result<AgriTransaction> = dataSource.topUpWallet(uid, amountPaise, ref)

    // ── Transactions ──────────────────────────────────────────────────────
    suspend fun getTransactions(uid: String): Result<List<AgriTransaction>> = dataSource.getTransactionsForUser(uid)
    /**
     * The flow comes straight from the data source, with no caching here.
     */
    fun observeTransactions(uid: String): Flow<List<AgriTransaction>> = dataSource.observeTransactionsForUser(uid)
    /**
     * Unlike getTransactions, this passes no uid, so the source decides the whole set.
     */
    suspend fun getAllTransactions(): Result<List<AgriTransaction>> = dataSource.getAllTransactions()

    // ── Products ──────────────────────────────────────────────────────────
    suspend fun getProducts(): Result<List<Product>> = dataSource.getProducts()
    fun observeProducts(): Flow<List<Product>> = dataSource.observeProducts()
    /**
     * The stock value is forwarded without a range check.
     */
    suspend fun updateProductStock(id: String, stock: Int): Result<Unit> = dataSource.updateProductStock(id, stock)

    // ── Notifications ─────────────────────────────────────────────────────
    suspend fun getNotifications(uid: String): Result<List<WalletNotification>> = dataSource.getNotifications(uid)
    fun observeNotifications(uid: String): Flow<List<WalletNotification>> = dataSource.observeNotifications(uid)
    /**
     * markRead below makes this same call.
     */
    suspend fun markNotificationRead(id: String): Result<Unit> = dataSource.markNotificationRead(id)

    // ── Aliases ───────────────────────────────────────────────────────────
    suspend fun markRead(id: String): Result<Unit>           = dataSource.markNotificationRead(id)

    // ── Wallet rules (local — fast, no network needed) ────────────────────
    fun getWalletRules(role: UserRole): List<WalletRule> = when (role) {
        // The when has no else branch, so adding a UserRole entry requires a new branch here
        // before the code compiles. Each WalletRule pairs a label with a true or false flag and a
        // note, and in every list the true entries come first.
        UserRole.ADMIN -> listOf(
            WalletRule("View all users across all roles",  true,  "Admin sees every user"),
            WalletRule("Load wallet for any Seller",       true,  "Top-up Seller wallet"),
            WalletRule("Add / edit / delete products",     true,  "Full product management"),
            WalletRule("View all transactions",            true,  "Complete history"),
            WalletRule("Transfer wallet to other roles",   false, "Admin uses top-up"),
            WalletRule("Login via regular phone number",   false, "Admin uses secret code")
        )
        // The seller list has seven entries, five of them true.
        UserRole.SELLER -> listOf(
            WalletRule("Receive wallet top-up from Admin",          true, "Admin loads your wallet"),
            WalletRule("Distribute wallet to Organisers",            true, "Send to your Organisers"),
            WalletRule("Add new Organisers to your network",         true, "My Network → Add Organiser"),
            WalletRule("Receive payments from Farmers",              true, "UPI/Cash/Wallet payments"),
            WalletRule("Manage fertilizer product catalog",          true, "Add, edit, update stock"),
            WalletRule("Transfer to Farmers directly",               false,"Farmers pay you"),
            WalletRule("Transfer to other Sellers",                  false,"Peer transfers not allowed")
        )
        // The organiser list has six entries, four of them true.
        UserRole.ORGANISER -> listOf(
            WalletRule("Receive wallet from your Seller",    true,  "Seller distributes to you"),
            WalletRule("Distribute wallet to Sub-Organisers",true,  "Send downward"),
            WalletRule("Add Sub-Organisers to your network", true,  "My Network → Add Sub-Org"),
            WalletRule("View your transaction history",      true,  "All sent and received"),
            WalletRule("Transfer to Seller or other Organisers",false,"Only downward"),
            WalletRule("Add products or load Seller wallet", false, "Seller/Admin only")
        )
        // The sub-organiser list has six entries, four true and two false.
        UserRole.SUB_ORGANISER -> listOf(
            WalletRule("Receive wallet from your Organiser", true,  "Organiser distributes"),
            WalletRule("Distribute wallet to your Farmers",  true,  "Send to your Farmers"),
            WalletRule("Add Farmers to your network",        true,  "My Network → Add Farmer"),
            WalletRule("View your transaction history",      true,  "All transactions"),
            WalletRule("Transfer to Organiser or upward",    false, "Only downward"),
            WalletRule("Manage products",                    false, "Seller/Admin only")
        )
        // The farmer list has six entries. Its false entries mirror getEligibleRecipients, where
        // farmers are offered only sellers.
        UserRole.FARMER -> listOf(
            WalletRule("Receive wallet from Sub-Organiser",  true,  "Sub-Org loads your wallet"),
            WalletRule("Purchase fertilizer from Seller",    true,  "Wallet deducted on purchase"),
            WalletRule("Pay via UPI or Cash",                true,  "No wallet needed for UPI/Cash"),
            WalletRule("View your transaction history",      true,  "All purchases"),
            WalletRule("Transfer to other Farmers",          false, "Not allowed"),
            WalletRule("Transfer to Sub-Organiser or upward",false, "Only pay Seller")
        )
    }
}
