/*
 * Sets the fragment's search query after a pause, then refilters.
 */
package com.garravan.ui.dashboard

import android.text.Editable

import kotlinx.coroutines.delay

class PurchaseFragmentAfterTextChanged(private val fragment: PurchaseFragment, private val s: Editable?) {
    internal suspend fun filterAfterPause() {
        // Debounce typing before filtering
        delay(300)
        // Runs only if the delay wasn't cancelled; a null Editable gives an empty query.
        fragment.searchQuery = s?.toString()?.trim()?.lowercase() ?: ""
        fragment.applyFilter()
    }
}
