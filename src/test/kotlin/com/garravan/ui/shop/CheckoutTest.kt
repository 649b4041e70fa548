/*
 * Drives the shop's cart, checkout, order list and seller screens under Robolectric against the
 * test server, and asserts both on what the views show and on the server's orders, wallets,
 * products and settings. Most tests begin with shopper(), which creates a seller, a 40-bag urea
 * product and a logged-in farmer and fills the seller and urea fields that checkout() and
 * showSellerUpi() read later, so it must run first. checkout() puts two bags of urea in the cart
 * and opens the checkout screen. placeWith() then picks a payment radio, places the order and
 * answers the dialog that follows. The seller tests reuse sellerOrdersWithOneUpiOrder() to place a
 * UPI order as the farmer and log back in as the seller, and act() picks a row's actions by their
 * label.
 */
package com.garravan.ui.shop

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.settingsOf
import com.garravan.AppTest
import com.garravan.R
import com.garravan.data.remote.CartItem
import com.garravan.ui.dashboard.MainActivity
import com.razorpay.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 32–39: cart, checkout, orders and the seller's shop screens. */
class CheckoutTest : AppTest() {
    /**
     * Uid of the seller created in shopper(). showSellerUpi() and the zone test use it to write
     * that seller's settings.
     */
    private lateinit var seller: String
    /**
     * Product id of the urea created in shopper(). Cart lines and server.products lookups are
     * keyed on it.
     */
    private lateinit var urea: String

    /**
     * balancePaise goes into the farmer's wallet before login, so every screen opened afterwards
     * sees that balance. The new activity is also kept in host for later steps.
     */
    private fun shopper(balancePaise: Long = 0): MainActivity {
        seller = user("Ravi Seller", "9000000001", "SELLER")
        urea = product("Urea 45kg", "Urea", 26600, 40)
        val farmer = user("Asha Farmer", "9000000002", "FARMER")
        server.wallets[farmer] = balancePaise
        loginAs("9000000002")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get().also { host = it }
    }

    private fun checkout(qty: Int = 2) {
        // The line carries 26600 paise a bag and a stock of 40, so the default two bags come to
        // 53200 paise (₹532). The wallet and order-total checks expect that figure.
        CartManager.addItem(CartItem(urea, "Urea 45kg", 26600, qty, "", "per bag", 40))
        go(R.id.cartFragment)
        view(R.id.btnCheckout).performClick(); settle(100)
        // The checkout screen opens only after the click is handled, so it is awaited rather than
        // assumed, and then the test settles again before the caller reads its views.
        waitFor(what = "checkout") { host.current() is CheckoutFragment }
        settle(300)
    }

    /** The seller shows a UPI ID, so checkout offers UPI as a user sees it; then it is picked. */
    private fun showSellerUpi() = server.settingsOf(seller).putAll(mapOf("upiId" to "ravi@upi", "showUpi" to true))
    /**
     * The UPI radio appears only when the seller's UPI settings reach checkout, so its visibility
     * is awaited before it is checked.
     */
    private fun pickUpi() {
        waitFor(what = "the UPI option") { view(R.id.rbUpi).visibility == View.VISIBLE }
        (view(R.id.rbUpi) as RadioButton).isChecked = true
    }

    private fun placeWith(radio: Int) {
        (view(radio) as RadioButton).isChecked = true
        view(R.id.btnPlaceOrder).performClick()
        // Answers the dialog raised by the place-order click. The order is not assumed to be on
        // the server here; each caller waits for it.
        press()
    }

    @Test fun cartChangesLinesAndClearsOnlyAfterAsking() {
        shopper()
        // This urea line carries a stock of 2, not 40, so the plus button can raise it only from 1
        // to 2.
        CartManager.addItem(CartItem(urea, "Urea 45kg", 26600, 1, "", "per bag", 2))
        CartManager.addItem(CartItem("p9", "DAP 50kg", 135000, 1, "", "per bag", 5))
        go(R.id.cartFragment)
        val rv = view(R.id.rvCart) as RecyclerView
        fun row(i: Int): View { waitFor(what = "cart row $i") { rv.getChildAt(i) != null && !rv.isLayoutRequested }; return rv.getChildAt(i) }
        // Two presses on the urea row: the first makes 2 bags, and the second is held at the cap.
        repeat(2) { row(0).findViewById<View>(R.id.btnPlus).performClick(); settle(50) }
        assertEquals("3 items", text(R.id.tvItemCount)) // urea capped at its stock of 2
        // 2 × 26600 + 135000 = 188200 paise, shown as ₹1,882.
        assertEquals("₹1,882", text(R.id.tvTotal))
        // Row 1 is the DAP line, so removing it leaves only the two urea bags.
        row(1).findViewById<View>(R.id.btnRemove).performClick(); settle(50)
        assertEquals("2 items", text(R.id.tvItemCount))
        view(R.id.btnClearCart).performClick()
        // The clear button only asks. The count stays at 2 until press() confirms.
        assertEquals(2, CartManager.itemCount)
        press(); settle(50)
        assertEquals(View.VISIBLE, view(R.id.tvEmpty).visibility)
        assertEquals(View.GONE, view(R.id.btnCheckout).visibility)
    }

