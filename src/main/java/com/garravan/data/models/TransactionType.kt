/*
 * Kinds of transaction, each paired with readable label text.
 */
package com.garravan.data.models

enum class TransactionType(val label: String) {
    TOPUP("Wallet Load"),
    DISTRIBUTE("Distribution"),
    PURCHASE("Purchase"),
    REMIT("Remittance")
}
