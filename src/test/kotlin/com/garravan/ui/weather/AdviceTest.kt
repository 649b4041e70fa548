/*
 * Tests the weather screen and the crop doctor as a logged-in farmer; open() creates that farmer
 * and opens the given screen. The weather test refuses location, checks the empty-city toast, then
 * searches a city and checks the figures, five forecast entries, and the advice in English and
 * then Telugu. The crop doctor test checks the empty-input toast, a diagnosis, and adding its
 * single recommended product to the cart.
 */
package com.garravan.ui.weather

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garravan.AppTest
import com.garravan.R
import com.garravan.ui.shop.CartManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** Jobs 25 and 26: weather with spray advice, and the crop doctor. */
class AdviceTest : AppTest() {
    private fun open(dest: Int) { user("Asha Farmer", "9000000002", "FARMER"); openAs("9000000002", dest) }

    @Test fun weatherByCityShowsFiguresAdviceAndForecast() {
        open(R.id.weatherFragment)
        // No location here: the screen's own fallback city loads.
        host.onRequestPermissionsResult(0, arrayOf(android.Manifest.permission.ACCESS_COARSE_LOCATION), intArrayOf(-1))
        (view(R.id.etCity) as EditText).setText("")
        // An empty city name is refused with a toast.
        view(R.id.btnSearchCity).performClick()
        assertEquals("Enter city name", ShadowToast.getTextOfLatestToast())

        (view(R.id.etCity) as EditText).setText("Guntur")
        view(R.id.btnSearchCity).performClick()
        waitFor(what = "the weather") { text(R.id.tvCity) == "📍 Guntur" }
        assertTrue(text(R.id.tvTemp).endsWith("°C"))
        // The forecast list holds five entries for the searched city.
        assertEquals(5, (view(R.id.rvForecast) as RecyclerView).adapter!!.itemCount)
        val english = text(R.id.tvAdvice)
        assertTrue(english.contains("spray"))
        // The language toggle changes the advice text to Telugu, and the searched city is kept.
        view(R.id.btnLangToggle).performClick()
        waitFor(what = "Telugu advice") { text(R.id.tvAdvice) != english && text(R.id.tvAdvice).contains("పిచికారీ") }
        assertEquals("the searched city stays", "📍 Guntur", text(R.id.tvCity))
        // The block starts a fresh city search, which is the load that leaveWhileLoading uses.
        leaveWhileLoading(R.id.weatherFragment) { (view(R.id.etCity) as EditText).setText("Guntur"); view(R.id.btnSearchCity).performClick() }
    }

    @Test fun cropDoctorDiagnosesAndAddsRecommendedProductToCart() {
        product("Urea 45kg", "Urea", 26600, 40); product("Tomato Seeds", "Seeds", 9900, 30)
        open(R.id.cropDoctorFragment)
        // With no description and no photo, analysis is refused with a toast.
        view(R.id.btnAnalyze).performClick()
        assertEquals("Describe the problem or add a photo", ShadowToast.getTextOfLatestToast())

        (view(R.id.etCropQuery) as EditText).setText("Paddy leaves turning yellow")
        view(R.id.btnAnalyze).performClick()
        waitFor(what = "the diagnosis") { view(R.id.cardResult).visibility == View.VISIBLE }
        assertTrue(text(R.id.tvDiagnosis).contains("Nitrogen deficiency"))
        val rv = view(R.id.rvRecommendedProducts) as RecyclerView
        // Of the two products, only urea is recommended for the yellow-leaf query.
        waitFor(what = "products") { rv.childCount == 1 }
        assertEquals("Urea 45kg", rv.getChildAt(0).findViewById<TextView>(R.id.tvProductName).text.toString())
        rv.getChildAt(0).findViewById<View>(R.id.btnAddToCart).performClick()
        // The recommended product enters the cart at its server price of 26600 paise.
        assertEquals(listOf("Urea 45kg" to 26600L), CartManager.items.value.map { it.productName to it.pricePaise })
        leaveWhileLoading(R.id.cropDoctorFragment) { (view(R.id.etCropQuery) as EditText).setText("Yellow leaves"); view(R.id.btnAnalyze).performClick() }
    }
}
