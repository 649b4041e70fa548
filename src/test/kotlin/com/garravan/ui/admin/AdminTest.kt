/*
 * Drives the admin screens through the real fragments against the stub server. Each test seeds
 * server state, opens a destination logged in as the admin and works the views and dialogs as a
 * user would. It then checks both the server's maps and what the screen shows. Results of server
 * calls land asynchronously, so checks on server data or lists go through waitFor, while purely
 * local steps such as filtering are asserted at once. The dialog helpers read the latest shown
 * dialog, so each press or edit acts on whichever dialog appeared last.
 */
package com.garravan.ui.admin

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.tx
import com.garravan.AppTest
import com.garravan.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** Jobs 40–49: the admin's screens. */
class AdminTest : AppTest() {
    /**
     * Logs in with the "admin" phone and PIN "2468" and returns the fragment now shown.
     */
    private fun open(dest: Int) = openAs("admin", dest, "2468").current()
    /**
     * Searches depth first for the first TextView whose whole text equals text; returns null when
     * none matches.
     */
    private fun byText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { byText(v.getChildAt(it), text) }
        else -> null
    }
    /**
     * Picks the first entry of the latest dialog's list whose label contains label; first() throws
     * when no entry matches.
     */
    private fun chooseItem(label: String) {
        val list = dialog().listView
        val i = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CharSequence).contains(label) }
        list.performItemClick(list, i, i.toLong()); settle(60)
    }

    /** The image picker is the boundary: its result hands back a picked file. */
    private fun pickImage() {
        // Writes seven bytes to a cache file; the product test later checks that the stored upload
        // is exactly 7 bytes long.
        val file = File(context.cacheDir, "picked.png").apply { writeBytes(byteArrayOf(-119, 80, 78, 71, 1, 2, 3)) }
        // The screen must already have launched its picker, so a pick button or tile has to be
        // tapped before this is called.
        val request = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        // Delivers RESULT_OK with the file's Uri, as a picker returning a chosen file would.
        shadowOf(host).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        settle(60)
    }

    /**
     * Seeds wallets in paise: 300000 must read "₹3,000" and 120000 "₹1,200". The single distribute
     * transaction drives today's count of 1, the volume of ₹1,200 and one recent row.
     */
    @Test fun overviewCountsWalletsAndRecentTransactions() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val org = user("Org One", "9000000005", "ORGANISER", parent = seller)
        user("Asha Farmer", "9000000002", "FARMER")
        server.wallets[seller] = 300000; server.wallets[org] = 120000
        server.tx(server.users[seller], server.users[org], 120000, "Float", "DISTRIBUTE", "COMPLETED")
        open(R.id.adminHomeFragment)
        // The stats load asynchronously; the total user count is the signal that they have
        // arrived.
        waitFor(what = "stats") { text(R.id.tvTotalUsers) == "3" }
        assertEquals(listOf("1", "1", "0", "1"), listOf(R.id.tvSellerCount, R.id.tvOrgCount, R.id.tvSubOrgCount, R.id.tvFarmerCount).map { text(it) })
        assertEquals(listOf("₹3,000", "₹1,200"), listOf(text(R.id.tvSellerWallet), text(R.id.tvOrgWallet)))
        assertEquals("1", text(R.id.tvTodayCount)); assertEquals("₹1,200", text(R.id.tvTotalVolume))
        assertEquals(1, rows(R.id.rvRecentTx).size)
    }

    /**
     * With no seller, the top-up button shows a "No Sellers Found" dialog. A seller is then
     * created while the screen is open, and the next tap must fetch the list again.
     */
    @Test fun adminLoadsSellerWalletAndRefusesBadAmounts() {
        open(R.id.adminHomeFragment)
        view(R.id.btnTopupSeller).performClick(); settle(200)
        assertEquals("No Sellers Found", title())

        val seller = user("Ravi Seller", "9000000001", "SELLER")
        view(R.id.btnTopupSeller).performClick()
        // The seller dialog is ready once it shows two edit fields; the amount is the first.
        waitFor(what = "the seller list") { dialog().window!!.decorView.let { edits(it).size == 2 } }
        // An amount of 0 is refused with a toast.
        dialogEdits()[0].setText("0"); press()
        assertEquals("Enter valid amount", ShadowToast.getTextOfLatestToast())
        // The refused dialog is kept so that the next dialog can be told apart from it by
        // identity.
        val refused = dialog()
        view(R.id.btnTopupSeller).performClick()
        waitFor(what = "a new seller list") { dialog() !== refused }
        // The amount is entered in rupees: 1000 becomes 100000 paise in the wallet. The second
        // press answers the dialog that the first press opens.
        dialogEdits()[0].setText("1000"); press(); press()
        waitFor(what = "the top-up") { server.wallets[seller] == 100000L }
    }

    @Test fun credentialsButtonExplainsHowToChangeThem() {
        open(R.id.adminHomeFragment)
        view(R.id.btnChangeCredentials).performClick()
        assertEquals("🔑 Change Admin Credentials", title())
    }

    /**
     * Saves settings and expects them stored as strings: switches become "1" and "0", and spinner
     * position 1 becomes "FARMER".
     */
    @Test fun appSettingsAreSavedAndComeBack() {
        open(R.id.adminSettingsFragment)
        (view(R.id.swRazorpayEnabled) as Switch).isChecked = true
        (view(R.id.etRazorpayKeyId) as EditText).setText("rzp_test_1")
        (view(R.id.swUpiEnabled) as Switch).isChecked = false
        (view(R.id.spinnerWeatherVisibility) as Spinner).setSelection(1)
        view(R.id.btnSaveSettings).performClick()
        waitFor(what = "the save") { server.settings["razorpay_key_id"] == "rzp_test_1" }
        assertEquals(listOf("1", "0", "FARMER"), listOf("razorpay_enabled", "upi_enabled", "weather_visible_to").map { server.settings[it] })
        // Leaving and coming back makes the screen load the settings from the server again.
        go(R.id.adminHomeFragment); go(R.id.adminSettingsFragment)
        waitFor(what = "the reload") { (view(R.id.swRazorpayEnabled) as Switch).isChecked }
        assertFalse((view(R.id.swUpiEnabled) as Switch).isChecked)
        assertEquals(1, (view(R.id.spinnerWeatherVisibility) as Spinner).selectedItemPosition)
        // Leaving while a save is in flight must show no toast.
        leaveWhileLoading(R.id.adminSettingsFragment) { view(R.id.btnSaveSettings).performClick() }
    }

    /**
     * Fills the fields of the latest dialog; !! fails the test if the layout lacks any of them.
     */
    private fun fillProduct(name: String, price: String, stock: String) {
        val d = dialog()
        d.findViewById<EditText>(R.id.etProductName)!!.setText(name)
        d.findViewById<EditText>(R.id.etProductPrice)!!.setText(price)
        d.findViewById<EditText>(R.id.etProductStock)!!.setText(stock)
    }

    /**
     * An empty name and then a price of 0 are each refused with a toast, and nothing reaches the
     * server.
     */
    @Test fun adminAddsProductWithImage() {
        open(R.id.adminProductsFragment)
        view(R.id.btnAddProduct).performClick(); fillProduct("", "300", "10"); press()
        assertEquals("Enter product name", ShadowToast.getTextOfLatestToast())
        view(R.id.btnAddProduct).performClick(); fillProduct("Zinc 5kg", "0", "10"); press()
        assertEquals("Enter valid price", ShadowToast.getTextOfLatestToast())
        assertTrue(server.products.isEmpty())

        view(R.id.btnAddProduct).performClick(); fillProduct("Zinc 5kg", "300", "10")
        dialog().findViewById<View>(R.id.btnPickImage)!!.performClick(); pickImage()
        press()
        // The product is only counted once its image URL is set, which shows the upload finished
        // before the product was saved.
        waitFor(what = "the product with its image") { server.products.values.any { it["name"] == "Zinc 5kg" && (it["imageUrl"] as String).isNotEmpty() } }
        val p = server.products.values.single()
        // A price of "300" rupees is stored as 30000 paise.
        assertEquals(30000L, p["pricePaise"])
        assertEquals(7, server.files.values.single().size)
        waitFor(what = "the list") { rows(R.id.rvProducts).size == 1 }
        // The shop endpoint returns the new product, so it is visible to buyers.
        val shop = runBlocking { com.garravan.data.remote.ShopClient.get().getShopProducts().body()!! }
        assertEquals(listOf("Zinc 5kg"), shop.map { it.name })
    }

    /**
     * The product's category is changed to one outside the category list; editing only the name
     * must keep both the price and that category.
     */
    @Test fun adminEditsSetsStockAndDeletesProduct() {
        val id = product("Urea 45kg", "Urea", 42050, 40)
        server.products[id]!!["category"] = "Bio Urea"   // a category no longer in the list
        open(R.id.adminProductsFragment)
        waitFor(what = "the list") { rows(R.id.rvProducts).size == 1 }
        rows(R.id.rvProducts)[0].findViewById<View>(R.id.btnEdit).performClick()
        assertEquals("Urea 45kg", dialog().findViewById<EditText>(R.id.etProductName)!!.text.toString())
        dialog().findViewById<EditText>(R.id.etProductName)!!.setText("Urea 50kg"); press()
        waitFor(what = "the edit") { server.products[id]!!["name"] == "Urea 50kg" }
        assertEquals(42050L, server.products[id]!!["pricePaise"])
        assertEquals("Bio Urea", server.products[id]!!["category"])

        waitFor(what = "the list") { rows(R.id.rvProducts).size == 1 }
        rows(R.id.rvProducts)[0].findViewById<View>(R.id.btnStock).performClick()
        dialogEdits()[0].setText("5"); press()
        // The stock dialog's single field sets the stock directly, here to 5.
        waitFor(what = "the stock") { server.products[id]!!["stock"] == 5 }

        waitFor(what = "the list") { rows(R.id.rvProducts).size == 1 }
        rows(R.id.rvProducts)[0].findViewById<View>(R.id.btnDelete).performClick()
        // Delete asks for confirmation: the product stays on the server until the dialog is
        // pressed.
        assertTrue(server.products.containsKey(id))
        press()
        waitFor(what = "the delete") { server.products.isEmpty() }
        leaveWhileLoading(R.id.adminProductsFragment)
    }

    /**
     * Exercises the category grid: adding, rename and delete from the long-press menu, and a photo
     * upload on tap.
     */
    @Test fun categoriesAddRenamePhotoAndDelete() {
        server.categories["Urea"] = ""
        val screen = open(R.id.adminCategoriesFragment).requireView()
        // The grid is taken as the third child of the screen's root view.
        val grid = { (screen as ViewGroup).getChildAt(2) as RecyclerView }
        waitFor(what = "categories") { grid().childCount == 1 }
        byText(screen, "➕ Add New Category")!!.performClick()
        dialogEdits()[0].setText("urea"); press()
        // The duplicate check ignores case: "urea" is refused because "Urea" exists.
        assertEquals("\"Urea\" already exists", ShadowToast.getTextOfLatestToast())
        byText(screen, "➕ Add New Category")!!.performClick()
        dialogEdits()[0].setText("calcium"); press()
        // "calcium" is stored as "Calcium".
        waitFor(what = "the new category") { server.categories.keys.contains("Calcium") && grid().childCount == 2 }

        grid().getChildAt(0).performLongClick(); chooseItem("Rename")   // "Calcium" sorts first
        dialogEdits()[0].setText("Bio Calcium"); press()
        waitFor(what = "the rename") { server.categories.keys == setOf("Urea", "Bio Calcium") && grid().childCount == 2 }

        grid().getChildAt(1).performClick(); pickImage()                  // "Urea"
        waitFor(what = "the photo") { server.categories["Urea"]!!.isNotEmpty() }

        waitFor(what = "the grid") { grid().childCount == 2 }
        grid().getChildAt(0).performLongClick(); chooseItem("Delete"); press()
        // Deleting the first tile, which is now the renamed one, leaves only "Urea".
        waitFor(what = "the delete") { server.categories.keys == setOf("Urea") }

        // The category disappears on the server while the grid still shows it.
        server.categories.remove("Urea")                                  // removed elsewhere meanwhile
        waitFor(what = "the grid") { grid().childCount == 1 }
        grid().getChildAt(0).performClick(); pickImage()
        // The upload for the missing category fails, and the screen reports the HTTP 404 in a
        // toast.
        waitFor(what = "the refusal") { ShadowToast.getTextOfLatestToast() == "Upload failed: HTTP 404" }
        leaveWhileLoading(R.id.adminCategoriesFragment)
    }

    /**
     * Seeds one top-up and two distribute transactions. The filter and search then narrow the list
     * that is already loaded.
     */
    @Test fun transactionsFilterByTypeAndSearch() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val org = user("Org One", "9000000005", "ORGANISER", parent = seller)
        server.tx(null, server.users[seller], 500000, "Wallet load", "TOPUP", "COMPLETED")
        server.tx(server.users[seller], server.users[org], 100000, "Float", "DISTRIBUTE", "COMPLETED")
        server.tx(server.users[seller], server.users[org], 20000, "Kharif float", "DISTRIBUTE", "COMPLETED")
        open(R.id.adminTransactionsFragment)
        waitFor(what = "transactions") { text(R.id.tvCount) == "3 transactions" }
        (view(R.id.spinnerFilter) as Spinner).setSelection(1); settle(100)     // DISTRIBUTE
        assertEquals("2 transactions", text(R.id.tvCount)); assertEquals("₹1,200", text(R.id.tvTotalAmount))
        (view(R.id.etSearch) as EditText).setText("kharif")
        // Search applies at once and ignores case, so "kharif" keeps only "Kharif float".
        assertEquals("1 transactions", text(R.id.tvCount))
        waitFor(what = "the row") { rows(R.id.rvTransactions).size == 1 }
        // Tapping a row opens a dialog whose message includes the description.
        rows(R.id.rvTransactions)[0].performClick()
        assertTrue(message().contains("Kharif float"))
        leaveWhileLoading(R.id.adminTransactionsFragment)
    }

    /**
     * Adding a banner without an image is refused with a toast.
     */
    @Test fun bannersAddDisableAndDelete() {
        open(R.id.bannerManagerFragment)
        view(R.id.btnAddBanner).performClick(); press()
        assertEquals("Please pick a banner image", ShadowToast.getTextOfLatestToast())

        // Both lambdas read the list again on each call, so each check sees the current rows and
        // server entries.
        val shown = { rows(R.id.rvBanners).map { it.findViewById<TextView>(R.id.tvTitle).text.toString() } }
        val stored = { server.banners.map { it["title"] } }
        // Adds a banner with a picked image. Given a url, it selects the URL link type and fills
        // the link value. It waits until the banner is on the server and in the list.
        fun add(title: String, url: String = "") {
            view(R.id.btnAddBanner).performClick()
            dialog().findViewById<View>(R.id.btnPickImage)!!.performClick(); pickImage()
            dialog().findViewById<EditText>(R.id.etBannerTitle)!!.setText(title)
            if (url.isNotEmpty()) {
                dialog().findViewById<RadioButton>(R.id.rbLinkUrl)!!.isChecked = true
                dialog().findViewById<EditText>(R.id.etLinkValue)!!.setText(url)
            }
            press()
            waitFor(what = "the banner $title") { title in stored() && title in shown() }
        }
        // Finds the row by title. When the server has no banners left, the wait does not check the
        // shown list.
        fun delete(title: String) {
            shown().indexOf(title).let { rows(R.id.rvBanners)[it] }.findViewById<Button>(R.id.btnDelete).performClick(); press()
            waitFor(what = "the delete of $title") { title !in stored() && (stored().isEmpty() || title !in shown()) }
        }

        add("Kharif sale", "https://example.com/kharif")
        assertEquals(listOf("Kharif sale", "url", "https://example.com/kharif"), server.banners[0].let { listOf(it["title"], it["linkType"], it["linkValue"]) })
        rows(R.id.rvBanners)[0].findViewById<Switch>(R.id.swActive).isChecked = false
        // Turning a row's switch off stores isActive as 0.
        waitFor(what = "disabled") { server.banners[0]["isActive"] == 0 }
        val shopBanners = runBlocking { com.garravan.data.remote.ApiClient.api.getBanners().body()!!.banners }
        // The public banner endpoint then returns nothing, so an inactive banner is kept from the
        // shop.
        assertTrue(shopBanners.isEmpty())

        // Alternating adds and deletes leave only "Rabi offer".
        add("Rabi offer"); delete("Kharif sale"); add("Zaid deal"); delete("Zaid deal")
        assertEquals(listOf("Rabi offer"), stored())
        delete("Rabi offer")
    }

    /**
     * Seeds one seller with one top-up; the screen shows "2 users" before any user is added.
     */
    @Test fun usersAddResetPinDeactivateDetailAndHistory() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        server.tx(null, server.users[seller], 500000, "Wallet load", "TOPUP", "COMPLETED")
        open(R.id.adminUsersFragment)
        waitFor(what = "users") { text(R.id.tvUserCount) == "2 users" }

        view(R.id.btnAddUser).performClick()
        dialog().findViewById<EditText>(R.id.etMemberName)!!.setText("Org Two")
        dialog().findViewById<EditText>(R.id.etMemberPhone)!!.setText("9000000011")
        dialog().findViewById<EditText>(R.id.etMemberPin)!!.setText("1111")
        // Spinner position 1 is the organiser role, which the server must store as "ORGANISER".
        dialog().findViewById<Spinner>(R.id.spinnerRole)!!.setSelection(1)   // Organiser
        press()
        waitFor(what = "the new user") { text(R.id.tvUserCount) == "3 users" }
        assertEquals("ORGANISER", server.users.values.first { it["phone"] == "9000000011" }["role"])

        // Finds the seller's row again on each call, because rows are rebuilt after every change.
        val sellerRow = { rows(R.id.rvUsers).first { it.findViewById<TextView>(R.id.tvUserName).text == "Ravi Seller" } }
        sellerRow().findViewById<View>(R.id.btnResetPin).performClick()
        dialog().findViewById<EditText>(R.id.etNewPin)!!.setText("8888")
        // The new PIN is typed twice, into the new and confirm fields.
        dialog().findViewById<EditText>(R.id.etConfirmPin)!!.setText("8888"); press()
        waitFor(what = "the reset") { server.users[seller]!!["pin"] == "8888" }

        sellerRow().findViewById<Switch>(R.id.swActive).isChecked = false
        waitFor(what = "deactivated") { server.users[seller]!!["isActive"] == false }
        val login = runBlocking { com.garravan.di.AppModule.getRepository(context).dataSource.loginWithPhone("9000000001", "8888") }
        // A login through the data source with the reset PIN must now fail with a message that
        // mentions deactivation.
        assertTrue(login.exceptionOrNull()!!.message!!.contains("deactivated"))

        waitFor(what = "rows") { rows(R.id.rvUsers).size == 3 }
        sellerRow().findViewById<View>(R.id.btnDetail).performClick()
        assertTrue(message().contains("Phone   : 9000000001"))
        sellerRow().findViewById<View>(R.id.btnHistory).performClick()
        waitFor(what = "the history") { title() == "History — Ravi Seller" }
        // contains is case-sensitive: the history must read "Wallet Load", which differs in case
        // from the stored description "Wallet load".
        assertTrue(message().contains("Wallet Load"))
    }
}
