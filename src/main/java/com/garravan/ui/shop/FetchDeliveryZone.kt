package com.garravan.ui.shop

import android.view.View
import com.garravan.data.remote.CheckDeliveryRequest
import com.garravan.data.remote.ShopClient

// ─────────────────────────────────────────────────────────────────────────────
// fetchDeliveryZone — ask the backend whether the given location is deliverable
// ─────────────────────────────────────────────────────────────────────────────

internal suspend fun CheckoutFragment.fetchDeliveryZone(lat: Double?, lng: Double?, resolvedAddr: String?) {
    try {
        val resp = ShopClient.get().checkDelivery(
            CheckDeliveryRequest(lat, lng, resolvedAddr ?: "")
        )
        // With a null body, the address field is left alone and the warning is hidden.
        val body = resp.body()

        // Pre-fill address field with backend-resolved address if we got one and user hasn't typed
        if (body != null && body.resolvedAddress.isNotEmpty() && etDeliveryAddress.text.toString().trim().isEmpty()) {
            etDeliveryAddress.setText(body.resolvedAddress)
        }

        // Show warning if user is outside the delivery zone
        if (body != null && body.inZone == false && body.message.isNotEmpty()) {
            tvDeliveryZoneWarning.visibility = View.VISIBLE
            tvDeliveryZoneWarning.text = "⚠️ ${body.message}"
        } else {
            tvDeliveryZoneWarning.visibility = View.GONE
        }
    } catch (_: Exception) {
        // Non-fatal — hide warning and proceed
        tvDeliveryZoneWarning.visibility = View.GONE
    }
}
