/*
 * Exposes wallet screen state as LiveData fed from WalletRepository. init() first builds a user
 * from the cached uid, role and name. It then starts flow observers for balance, transactions,
 * notifications and products, and adds one-off fetches and a fresh user record on top. Every
 * refresh method reads the uid or user held in currentUser, so they all return early until init()
 * has emitted a user. Transfer, top-up and add-member report through transferResult or
 * addMemberResult plus isLoading, and the clear methods reset those one-shot values to null.
 */
package com.garravan.ui.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garravan.data.models.AddMemberRequest
import com.garravan.data.models.AgriTransaction
import com.garravan.data.models.Product
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletBalance
import com.garravan.data.models.WalletNotification
import com.garravan.data.models.WalletResult
import com.garravan.data.repository.WalletRepository

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class WalletViewModel(private val repo: WalletRepository) : ViewModel() {

    /**
     * Holds the cached user first and may then be replaced by the repository's fresh user; the
     * refresh methods key off whatever it holds at call time.
     */
    private val _currentUser    = MutableLiveData<User>()
    val currentUser: LiveData<User> = _currentUser

    // No initial value; filled by the direct fetch in init() or the balance observer.
    private val _walletBalance  = MutableLiveData<WalletBalance>()
    val walletBalance: LiveData<WalletBalance> = _walletBalance

    private val _transactions   = MutableLiveData<List<AgriTransaction>>(emptyList())
    val transactions: LiveData<List<AgriTransaction>> = _transactions

    private val _recipients     = MutableLiveData<List<User>>(emptyList())
    val recipients: LiveData<List<User>> = _recipients

    private val _myChildren     = MutableLiveData<List<User>>(emptyList())
    val myChildren: LiveData<List<User>> = _myChildren

    private val _products       = MutableLiveData<List<Product>>(emptyList())
    val products: LiveData<List<Product>> = _products

    private val _notifications  = MutableLiveData<List<WalletNotification>>(emptyList())
    val notifications: LiveData<List<WalletNotification>> = _notifications

    /**
     * Recomputed whenever _notifications changes: a list of three notifications with one already
     * read yields 2, and the initial empty list yields 0.
     */
    val unreadCount: LiveData<Int> = Transformations.map(_notifications) { list ->
        list.count { !it.isRead }
    }

    /**
     * Shared by transfer and top-up; only executeTransfer emits Loading before its outcome.
     */
    private val _transferResult  = MutableLiveData<WalletResult>()
    val transferResult: LiveData<WalletResult> = _transferResult

    /**
     * Carries the repository's Result as-is, so success and failure both arrive here.
     */
    private val _addMemberResult = MutableLiveData<Result<User>>()
    val addMemberResult: LiveData<Result<User>> = _addMemberResult

    private val _isLoading      = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error          = MutableLiveData<String>()
    val error: LiveData<String> = _error

    // ─── INIT ─────────────────────────────────────────────────────────────────
    fun init() {
        // init() has no guard, so each call launches this coroutine again.
        viewModelScope.launch {
            _isLoading.value = true
            try {
                // 1. Read cached uid + role
                val uid       = repo.getCachedUid()
                val cachedRole = repo.getCachedRole()

                // Cached display name, available without a remote call.
                val cachedName = repo.getCachedName()

                // With an empty uid nothing is loaded, no observers start and currentUser stays
                // unset; only isLoading toggles back to false.
                if (uid.isNotEmpty()) {
                    // valueOf throws for any string that is not the exact name of a UserRole
                    // constant, including an empty one, and such a role falls back to FARMER.
                    val role = try { UserRole.valueOf(cachedRole) } catch (_: Exception) { UserRole.FARMER }
                    // The uid doubles as the phone value, and the name comes from the cache.
                    val cachedUser = User(
                        uid         = uid,
                        phone       = uid,
                        name        = cachedName,   // full name shown instantly
                        role        = role
                    )
                    // Emit cached user to UI immediately
                    _currentUser.value = cachedUser
                    // Observers start before the direct fetches and post into the same LiveData,
                    // so whichever posts last wins.
                    startObservers(uid)
                    // Launches its own coroutine without waiting; the second call with the fresh
                    // user races it, and the later completion sets recipients and children.
                    loadForUser(cachedUser)

                    // Try to enrich with fresh user data
                    val freshUser = repo.getCurrentUser()
                    // A null fresh user leaves the cached user in place.
                    if (freshUser != null) {
                        _currentUser.postValue(freshUser)  // postValue = safe from any thread
                        loadForUser(freshUser)
                    }
                    // Directly fetch transactions once so they show on first load
                    val txResult = repo.getTransactions(uid)
                    // A failed Result is dropped silently here; only thrown exceptions reach the
                    // catch below.
                    if (txResult.isSuccess) {
                        _transactions.postValue(txResult.getOrThrow().sortedByDescending { it.timestamp })
                    }

                    // Fetch balance directly once so the real value shows on first load
                    val balResult = repo.getWalletBalance(uid)
                    if (balResult.isSuccess) {
                        _walletBalance.postValue(balResult.getOrThrow())
                    }
                }
            } catch (e: Exception) {
                // A null exception message sets error to null.
                _error.value = e.message
            } finally {
                // Cleared even after an exception, but only covers the direct fetches, not the
                // observers, which keep running.
                _isLoading.value = false
            }
        }
    }

    /**
     * Starts all Flow observers for the current wallet uid.
     *
     * Each flow posts its emitted values to the matching LiveData;
     * errors are posted to _error.
     */
    private fun startObservers(uid: String) {
        // catch sits upstream of onEach, so it handles failures of the repository flow; once
        // caught, that flow completes and this value stops updating live.
        repo.observeWalletBalance(uid)
            .catch { e -> _error.postValue(e.message) }
            .onEach { bal -> _walletBalance.postValue(bal) }
            .launchIn(viewModelScope)

        // Lists are posted in the order received, whereas the direct fetches sort newest first by
        // timestamp.
        repo.observeTransactions(uid)
            .catch { e -> _error.postValue(e.message) }
            .onEach { txList ->
                _transactions.postValue(txList)
            }
            .launchIn(viewModelScope)

        repo.observeNotifications(uid)
            .catch { e -> _error.postValue(e.message) }
            .onEach { notifList -> _notifications.postValue(notifList) }
            .launchIn(viewModelScope)

        // Not scoped to the uid, so every user sees the same product stream.
        repo.observeProducts()
            .catch { e -> _error.postValue(e.message) }
            .onEach { productList -> _products.postValue(productList) }
            .launchIn(viewModelScope)
    }

    /**
     * Recipients are fetched from the whole user, children only by uid, one after the other.
     */
    private fun loadForUser(user: User) {
        viewModelScope.launch {
            _recipients.value = repo.getEligibleRecipients(user)
            _myChildren.value = repo.getMyChildren(user.uid)
        }
    }

    // ─── REFRESH ──────────────────────────────────
    fun refreshBalance() {
        // Returns silently when no user has been emitted yet.
        val uid = _currentUser.value?.uid ?: return
        viewModelScope.launch {
            val result = repo.getWalletBalance(uid)
            // A failed Result is ignored without touching error.
            if (result.isSuccess) {
                _walletBalance.postValue(result.getOrThrow())
            }
        }
    }

    fun refreshTransactions() {
        val uid = _currentUser.value?.uid ?: return
        viewModelScope.launch {
            try {
                val result = repo.getTransactions(uid)
                if (result.isSuccess) {
                    val list = result.getOrThrow().sortedByDescending { it.timestamp }
                    _transactions.postValue(list)
                }
            } catch (e: Exception) {
                // Prefixes the message, so a failure with message "timeout" shows "Transactions:
                // timeout".
                _error.postValue("Transactions: ${e.message}")
            }
        }
    }

    /**
     * Starts up to three independent coroutines; none waits for the others.
     */
    fun refreshAll() {
        refreshBalance()
        refreshTransactions()
        val user = _currentUser.value ?: return
        viewModelScope.launch {
            _recipients.value = repo.getEligibleRecipients(user)
            _myChildren.value = repo.getMyChildren(user.uid)
            // Notifications fetched here are sorted newest first, unlike the observer's unsorted
            // posts.
            val notifResult = repo.getNotifications(user.uid)
            if (notifResult.isSuccess) {
                _notifications.postValue(notifResult.getOrThrow().sortedByDescending { it.timestamp })
            }
        }
    }

    fun refreshRecipients() {
        val user = _currentUser.value ?: return
        viewModelScope.launch {
            _recipients.value = repo.getEligibleRecipients(user)
            _myChildren.value = repo.getMyChildren(user.uid)
        }
    }

    // ─── TRANSFER ─────────────────────────────────────────────────────────────
    fun executeTransfer(request: TransferRequest) {
        // Set synchronously before launching, so the UI sees loading and Loading immediately.
        _isLoading.value   = true
        _transferResult.value = WalletResult.Loading

        viewModelScope.launch {
            val result = repo.transfer(request)
            // On success the balance and transaction refreshes run in their own coroutines after
            // this one.
            result.fold(
                onSuccess = { res ->
                    _transferResult.value = WalletResult.Success(res)
                    // Immediate manual refresh alongside live observers
                    refreshBalance()
                    refreshTransactions()
                },
                onFailure = { e ->
                    _transferResult.value = WalletResult.Error(e.message ?: "Transfer failed")
                }
            )
            // Cleared once the result is set, even while the follow-up refreshes are still
            // running.
            _isLoading.value = false
        }
    }

    // ─── TOP-UP ───────────────────────────────────────────────────────────────
    fun topUpWallet(uid: String, amountPaise: Long, reference: String) {
        // No Loading is emitted, so an earlier transferResult stays visible until this outcome
        // replaces it.
        _isLoading.value = true
        viewModelScope.launch {
            // amountPaise and reference are passed through unchanged.
            repo.topUp(uid, amountPaise, reference).fold(
                onSuccess = { res ->
                    _transferResult.value = WalletResult.Success(res)
                    refreshBalance()
                    refreshTransactions()
                },
                onFailure = {
                    _transferResult.value = WalletResult.Error(it.message ?: "Top-up failed")
                }
            )
            _isLoading.value = false
        }
    }

    // ─── ADD MEMBER ───────────────────────────────────────────────────────────
    fun addMember(request: AddMemberRequest) {
        _isLoading.value = true
        viewModelScope.launch {
            _addMemberResult.value = repo.addMember(request)
            // Recipients and children reload only on success.
            if (_addMemberResult.value?.isSuccess == true) refreshRecipients()
            _isLoading.value = false
        }
    }

    /**
     * Observers of these three LiveData must handle null after a clear.
     */
    fun clearTransferResult() { _transferResult.value = null }
    fun clearAddMemberResult() { _addMemberResult.value = null }
    fun clearError() { _error.value = null }

    fun markNotificationRead(notifId: String) {
        // The list and unread count are then reloaded from the server.
        viewModelScope.launch { repo.markRead(notifId); refreshAll() }
    }
}
