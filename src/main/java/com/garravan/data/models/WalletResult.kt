/*
 * Outcome of a wallet operation: still loading, succeeded with a transaction, or failed with a
 * message.
 */
package com.garravan.data.models

sealed class WalletResult {
    object Loading : WalletResult()
    data class Success(val transaction: AgriTransaction) : WalletResult()
    data class Error(val message: String) : WalletResult()
}
