/*
 * Holds one sale transaction, with its amount in paise, and derives a display label, a status text
 * and a hex colour from its type, verified flag and status. statusLabel and statusColor test the
 * same cases in the same order, so each status text pairs with one colour, and both depend on
 * needsVerification.
 */
package com.garravan.ui.dashboard

data class SaleTx(
    val txId: String,
    val fromUid: String,
    val fromUserId: String,
    val amountPaise: Long,
    val type: String,
    val description: String,
    val timestamp: Long,
    val status: String,
    val verified: Boolean
) {
    /**
     * An unknown type falls through and shows its raw string.
     */
    val typeLabel get() = when (type) {
        "PURCHASE"        -> "💰 Wallet"
        "ONLINE_PAYMENT"  -> "📱 Online"
        "CASH_PAYMENT"    -> "💵 Cash"
        else              -> type
    }
    val statusLabel get() = when {
        // Type checks run first, so "❌ Failed" appears for a rejected online payment and for
        // types other than these three.
        type == "PURCHASE"                          -> "✅ Completed"
        type == "CASH_PAYMENT"                      -> "💵 Cash Paid"
        type == "ONLINE_PAYMENT" && verified        -> "✅ Verified"
        needsVerification                           -> "⚠️ Needs Verification"
        status == "failed"                          -> "❌ Failed"
        else                                        -> status
    }
    /**
     * Keep these branches in step with statusLabel; for example, type "REFUND" with status
     * "pending" reaches the else branches and shows "pending" in grey.
     */
    val statusColor get() = when {
        type == "PURCHASE"                   -> "#1A7A3C"
        type == "CASH_PAYMENT"               -> "#1565C0"
        type == "ONLINE_PAYMENT" && verified -> "#1A7A3C"
        needsVerification                    -> "#E65100"
        status == "failed"                   -> "#C0392B"
        else                                 -> "#555555"
    }
    /**
     * Failed online payments never ask for verification.
     */
    val needsVerification get() =
        type == "ONLINE_PAYMENT" && !verified && status != "failed"
}
