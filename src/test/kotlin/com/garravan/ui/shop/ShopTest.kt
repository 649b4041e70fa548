/*
 * Checks the customer shop screens against products and banners placed on the test server. It
 * covers the guest shop's list, search and category chips; opening the shop from the categories
 * grid as a logged-in farmer; and the product-detail dialog's stock cap. guestShop() starts the
 * guest activity after the language choice and waits until product rows appear. names() reads the
 * product names from those rows in display order.
 */
package com.garravan.ui.shop

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.garravan.AppTest
import com.garravan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.garravan.ui.dashboard.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Jobs 28–31: shop home, categories grid, product detail and add to cart. */
class ShopTest : AppTest() {

    private fun names() = rows(R.id.rvProducts).map { it.findViewById<TextView>(R.id.tvProductName).text.toString() }

    private fun guestShop(): GuestShopActivity {
        chooseLanguage()
        host = Robolectric.buildActivity(GuestShopActivity::class.java).setup().get()
        waitFor(what = "products") { rows(R.id.rvProducts).isNotEmpty() }
        return host as GuestShopActivity
    }

    @Test fun shopHomeListsSearchesAndFiltersTheServersProducts() {
        product("Urea 45kg", "Urea", 26600, 40); product("DAP 50kg", "DAP", 135000, 12); product("Tomato Seeds", "Seeds", 9900, 30)
        server.banners += mutableMapOf("id" to 1, "imageUrl" to "", "linkType" to "none", "linkValue" to "", "title" to "Kharif sale", "isActive" to 1, "sortOrder" to 0)
        guestShop()
        val view = host.current().requireView()
        // The products are listed in the order they were created.
        assertEquals(listOf("Urea 45kg", "DAP 50kg", "Tomato Seeds"), names())
        assertEquals(4, view.findViewById<LinearLayout>(R.id.chipGroup).childCount) // All + 3 categories
        waitFor(what = "banners") { view.findViewById<ViewPager2>(R.id.vpBanners).adapter?.itemCount == 1 }

        // The search ignores case: "dap" finds "DAP 50kg".
        view.findViewById<EditText>(R.id.etSearch).setText("dap"); settle(100)
        assertEquals(listOf("DAP 50kg"), names())
        view.findViewById<EditText>(R.id.etSearch).setText("zinc"); settle(100)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvEmpty).visibility)
        view.findViewById<EditText>(R.id.etSearch).setText("")
        // With the search cleared, chip 3 is Seeds: index 0 is All, followed by Urea, DAP and
        // Seeds in the order they were created.
        view.findViewById<LinearLayout>(R.id.chipGroup).getChildAt(3).performClick()
        waitFor(what = "the Seeds chip") { names() == listOf("Tomato Seeds") }
    }

    @Test fun categoryFromGridOpensShopOnThatCategory() {
        product("Urea 45kg", "Urea", 26600, 40); product("Tomato Seeds", "Seeds", 9900, 30)
        user("Asha Farmer", "9000000002", "FARMER"); loginAs("9000000002")
        host = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        go(R.id.categoriesFragment)
        waitFor(what = "categories") { host.current() is CategoriesFragment && rows(R.id.rvCategories).size == 2 }
        // Row 1 is Seeds, the second category created.
        rows(R.id.rvCategories)[1].findViewById<View>(R.id.cardCategory).performClick()
        waitFor(what = "the shop on Seeds") { host.current() is ShopHomeFragment && names() == listOf("Tomato Seeds") }
        leaveWhileLoading(R.id.categoriesFragment)
    }

    @Test fun productDetailAddsChosenQuantityCappedByStock() {
        product("DAP 50kg", "DAP", 135000, 3)
        guestShop()
        rows(R.id.rvProducts)[0].performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("DAP 50kg", dialog.findViewById<TextView>(R.id.tvProductName).text.toString())
        // Five presses stop at the product's stock of 3.
        repeat(5) { dialog.findViewById<View>(R.id.btnPlus).performClick() }
        assertEquals("3", dialog.findViewById<EditText>(R.id.etQuantity).text.toString())
        dialog.findViewById<View>(R.id.btnAddToCart).performClick()
        // itemCount counts bags, not lines: one line of 3 gives 3.
        assertEquals(3, CartManager.itemCount)
        // adding again from the row's button can't pass the stock either
        rows(R.id.rvProducts)[0].findViewById<View>(R.id.btnAddToCart).performClick()
        // The row's add button adds nothing because the line already holds the full stock.
        assertEquals(3, CartManager.itemCount)
        settle(100)
        // The cart badge shows the same bag count.
        assertEquals("3", text(R.id.tvCartCount))
        view(R.id.fabCart).performClick(); settle(100)
        assertTrue(host.current() is CartFragment)
    }
}