    @Test fun guestAtCheckoutSeesLoginPromptInsteadOfPayments() {
        product("Urea 45kg", "Urea", 26600, 40)
        chooseLanguage()
        // The guest activity has no logged-in user, so checkout shows the login notice and hides
        // the payment choices and the place-order button.
        host = Robolectric.buildActivity(GuestShopActivity::class.java).setup().get()
        CartManager.addItem(CartItem("p1", "Urea 45kg", 26600, 1, "", "per bag", 40))
        go(R.id.cartFragment); view(R.id.btnCheckout).performClick()
        waitFor(what = "checkout") { host.current() is CheckoutFragment && view(R.id.tvLoginNeeded).visibility == View.VISIBLE }
        assertEquals(View.GONE, view(R.id.rgPayment).visibility)
        assertEquals(View.GONE, view(R.id.btnPlaceOrder).visibility)
    }

    @Test fun addressOutsideTheSellersZoneBlocksOrdering() {
        shopper()
        // The seller limits delivery to the listed areas. The address naming Vijayawada must
        // disable ordering, and the one naming Tenali must enable it again.
        server.settingsOf(seller).putAll(mapOf("deliveryZoneType" to "areas", "zoneAreas" to listOf("Guntur", "Tenali")))
        checkout()
        val address = view(R.id.etDeliveryAddress) as EditText
        // After typing, focus moves to the notes field, and the button state is awaited rather
        // than read at once.
        address.requestFocus(); address.setText("12 Main Road, Vijayawada"); view(R.id.etNotes).requestFocus()
        waitFor(what = "the zone check") { !view(R.id.btnPlaceOrder).isEnabled }
        assertEquals("❌ Sorry, we deliver only to: Guntur, Tenali.", text(R.id.tvDeliveryZoneWarning))
        address.requestFocus(); address.setText("4 Market St, Tenali"); view(R.id.etNotes).requestFocus()
        waitFor(what = "the zone check") { view(R.id.btnPlaceOrder).isEnabled }
        assertEquals("✅ We deliver to your area.", text(R.id.tvDeliveryZoneWarning))
    }

    @Test fun ordersPaidByWalletUpiReferenceAndCash() {
        // The farmer starts with 100000 paise, enough for the 53200-paise wallet order.
        shopper(balancePaise = 100000); showSellerUpi(); checkout()
        placeWith(R.id.rbWallet)
        waitFor(what = "the order") { server.orders.size == 1 }
        // Each order empties the cart. Waiting for that ensures the next checkout() starts from a
        // single two-bag line.
        waitFor(what = "the empty cart") { CartManager.itemCount == 0 }
        // Only the wallet order debits the balance: 100000 − 53200 = 46800 paise remain. The
        // farmer's uid is found by phone number.
        assertEquals(100000L - 53200, server.wallets[server.users.values.first { it["phone"] == "9000000002" }["uid"]])
        // Stock falls from 40 to 38 for the two bags.
        assertEquals(38, server.products[urea]!!["stock"])

        checkout()
        pickUpi()
        view(R.id.btnPlaceOrder).performClick()
        // Placing a UPI order with no transaction reference only sets an error on the reference
        // field; no order is placed until a reference is typed.
        assertEquals("Enter UPI transaction ID after payment", (view(R.id.etUpiRef) as EditText).error.toString())
        (view(R.id.etUpiRef) as EditText).setText("UPI123456")
        view(R.id.btnPlaceOrder).performClick(); press()
        waitFor(what = "the UPI order") { server.orders.size == 2 && CartManager.itemCount == 0 }
        // The second order keeps the reference typed on the screen.
        assertEquals("UPI123456", server.orders[1]["upiRef"])

        checkout()
        placeWith(R.id.rbCash)
        waitFor(what = "the cash order") { server.orders.size == 3 }
        // Only the wallet payment is PAID at once. The UPI and cash payments stay PENDING.
        assertEquals(listOf("WALLET" to "PAID", "UPI" to "PENDING", "CASH" to "PENDING"), server.orders.map { it["paymentType"] to it["paymentStatus"] })
        // The success dialog's message starts with the order id, and pressing it leads to My
        // orders with all three orders listed.
        waitFor(what = "the success dialog") { dialog().findViewById<TextView>(android.R.id.message)?.text?.startsWith("Order ID") == true }
        press()
        waitFor(what = "My orders") { host.current() is OrdersFragment && (view(R.id.rvOrders) as RecyclerView).childCount == 3 }
    }

