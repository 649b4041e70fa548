package com.garravan.utils

object CurrencyUtils {

    /**
     * Formats paise (Long) to ₹ display string.
     * Example: 150000 → ₹1,500.00
     */
    fun formatPaise(paise: Long): String {
        val rupees = paise / 100.0
        return "₹${String.format("%,.2f", rupees)}"
    }

    /**
     * Parses a user-entered amount string to paise.
     * Accepts: "100", "100.50"
     * Returns null if invalid.
     */
    fun rupeesToPaise(rupees: String): Long? {
        // Rounding avoids truncation from binary fractions, e.g. "100.50" → 10050. Negative values
        // are not rejected.
        return rupees.trim().toDoubleOrNull()?.let { Math.round(it * 100) }
    }

    /**
     * Format paise as short Indian currency format.
     * Example: 150000 → ₹1.5K
     */
    fun formatShort(paise: Long): String {
        val r = paise / 100.0
        return when {
            // L is lakh: 15,000,000 paise = ₹1,50,000 → "₹1.5L"; 150,000 paise → "₹1.5K".
            r >= 100_000 -> "₹${String.format("%.1f", r / 100_000)}L"
            r >= 1_000   -> "₹${String.format("%.1f", r / 1_000)}K"
            else         -> "₹${String.format("%.0f", r)}"
        }
    }
}
