package com.garravan.ui.shop

import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.garravan.AppTest
import com.garravan.R
import com.garravan.ui.dashboard.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog

/** Jobs 28–31: shop home, categories grid, product detail and add to cart. */
class ShopTest : AppTest() {

    private fun FragmentActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!
    private fun FragmentActivity.list(id: Int) = current().requireView().findViewById<RecyclerView>(id)
    private fun FragmentActivity.names() = list(R.id.rvProducts).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tvProductName).text.toString() } }

    private fun guestShop(): GuestShopActivity {
        chooseLanguage()
        val shop = Robolectric.buildActivity(GuestShopActivity::class.java).setup().get()
        waitFor(what = "products") { shop.list(R.id.rvProducts).adapter?.itemCount ?: 0 > 0 }
        return shop
    }

    @Test fun shopHomeListsSearchesAndFiltersTheServersProducts() {
        product("Urea 45kg", "Urea", 26600, 40); product("DAP 50kg", "DAP", 135000, 12); product("Tomato Seeds", "Seeds", 9900, 30)
        server.banners += mutableMapOf("id" to 1, "imageUrl" to "", "linkType" to "none", "linkValue" to "", "title" to "Kharif sale", "isActive" to 1, "sortOrder" to 0)
        val shop = guestShop()
        val view = shop.current().requireView()
        assertEquals(listOf("Urea 45kg", "DAP 50kg", "Tomato Seeds"), shop.names())
        assertEquals(4, view.findViewById<LinearLayout>(R.id.chipGroup).childCount) // All + 3 categories
        waitFor(what = "banners") { view.findViewById<ViewPager2>(R.id.vpBanners).adapter?.itemCount == 1 }

        view.findViewById<EditText>(R.id.etSearch).setText("dap"); settle(100)
        assertEquals(listOf("DAP 50kg"), shop.names())
        view.findViewById<EditText>(R.id.etSearch).setText("zinc"); settle(100)
        assertEquals(View.VISIBLE, view.findViewById<View>(R.id.tvEmpty).visibility)
        view.findViewById<EditText>(R.id.etSearch).setText("")
        view.findViewById<LinearLayout>(R.id.chipGroup).getChildAt(3).performClick()
        waitFor(what = "the Seeds chip") { shop.names() == listOf("Tomato Seeds") }
    }

    @Test fun categoryFromGridOpensShopOnThatCategory() {
        product("Urea 45kg", "Urea", 26600, 40); product("Tomato Seeds", "Seeds", 9900, 30)
        user("Asha Farmer", "9000000002", "FARMER"); loginAs("9000000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        NavHostFragment.findNavController(main.current()).navigate(R.id.categoriesFragment)
        waitFor(what = "categories") { main.current() is CategoriesFragment && main.list(R.id.rvCategories).childCount == 2 }
        main.list(R.id.rvCategories).getChildAt(1).findViewById<View>(R.id.cardCategory).performClick()
        waitFor(what = "the shop on Seeds") { main.current() is ShopHomeFragment && main.names() == listOf("Tomato Seeds") }
    }

    @Test fun productDetailAddsChosenQuantityCappedByStock() {
        product("DAP 50kg", "DAP", 135000, 3)
        val shop = guestShop()
        shop.list(R.id.rvProducts).getChildAt(0).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("DAP 50kg", dialog.findViewById<TextView>(R.id.tvProductName).text.toString())
        repeat(5) { dialog.findViewById<View>(R.id.btnPlus).performClick() }
        assertEquals("3", dialog.findViewById<EditText>(R.id.etQuantity).text.toString())
        dialog.findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals(3, CartManager.itemCount)
        // adding again from the row's button can't pass the stock either
        shop.list(R.id.rvProducts).getChildAt(0).findViewById<View>(R.id.btnAddToCart).performClick()
        assertEquals(3, CartManager.itemCount)
        settle(100)
        assertEquals("3", shop.current().requireView().findViewById<TextView>(R.id.tvCartCount).text.toString())
        shop.current().requireView().findViewById<View>(R.id.fabCart).performClick(); settle(100)
        assertTrue(shop.current() is CartFragment)
    }
}