    @Test fun razorpayOrderOpensCheckoutAndPaymentStaysUnpaid() {
        // Both server settings are needed for checkout to offer Razorpay.
        server.settings.putAll(mapOf("razorpay_enabled" to "1", "razorpay_key_id" to "rzp_test_key"))
        val main = shopper(); checkout()
        waitFor(what = "the Razorpay option") { view(R.id.rbRazorpay).visibility == View.VISIBLE }
        server.settings["razorpay_key_id"] = ""          // switched off meanwhile: tries are refused, one shop order stands
        // Each try waits for a toast count above the one taken just before it, so the second
        // refusal is seen apart from the first.
        repeat(2) {
            val toasts = ShadowToast.shownToastCount()
            placeWith(R.id.rbRazorpay)
            waitFor(what = "the refusal") { ShadowToast.shownToastCount() > toasts }
        }
        assertEquals("Razorpay is not enabled.", ShadowToast.getTextOfLatestToast())
        // One order exists after both refused tries, so a refused retry adds no order.
        assertEquals(1, server.orders.size)
        server.settings["razorpay_key_id"] = "rzp_test_key"
        placeWith(R.id.rbRazorpay)
        waitFor(what = "the Razorpay order") { server.orders.firstOrNull()?.get("razorpayOrderId") != null }
        // The successful try still leaves one order, which now carries a razorpayOrderId.
        assertEquals(1, server.orders.size)
        waitFor(what = "checkout to open") { shadowOf(main).nextStartedActivity?.component?.className == "com.razorpay.CheckoutActivity" }
        // An empty PaymentData is passed. The failed-verification toast and the PENDING status
        // show that a success callback alone does not mark the order paid.
        main.onPaymentSuccess("pay_1", PaymentData())
        waitFor(what = "the verification") { ShadowToast.getTextOfLatestToast() == "Payment verification failed. Contact support." }
        assertEquals("PENDING", server.orders[0]["paymentStatus"])
        // The error callback's description is shown in the toast.
        main.onPaymentError(2, "Cancelled by user", null)
        assertEquals("Payment failed: Cancelled by user", ShadowToast.getTextOfLatestToast())
    }

    @Test fun myOrdersShowStatusTotalAndDetail() {
        shopper(); checkout()
        placeWith(R.id.rbCash)
        waitFor(what = "the order") { server.orders.size == 1 }
        go(R.id.ordersFragment)
        val rv = view(R.id.rvOrders) as RecyclerView
        waitFor(what = "the order row") { rv.childCount == 1 }
        assertEquals("Order Placed", rv.getChildAt(0).findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        // ₹532 is two bags at 26600 paise each.
        assertEquals("₹532", rv.getChildAt(0).findViewById<TextView>(R.id.tvOrderTotal).text.toString())
        rv.getChildAt(0).performClick()
        // Tapping the row opens a detail dialog that lists the line as name × quantity.
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.contains("Urea 45kg × 2"))
        leaveWhileLoading(R.id.ordersFragment)
    }

    @Test fun sellerVerifiesUpiDispatchesDeliversAndAssigns() {
        sellerOrdersWithOneUpiOrder()
        // The view is looked up again on each call rather than held.
        val rv = { view(R.id.rvOrders) as RecyclerView }
        // Verify is followed by press() to confirm it before the payment turns PAID on the server.
        act("Verify UPI Payment"); press()
        waitFor(what = "payment verified") { server.orders[0]["paymentStatus"] == "PAID" }
        act("Mark as Dispatched")
        waitFor(what = "dispatched") { server.orders[0]["orderStatus"] == "DISPATCHED" }
        act("Mark as Delivered")
        waitFor(what = "delivered") { server.orders[0]["orderStatus"] == "DELIVERED" }
        act("Assign Delivery Person")
        // In the assign dialog, the first field takes the name and the second takes the phone.
        val fields = dialogEdits()
        fields[0].setText("Suresh"); fields[1].setText("9876543210"); press()
        waitFor(what = "assigned") { server.orders[0]["assignedDeliveryName"] == "Suresh" }
        assertFalse(rv().childCount == 0)
        leaveWhileLoading(R.id.sellerOrdersFragment)
    }

