/*
 * Checks whether phone numbers, PINs and amounts are in a valid form.
 */
package com.garravan.utils

object ValidationUtils {

    fun isValidPhone(phone: String): Boolean {
        val t = phone.trim()
        return t.length == 10 && t.all { it.isDigit() }
    }

    /**
     * Unlike the phone check, this does not trim the PIN, so surrounding spaces fail it.
     */
    fun isValidPin(pin: String): Boolean =
        pin.length == 4 && pin.all { it.isDigit() }

    fun isValidAmount(amt: String): Boolean {
        val v = amt.trim().toDoubleOrNull() ?: return false
        return v > 0.0
    }
}
