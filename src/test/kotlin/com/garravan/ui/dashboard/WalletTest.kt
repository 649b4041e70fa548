/*
 * Exercises the wallet screens for each role against the in-memory server, checking both what the
 * screens show and what the server ends up holding. Amounts are stored in paise and typed in
 * rupees: 250000 shows as ₹2,500.00, and typing 200 moves 20000. Tests seed users, wallets,
 * products and transactions directly on the server, open a screen with openAs and answer dialogs
 * with press. They then wait for the server maps or the view text to change. sellerAndFarmer seeds
 * both sides of a sale, and startPurchase opens the quantity dialog on the first product.
 */
package com.garravan.ui.dashboard

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.Spinner
import android.widget.TextView
import android.content.Intent
import backend.settingsOf
import backend.tx
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import com.garravan.AppTest
import com.garravan.R
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 11–22: the wallet screens, all on the shared WalletViewModel. */
class WalletTest : AppTest() {
    /**
     * Reads straight from the server map, so it is null for a user who never got a wallet entry.
     */
    private fun balance(uid: String) = server.wallets[uid]

    /**
     * Only the farmer's balance is set; the seller gets no wallet entry here.
     */
    private fun sellerAndFarmer(farmerBalance: Long): Pair<String, String> {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val farmer = user("Asha Farmer", "9000000002", "FARMER")
        server.wallets[farmer] = farmerBalance
        return seller to farmer
    }