    /** A shopper pays one order by UPI; then the seller opens the orders screen. */
    private fun sellerOrdersWithOneUpiOrder() {
        shopper(); showSellerUpi(); checkout()
        pickUpi()
        (view(R.id.etUpiRef) as EditText).setText("UPI777")
        view(R.id.btnPlaceOrder).performClick(); press()
        waitFor(what = "the order") { server.orders.size == 1 }
        loginAs("9000000001")
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        go(R.id.sellerOrdersFragment)
    }

    /** Opens the actions of the one order row and picks [label]. */
    private fun act(label: String) {
        // Expects exactly one order row, as act() always clicks row 0.
        waitFor(what = "the row") { (view(R.id.rvOrders) as RecyclerView).childCount == 1 }
        (view(R.id.rvOrders) as RecyclerView).getChildAt(0).performClick()
        val list = dialog().listView
        // The action is found by the text of its label, not by a fixed position. first() throws if
        // no action contains the label.
        val i = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CharSequence).contains(label) }
        // When the item's view is not laid out, the list itself is passed as the clicked view.
        // Position i still selects the action.
        list.performItemClick(list.getChildAt(i) ?: list, i, i.toLong()); settle(300)
    }

    @Test fun sellerOrderActionsWithTheNetworkDownShowAnError() {
        sellerOrdersWithOneUpiOrder()
        waitFor(what = "the row") { (view(R.id.rvOrders) as RecyclerView).childCount == 1 }
        // With the server stopped, each action's request fails, and the screen reports this in a
        // toast starting with "Error: ".
        server.stop()
        act("Verify UPI Payment"); press()
        waitFor(what = "the verify error") { ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true }
        // Clearing the toasts ensures the next wait sees the dispatch error and not the verify
        // one.
        ShadowToast.reset()
        act("Mark as Dispatched")
        waitFor(what = "the status error") { ShadowToast.getTextOfLatestToast()?.startsWith("Error: ") == true }
    }

    @Test fun sellerSettingsAreSavedAndComeBack() {
        val sellerUid = user("Ravi Seller", "9000000001", "SELLER")
        loginAs("9000000001")
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        go(R.id.sellerSettingsFragment); settle(300)
        (view(R.id.swShowUpi) as Switch).isChecked = true
        // Saving with UPI shown but no UPI ID is refused with a field error, and nothing is saved.
        view(R.id.btnSaveSettings).performClick()
        assertEquals("Enter UPI ID to show it to customers", (view(R.id.etUpiId) as EditText).error.toString())
        (view(R.id.etUpiId) as EditText).setText("ravi@upi")
        (view(R.id.etTagline) as EditText).setText("Fresh stock daily")
        (view(R.id.rbZoneAreas) as RadioButton).isChecked = true
        (view(R.id.etZoneAreas) as EditText).setText("Guntur, Tenali")
        view(R.id.btnSaveSettings).performClick()
        // The save is awaited on the server before leaving and returning, which makes the screen
        // load the settings again.
        waitFor(what = "the save") { server.settingsOf(sellerUid)["upiId"] == "ravi@upi" }
        go(R.id.dashboardFragment); go(R.id.sellerSettingsFragment)
        waitFor(what = "the reload") { text(R.id.etZoneAreas) == "Guntur, Tenali" }
        assertEquals("Fresh stock daily", text(R.id.etTagline))
        assertTrue((view(R.id.swShowUpi) as Switch).isChecked)
        leaveWhileLoading(R.id.sellerSettingsFragment)
        // With no token known to the server, the next load is refused.
        server.tokens.clear()                                   // the session has expired
        go(R.id.dashboardFragment); go(R.id.sellerSettingsFragment)
        // The refused reload surfaces as a toast with the HTTP status.
        waitFor(what = "the load error") { ShadowToast.getTextOfLatestToast() == "Load error: HTTP 401" }
    }
}
