package com.garravan.ui.shop

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.RadioButton
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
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
    private lateinit var seller: String
    private lateinit var urea: String

    private fun FragmentActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
    private fun FragmentActivity.view(id: Int): View = current().requireView().findViewById(id)
    private fun FragmentActivity.text(id: Int) = (view(id) as TextView).text.toString()
    private fun FragmentActivity.go(dest: Int) { NavHostFragment.findNavController(current()).navigate(dest); settle(200) }
    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    private fun confirm() = dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

    private fun shopper(balancePaise: Long = 0): MainActivity {
        seller = user("Ravi Seller", "9000000001", "SELLER")
        urea = product("Urea 45kg", "Urea", 26600, 40)
        val farmer = user("Asha Farmer", "9000000002", "FARMER")
        server.wallets[farmer] = balancePaise
        loginAs("9000000002")
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun checkout(main: MainActivity, qty: Int = 2): MainActivity {
        CartManager.addItem(CartItem(urea, "Urea 45kg", 26600, qty, "", "per bag", 40))
        main.go(R.id.cartFragment)
        main.view(R.id.btnCheckout).performClick(); settle(100)
        waitFor(what = "checkout") { main.current() is CheckoutFragment }
        settle(300)
        return main
    }

    private fun placeWith(main: MainActivity, radio: Int) {
        (main.view(radio) as RadioButton).isChecked = true
        main.view(R.id.btnPlaceOrder).performClick()
        confirm()
    }

    @Test fun cartChangesLinesAndClearsOnlyAfterAsking() {
        val main = shopper()
        CartManager.addItem(CartItem(urea, "Urea 45kg", 26600, 1, "", "per bag", 2))
        CartManager.addItem(CartItem("p9", "DAP 50kg", 135000, 1, "", "per bag", 5))
        main.go(R.id.cartFragment)
        val rv = main.view(R.id.rvCart) as RecyclerView
        fun row(i: Int): View { waitFor(what = "cart row $i") { rv.getChildAt(i) != null && !rv.isLayoutRequested }; return rv.getChildAt(i) }
        repeat(2) { row(0).findViewById<View>(R.id.btnPlus).performClick(); settle(50) }
        assertEquals("3 items", main.text(R.id.tvItemCount)) // urea capped at its stock of 2
        assertEquals("₹1,882", main.text(R.id.tvTotal))
        row(1).findViewById<View>(R.id.btnRemove).performClick(); settle(50)
        assertEquals("2 items", main.text(R.id.tvItemCount))
        main.view(R.id.btnClearCart).performClick()
        assertEquals(2, CartManager.itemCount)
        confirm(); settle(50)
        assertEquals(View.VISIBLE, main.view(R.id.tvEmpty).visibility)
        assertEquals(View.GONE, main.view(R.id.btnCheckout).visibility)
    }

    @Test fun guestAtCheckoutSeesLoginPromptInsteadOfPayments() {
        product("Urea 45kg", "Urea", 26600, 40)
        chooseLanguage()
        val shop = Robolectric.buildActivity(GuestShopActivity::class.java).setup().get()
        CartManager.addItem(CartItem("p1", "Urea 45kg", 26600, 1, "", "per bag", 40))
        shop.go(R.id.cartFragment); shop.view(R.id.btnCheckout).performClick()
        waitFor(what = "checkout") { shop.current() is CheckoutFragment && shop.view(R.id.tvLoginNeeded).visibility == View.VISIBLE }
        assertEquals(View.GONE, shop.view(R.id.rgPayment).visibility)
        assertEquals(View.GONE, shop.view(R.id.btnPlaceOrder).visibility)
    }

    @Test fun addressOutsideTheSellersZoneBlocksOrdering() {
        val main = shopper()
        server.settingsOf(seller).putAll(mapOf("deliveryZoneType" to "areas", "zoneAreas" to listOf("Guntur", "Tenali")))
        checkout(main)
        val address = main.view(R.id.etDeliveryAddress) as EditText
        address.requestFocus(); address.setText("12 Main Road, Vijayawada"); main.view(R.id.etNotes).requestFocus()
        waitFor(what = "the zone check") { !main.view(R.id.btnPlaceOrder).isEnabled }
        assertEquals("❌ Sorry, we deliver only to: Guntur, Tenali.", main.text(R.id.tvDeliveryZoneWarning))
        address.requestFocus(); address.setText("4 Market St, Tenali"); main.view(R.id.etNotes).requestFocus()
        waitFor(what = "the zone check") { main.view(R.id.btnPlaceOrder).isEnabled }
        assertEquals("✅ We deliver to your area.", main.text(R.id.tvDeliveryZoneWarning))
    }

    @Test fun ordersPaidByWalletUpiReferenceAndCash() {
        val main = checkout(shopper(balancePaise = 100000))
        placeWith(main, R.id.rbWallet)
        waitFor(what = "the order") { server.orders.size == 1 }
        waitFor(what = "the empty cart") { CartManager.itemCount == 0 }
        assertEquals(100000L - 53200, server.wallets[server.users.values.first { it["phone"] == "9000000002" }["uid"]])
        assertEquals(38, server.products[urea]!!["stock"])

        checkout(main)
        (main.view(R.id.rbUpi) as RadioButton).isChecked = true
        main.view(R.id.btnPlaceOrder).performClick()
        assertEquals("Enter UPI transaction ID after payment", (main.view(R.id.etUpiRef) as EditText).error.toString())
        (main.view(R.id.etUpiRef) as EditText).setText("UPI123456")
        main.view(R.id.btnPlaceOrder).performClick(); confirm()
        waitFor(what = "the UPI order") { server.orders.size == 2 && CartManager.itemCount == 0 }
        assertEquals("UPI123456", server.orders[1]["upiRef"])

        checkout(main)
        placeWith(main, R.id.rbCash)
        waitFor(what = "the cash order") { server.orders.size == 3 }
        assertEquals(listOf("WALLET" to "PAID", "UPI" to "PENDING", "CASH" to "PENDING"), server.orders.map { it["paymentType"] to it["paymentStatus"] })
        waitFor(what = "the success dialog") { dialog().findViewById<TextView>(android.R.id.message)?.text?.startsWith("Order ID") == true }
        confirm()
        waitFor(what = "My orders") { main.current() is OrdersFragment && (main.view(R.id.rvOrders) as RecyclerView).childCount == 3 }
    }

    @Test fun razorpayOrderOpensCheckoutAndPaymentStaysUnpaid() {
        server.settings.putAll(mapOf("razorpay_enabled" to "1", "razorpay_key_id" to "rzp_test_key"))
        val main = checkout(shopper())
        waitFor(what = "the Razorpay option") { main.view(R.id.rbRazorpay).visibility == View.VISIBLE }
        placeWith(main, R.id.rbRazorpay)
        waitFor(what = "the Razorpay order") { server.orders.firstOrNull()?.get("razorpayOrderId") != null }
        waitFor(what = "checkout to open") { shadowOf(main).nextStartedActivity?.component?.className == "com.razorpay.CheckoutActivity" }
        main.onPaymentSuccess("pay_1", PaymentData())
        waitFor(what = "the verification") { ShadowToast.getTextOfLatestToast() == "Payment verification failed. Contact support." }
        assertEquals("PENDING", server.orders[0]["paymentStatus"])
        main.onPaymentError(2, "Cancelled by user", null)
        assertEquals("Payment failed: Cancelled by user", ShadowToast.getTextOfLatestToast())
    }

    @Test fun myOrdersShowStatusTotalAndDetail() {
        val main = checkout(shopper())
        placeWith(main, R.id.rbCash)
        waitFor(what = "the order") { server.orders.size == 1 }
        main.go(R.id.ordersFragment)
        val rv = main.view(R.id.rvOrders) as RecyclerView
        waitFor(what = "the order row") { rv.childCount == 1 }
        assertEquals("Order Placed", rv.getChildAt(0).findViewById<TextView>(R.id.tvOrderStatus).text.toString())
        assertEquals("₹532", rv.getChildAt(0).findViewById<TextView>(R.id.tvOrderTotal).text.toString())
        rv.getChildAt(0).performClick()
        assertTrue(dialog().findViewById<TextView>(android.R.id.message)!!.text.contains("Urea 45kg × 2"))
    }

    @Test fun sellerVerifiesUpiDispatchesDeliversAndAssigns() {
        val main = checkout(shopper())
        (main.view(R.id.rbUpi) as RadioButton).isChecked = true
        (main.view(R.id.etUpiRef) as EditText).setText("UPI777")
        main.view(R.id.btnPlaceOrder).performClick(); confirm()
        waitFor(what = "the order") { server.orders.size == 1 }
        loginAs("9000000001")
        val sellerMain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        sellerMain.go(R.id.sellerOrdersFragment)
        val rv = { sellerMain.view(R.id.rvOrders) as RecyclerView }
        fun act(label: String) {
            waitFor(what = "the row") { rv().childCount == 1 }
            rv().getChildAt(0).performClick()
            val list = dialog().listView
            val i = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CharSequence).contains(label) }
            list.performItemClick(list.getChildAt(i) ?: list, i, i.toLong()); settle(300)
        }
        act("Verify UPI Payment"); confirm()
        waitFor(what = "payment verified") { server.orders[0]["paymentStatus"] == "PAID" }
        act("Mark as Dispatched")
        waitFor(what = "dispatched") { server.orders[0]["orderStatus"] == "DISPATCHED" }
        act("Mark as Delivered")
        waitFor(what = "delivered") { server.orders[0]["orderStatus"] == "DELIVERED" }
        act("Assign Delivery Person")
        val fields = ShadowDialog.getLatestDialog().window!!.decorView.let { collectEdits(it) }
        fields[0].setText("Suresh"); fields[1].setText("9876543210"); confirm()
        waitFor(what = "assigned") { server.orders[0]["assignedDeliveryName"] == "Suresh" }
        assertFalse(rv().childCount == 0)
    }

    private fun collectEdits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { collectEdits(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun sellerSettingsAreSavedAndComeBack() {
        val sellerUid = user("Ravi Seller", "9000000001", "SELLER")
        loginAs("9000000001")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.go(R.id.sellerSettingsFragment); settle(300)
        (main.view(R.id.swShowUpi) as Switch).isChecked = true
        main.view(R.id.btnSaveSettings).performClick()
        assertEquals("Enter UPI ID to show it to customers", (main.view(R.id.etUpiId) as EditText).error.toString())
        (main.view(R.id.etUpiId) as EditText).setText("ravi@upi")
        (main.view(R.id.etTagline) as EditText).setText("Fresh stock daily")
        (main.view(R.id.rbZoneAreas) as RadioButton).isChecked = true
        (main.view(R.id.etZoneAreas) as EditText).setText("Guntur, Tenali")
        main.view(R.id.btnSaveSettings).performClick()
        waitFor(what = "the save") { server.settingsOf(sellerUid)["upiId"] == "ravi@upi" }
        main.go(R.id.dashboardFragment); main.go(R.id.sellerSettingsFragment)
        waitFor(what = "the reload") { main.text(R.id.etZoneAreas) == "Guntur, Tenali" }
        assertEquals("Fresh stock daily", main.text(R.id.etTagline))
        assertTrue((main.view(R.id.swShowUpi) as Switch).isChecked)
    }
}