    @Test fun dashboardShowsBalanceTotalsRecentAndRoleButtons() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val org = user("Org One", "9000000005", "ORGANISER", parent = seller)
        server.wallets[seller] = 250000
        // One incoming top-up of 300000 and one outgoing float of 50000 give a count of 2,
        // ₹3,000.00 received and ₹500.00 sent, apart from the 250000 balance set above.
        server.tx(null, server.users[seller], 300000, "Wallet load", "TOPUP", "COMPLETED")
        server.tx(server.users[seller], server.users[org], 50000, "Float", "DISTRIBUTE", "COMPLETED")
        openAs("9000000001", R.id.dashboardFragment)
        waitFor(what = "totals") { text(R.id.tvTxCount) == "2" }
        assertEquals("₹2,500.00", text(R.id.tvWalletBalance))
        assertEquals("₹3,000.00", text(R.id.tvTotalReceived))
        assertEquals("₹500.00", text(R.id.tvTotalSent))
        assertEquals(2, rows(R.id.rvRecentTx).size)
        // A seller sees the send and receive-QR buttons but not the scan button.
        assertEquals(View.VISIBLE, view(R.id.btnSendMoney).visibility)
        assertEquals(View.VISIBLE, view(R.id.btnReceiveQr).visibility)
        assertEquals(View.GONE, view(R.id.btnScanQr).visibility)
    }

    @Test fun organiserSendsToSubOrganiserWithinBalance() {
        val org = user("Org One", "9000000005", "ORGANISER")
        val sub = user("Sub One", "9000000006", "SUB_ORGANISER", parent = org)
        user("Farmer One", "9000000007", "FARMER", parent = org)
        user("Other Org", "9000000008", "ORGANISER")
        server.wallets[org] = 100000
        openAs("9000000005", R.id.transferFragment)
        // Two recipients are expected: the sub-organiser and the farmer under this organiser, not
        // the unrelated organiser.
        waitFor(what = "recipients") { (view(R.id.spinnerRecipient) as Spinner).adapter?.count == 2 }
        (view(R.id.etAmount) as EditText).setText("2000"); view(R.id.btnTransfer).performClick()
        // 2000 rupees is 200000 paise, more than the 100000 balance, so the transfer is refused on
        // the screen.
        assertEquals("Insufficient balance", (view(R.id.tilAmount) as TextInputLayout).error.toString())
        (view(R.id.etAmount) as EditText).setText("200"); view(R.id.btnTransfer).performClick()
        // The confirm dialog must be accepted before the 200-rupee transfer goes through.
        press()
        waitFor(what = "the transfer") { balance(sub) == 20000L }
        // The organiser's 100000 less the 20000 sent leaves 80000.
        assertEquals(80000L, balance(org))
    }

    @Test fun sellerTopsUpOwnWalletAndBadAmountsAreRefused() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        openAs("9000000001", R.id.topupFragment)
        // Zero and a non-number both give the same amount error.
        for (bad in listOf("0", "abc")) {
            (view(R.id.etAmount) as EditText).setText(bad); view(R.id.btnTopUp).performClick()
            assertEquals("Enter valid amount", (view(R.id.tilAmount) as TextInputLayout).error.toString())
        }
        (view(R.id.etAmount) as EditText).setText("500"); view(R.id.btnTopUp).performClick()
        press()
        // 500 rupees lands as 50000 paise, and the screen's balance then shows ₹500.00.
        waitFor(what = "the top-up") { balance(seller) == 50000L }
        waitFor(what = "the new balance") { text(R.id.tvCurrentBalance) == "₹500.00" }
    }

    private fun startPurchase(qty: Int) {
        // The product list and the seller's name both arrive asynchronously, so both are awaited
        // before buying.
        waitFor(what = "products") { rows(R.id.rvProducts).isNotEmpty() && text(R.id.tvSellerName) == "Ravi Seller" }
        rows(R.id.rvProducts)[0].findViewById<View>(R.id.btnBuy).performClick()
        // The quantity picker is found by searching the dialog's view tree, then the dialog is
        // confirmed to move on to the payment choices.
        findPicker(dialog().window!!.decorView)!!.value = qty
        press()
    }
    /**
     * Depth-first search that returns the first NumberPicker met, or null if the tree holds none.
     */
    private fun findPicker(v: View): NumberPicker? = when (v) {
        is NumberPicker -> v
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findPicker(v.getChildAt(it)) }
        else -> null
    }

    @Test fun farmerBuysWithWalletAndStockFalls() {
        val (seller, farmer) = sellerAndFarmer(100000)
        val urea = product("Urea 45kg", "Urea", 26600, 10)
        openAs("9000000002", R.id.purchaseFragment)
        // Two bags at 26600 each cost 53200.
        startPurchase(2)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayWallet).performClick()
        press()
        // message() can fail while no fitting dialog is showing, so a failure counts as not yet
        // done.
        waitFor(what = "the receipt") { runCatching { message().startsWith("Receipt") }.getOrDefault(false) }
        // The farmer's 100000 falls by 53200, the seller gains the same amount, and stock falls
        // from 10 to 8.
        assertEquals(100000L - 53200, balance(farmer)); assertEquals(53200L, balance(seller))
        assertEquals(8, server.products[urea]!!["stock"])
    }

    @Test fun walletButtonIsOffWhenBalanceIsShort() {
        sellerAndFarmer(10000)
        product("Urea 45kg", "Urea", 26600, 10)
        openAs("9000000002", R.id.purchaseFragment)
        // One bag costs 26600, more than the farmer's 10000, so the wallet pay button is disabled.
        startPurchase(1)
        assertFalse(ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayWallet).isEnabled)
    }

    @Test fun refusedWalletStockAndPinCallsAreFailures() {
        sellerAndFarmer(0)
        val repo = com.garravan.di.AppModule.getRepository(context)
        loginAs("9000000001")
        runBlocking {
            // An unknown user and an unknown product give failed Results, while the PIN reset
            // throws instead, so it is wrapped in runCatching.
            assertTrue(repo.getWalletBalance("u999").isFailure)
            assertTrue(repo.updateProductStock("p999", 5).isFailure)
            assertTrue(runCatching { repo.resetPinByParent("u999", "1234") }.isFailure)
        }
    }

    @Test fun pillsAndSearchNarrowTheProducts() {
        sellerAndFarmer(0)
        product("Urea 45kg", "Urea", 26600, 10); product("DAP 50kg", "DAP", 135000, 5); product("Neem Urea", "Urea", 28000, 5)
        openAs("9000000002", R.id.purchaseFragment)
        // Three pills appear for the products' two categories.
        waitFor(what = "pills") { (view(R.id.llCategoryList) as ViewGroup).childCount == 3 }
        assertEquals("3 products available", text(R.id.tvProductCount))
        (view(R.id.llCategoryList) as ViewGroup).getChildAt(1).performClick() // DAP (sorted)
        // Choosing DAP leaves one of the three products.
        assertEquals("1 products available", text(R.id.tvProductCount))
        (view(R.id.llCategoryList) as ViewGroup).getChildAt(0).performClick()
        (view(R.id.etProductSearch) as EditText).setText("neem")
        // With pill 0 chosen, the lowercase search still finds the one product whose name holds
        // Neem, so the match ignores case.
        waitFor(what = "the search") { text(R.id.tvProductCount) == "1 products available" }
    }

    @Test fun cashAndUpiPaymentsAreRecordedAndUpiNotifiesSeller() {
        val (seller, farmer) = sellerAndFarmer(0)
        // The seller's UPI id in settings feeds the payment link built later.
        server.settingsOf(seller)["upiId"] = "ravi@upi"
        product("Urea 45kg", "Urea", 26600, 10)
        openAs("9000000002", R.id.purchaseFragment)
        startPurchase(1)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayCash).performClick()
        press()
        waitFor(what = "the cash record") { server.transactions.size == 1 }
        // A cash sale is recorded as a completed CASH_PAYMENT from farmer to seller for the full
        // 26600.
        assertEquals(listOf("CASH_PAYMENT", "completed", farmer, seller, 26600L),
            server.transactions[0].let { listOf(it["type"], it["status"], it["fromUid"], it["toUid"], it["amountPaise"]) })

        startPurchase(1)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayUpi).performClick()
        // The started activity's intent wraps the actual UPI intent under EXTRA_INTENT, which is
        // read next.
        waitFor(what = "the UPI app") { shadowOf(host).peekNextStartedActivity() != null }
        val upi = shadowOf(host).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.data.toString()
        // The payee parameter is the seller's id with its @ percent-encoded.
        assertTrue(upi, upi.startsWith("upi://pay?pa=ravi%40upi&"))
        // The dialog whose message holds this phrase must be answered before the UPI payment is
        // recorded.
        waitFor(what = "the UPI question") { message().contains("pay chesara") }
        press()
        waitFor(what = "the UPI record") { server.transactions.size == 2 && server.notifications.any { it["userId"] == seller } }
        // The UPI payment is stored as pending verification and the seller is notified, while the
        // farmer's wallet stays at 0.
        assertEquals("ONLINE_PAYMENT" to "pending_verification", server.transactions[1].let { it["type"] to it["status"] })
        assertEquals(0L, balance(farmer))

        // The seller's account is gone when the next payment is recorded: it is refused, and said so.
        server.users.remove(seller)
        // The notification count is taken before the attempts without a seller, so any
        // notification they add would show.
        val notes = server.notifications.size
        startPurchase(1)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayCash).performClick()
        press()
        // With the seller removed the server answers 404, and the screen reports it in a toast.
        waitFor(what = "the cash refusal") { ShadowToast.getTextOfLatestToast() == "Error: Payment not recorded (HTTP 404)" }
        // Resetting the toast lets the UPI attempt's identical message be told apart from the cash
        // one.
        ShadowToast.reset()
        startPurchase(1)
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.btnPayUpi).performClick()
        waitFor(what = "the UPI question") { message().contains("pay chesara") }
        press()
        waitFor(what = "the UPI refusal") { ShadowToast.getTextOfLatestToast() == "Error: Payment not recorded (HTTP 404)" }
        // Neither refused payment adds a transaction or a notification.
        assertEquals(2, server.transactions.size); assertEquals(notes, server.notifications.size)
    }

    @Test fun sellerVerifiesPendingUpiPayments() {
        val (seller, farmer) = sellerAndFarmer(0)
        // Two identical pending UPI sales of 26600 are seeded, so revenue starts at ₹0.00.
        for (i in 1..2) server.tx(server.users[farmer], server.users[seller], 26600, "Urea x1 (UPI)", "ONLINE_PAYMENT", "pending_verification")
        openAs("9000000001", R.id.salesFragment)
        waitFor(what = "sales") { rows(R.id.rvSales).size == 2 }
        assertEquals("₹0.00", text(R.id.tvTotalRevenue))
        // Each sales row keeps an array in its tag whose element 6 is the verify button, and press
        // then answers its dialog with the given button.
        fun verify(row: Int, answer: Int) {
            (rows(R.id.rvSales)[row].tag as Array<*>)[6].let { (it as Button).performClick() }
            press(answer)
        }
        verify(0, DialogInterface.BUTTON_POSITIVE)
        // Confirming one sale adds its 26600 to revenue, shown as ₹266.00.
        waitFor(what = "revenue") { text(R.id.tvTotalRevenue) == "₹266.00" }
        // Rejecting the other sale marks it failed, leaving one completed and one failed.
        verify(1, DialogInterface.BUTTON_NEGATIVE)
        waitFor(what = "the failed one") { server.transactions.count { it["status"] == "failed" } == 1 }
        assertEquals(listOf("completed", "failed"), server.transactions.map { it["status"] }.sortedBy { it.toString() })
        // The balance text carries no warning sign after both verifications.
        assertFalse(text(R.id.tvCurrentBalance).contains("⚠️"))
        leaveWhileLoading(R.id.salesFragment)
    }

    @Test fun historyListsTransactionsAndShowsDetail() {
        val (seller, farmer) = sellerAndFarmer(0)
        server.tx(server.users[farmer], server.users[seller], 26600, "Urea 45kg - 1 bags (Wallet)", "PURCHASE", "COMPLETED")
        openAs("9000000002", R.id.transactionsFragment)
        waitFor(what = "history") { rows(R.id.rvTransactions).size == 1 }
        // The count label and the single row match the one seeded purchase, and clicking the row
        // shows its description.
        assertEquals("1 transactions", text(R.id.tvTxCount))
        rows(R.id.rvTransactions)[0].performClick()
        assertTrue(message().contains("Urea 45kg - 1 bags (Wallet)"))
    }

    @Test fun notificationsMarkReadLowersUnreadCount() {
        val (_, farmer) = sellerAndFarmer(0)
        server.notify(farmer, "Wallet Loaded", "₹100 added"); server.notify(farmer, "Payment Sent", "₹50 sent")
        openAs("9000000002", R.id.notificationsFragment)
        // The screen shares the activity-scoped WalletViewModel, so its unread count is read
        // straight from there.
        val vm = androidx.lifecycle.ViewModelProvider(host)[com.garravan.ui.common.WalletViewModel::class.java]
        waitFor(what = "notifications") { rows(R.id.rvNotifications).size == 2 && vm.unreadCount.value == 2 }
        rows(R.id.rvNotifications)[0].performClick()
        // Opening one notification marks it read on the server and drops the unread count from 2
        // to 1.
        waitFor(what = "the unread count") { vm.unreadCount.value == 1 }
        assertEquals(1, server.notifications.count { it["isRead"] == true })
    }

    @Test fun myNetworkListsChildrenAndAddsMember() {
        val sub = user("Sub One", "9000000006", "SUB_ORGANISER")
        // The farmer is the sub-organiser's only child, so one member is listed at first.
        user("Farmer One", "9000000007", "FARMER", parent = sub)
        openAs("9000000006", R.id.myNetworkFragment)
        waitFor(what = "members") { text(R.id.tvMemberCount) == "1 member(s) in your network" }
        fun add(phone: String) {
            view(R.id.btnAddMember).performClick()
            val d = dialog()
            d.findViewById<EditText>(R.id.etMemberName)!!.setText("Farmer Two")
            d.findViewById<EditText>(R.id.etMemberPhone)!!.setText(phone)
            d.findViewById<EditText>(R.id.etMemberPin)!!.setText("4321")
            press()
        }
        // A five-digit phone is refused with a toast, and no member is added.
        add("12345")
        assertEquals("Enter valid 10-digit phone", ShadowToast.getTextOfLatestToast())
        add("9000000009")
        // The confirmation shows the new member's phone and PIN, and the new user's parent is the
        // sub-organiser.
        waitFor(what = "Member Added") { message().contains("Phone: 9000000009\nPIN: 4321") }
        assertEquals(sub, server.users.values.first { it["phone"] == "9000000009" }["parentUid"])
        waitFor(what = "two members") { text(R.id.tvMemberCount) == "2 member(s) in your network" }
        leaveWhileLoading(R.id.myNetworkFragment)
    }

    @Test fun resetMemberPinForcesNewPinAtNextLogin() {
        val sub = user("Sub One", "9000000006", "SUB_ORGANISER")
        val farmer = user("Farmer One", "9000000007", "FARMER", parent = sub)
        openAs("9000000006", R.id.myNetworkFragment)
        waitFor(what = "members") { rows(R.id.rvMembers).size == 1 }
        rows(R.id.rvMembers)[0].performClick()
        // The first press picks the reset action in the member's dialog, and the following dialog
        // takes the new PIN twice.
        press()
        dialog().findViewById<EditText>(R.id.etNewPin)!!.setText("7777")
        dialog().findViewById<EditText>(R.id.etConfirmPin)!!.setText("7777")
        press()
        waitFor(what = "the reset") { server.users[farmer]!!["pin"] == "7777" }
        // A PIN reset by a parent flags the account, so logging in with the new PIN still demands
        // a change.
        assertEquals(true, loginAs("9000000007", "7777").mustChangePIN)
    }

    @Test fun walletRulesFollowTheRole() {
        sellerAndFarmer(0)
        openAs("9000000002", R.id.walletRulesFragment)
        val texts = rows(R.id.rvRules).map { it.findViewById<TextView>(R.id.tvRuleDesc).text.toString() }
        // The farmer's rules screen lists exactly the repository's FARMER rules, in order.
        assertEquals(com.garravan.di.AppModule.getRepository(context).getWalletRules(com.garravan.data.models.UserRole.FARMER).map { it.description }, texts)
    }
}
