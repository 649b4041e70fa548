/*
 * Shows the shop's product grid with a banner carousel, a row of category chips built at run time,
 * a search box and a cart badge. Products are fetched from the server for the chosen category into
 * products. Typing in search only filters that loaded list again through showProducts, while
 * tapping a chip changes selectedCategory, restyles the chips and fetches again. A product tap or
 * a banner result opens a bottom sheet whose add button puts an item into CartManager, and
 * CartManager's items flow keeps the badge current. Coroutines run in the view lifecycle scope,
 * and the load's finally block and showProducts check _b rather than b.
 */
package com.garravan.ui.shop

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.bumptech.glide.Glide
import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.data.remote.CartItem
import com.garravan.data.remote.ShopClient
import com.garravan.databinding.DialogProductDetailBinding
import com.garravan.databinding.FragmentShopHomeBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch

/**
 * Shop home: banners, category chips, search and the product list, with the cart count.
 * Every role graph and the guest shop start here.
 */
class ShopHomeFragment : Fragment() {

    /**
     * Holds the binding only between onCreateView and onDestroyView; b throws a
     * NullPointerException outside that window.
     */
    private var _b: FragmentShopHomeBinding? = null
    private val b get() = _b!!

    /**
     * The last list fetched for selectedCategory. Search filters it in memory, and the banner
     * listener can only find products that are in it.
     */
    private var products: List<Product> = emptyList()
    /**
     * An empty string means all categories: it is the first chip's value and is sent as it is to
     * getShopProducts.
     */
    private var selectedCategory = ""

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): CoordinatorLayout {
        _b = FragmentShopHomeBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A caller can open the screen on one category through the preselectCategory argument;
        // without it the All chip is the one marked.
        selectedCategory = arguments?.getString("preselectCategory") ?: ""
        b.rvProducts.layoutManager = GridLayoutManager(requireContext(), 2)

        BannerCarousel.attach(this, b.vpBanners, b.dotsBanners)
        // The id is looked up in the currently loaded list, so a banner for a product outside the
        // selected category, or one tapped before the first load lands, opens nothing.
        parentFragmentManager.setFragmentResultListener("banner_product_click", viewLifecycleOwner) { _, result ->
            products.find { it.productId == result.getString("productId") }?.let { showProductDetail(it) }
        }

        b.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, bk: Int, a: Int) {}
            // Each edit refilters the loaded products locally, with no network call.
            override fun afterTextChanged(s: Editable?) { showProducts() }
        })
        b.fabCart.setOnClickListener { NavHostFragment.findNavController(this).navigate(ShopHomeFragmentDirections.actionShopToCart()) }
        b.swipeRefresh.setOnRefreshListener { loadProducts() }

        viewLifecycleOwner.lifecycleScope.launch {
            // The emitted list itself is not used: each emission reads CartManager.itemCount, and
            // the badge hides when that count is 0.
            CartManager.items.collect {
                val count = CartManager.itemCount
                b.tvCartCount.text = count.toString()
                b.tvCartCount.visibility = if (count > 0) View.VISIBLE else View.GONE
            }
        }
        loadCategories()
        loadProducts()
    }

    private fun loadCategories() {
        viewLifecycleOwner.lifecycleScope.launch {
            // Any exception or a null body yields no categories, which leaves only the All chip.
            val cats = try { ShopClient.get().getShopCategories().body() ?: emptyList() } catch (_: Exception) { emptyList() }
            b.chipGroup.removeAllViews()
            (listOf("") + cats.map { it.name }).forEach { name ->
                val chip = TextView(requireContext()).apply {
                    // The leading empty name is the All chip, so its label comes from the string
                    // resource instead of the name.
                    text = name.ifEmpty { getString(R.string.cat_all) }
                    setPadding(28, 14, 28, 14)
                    // Tapping a chip fetches again from the server for that category instead of
                    // filtering the current list.
                    setOnClickListener { selectedCategory = name; markChips(); loadProducts() }
                }
                b.chipGroup.addView(chip)
            }
            markChips()
        }
    }

    /**
     * Chip 0 shows the localized All label, so it is compared as an empty string. Other chips
     * compare their text ignoring case; for example, selectedCategory "urea" marks the chip
     * labelled "Urea".
     */
    private fun markChips() {
        for (i in 0 until b.chipGroup.childCount) {
            val chip = b.chipGroup.getChildAt(i) as TextView
            val selected = (if (i == 0) "" else chip.text.toString()).equals(selectedCategory, ignoreCase = true)
            chip.isSelected = selected
            chip.setBackgroundResource(if (selected) R.drawable.chip_selected else R.drawable.chip_unselected)
            chip.setTextColor(requireContext().getColor(if (selected) R.color.white else R.color.text_primary))
        }
    }

    /**
     * When the call throws, products keeps its previous list and a toast shows the message; a null
     * body clears the list.
     */
    private fun loadProducts() {
        viewLifecycleOwner.lifecycleScope.launch {
            b.progressBar.visibility = View.VISIBLE
            try {
                val resp = ShopClient.get().getShopProducts(selectedCategory)
                products = resp.body()?.map { it.toProduct() } ?: emptyList()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Could not load products: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // Also runs when the view is gone and the load was cancelled.
                _b?.progressBar?.visibility = View.GONE
                _b?.swipeRefresh?.isRefreshing = false
            }
            // Runs after the finally block even on failure, so the grid is redrawn from whatever
            // products now holds.
            showProducts()
        }
    }

    private fun showProducts() {
        // Returns early for calls that arrive after onDestroyView, such as a load finishing late.
        if (_b == null) return
        val query = b.etSearch.text.toString().trim().lowercase()
        // The query is trimmed and lowercased, so " Urea " matches the name "Urea 45kg" or the
        // category "Bio Urea"; an empty query shows every loaded product.
        val shown = products.filter { query.isEmpty() || it.name.lowercase().contains(query) || it.category.lowercase().contains(query) }
        b.tvEmpty.visibility = if (shown.isEmpty()) View.VISIBLE else View.GONE
        // A new adapter is built on every filter pass instead of updating the old one.
        b.rvProducts.adapter = ShopProductAdapter(shown) { showProductDetail(it) }
    }

    private fun showProductDetail(p: Product) {
        val d = DialogProductDetailBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext()).apply { setContentView(d.root) }
        d.tvProductName.text = p.name
        d.tvProductDesc.text = p.description
        d.tvProductPrice.text = p.priceFormatted
        d.tvProductUnit.text = "/ ${p.unit}"
        d.tvCategory.text = p.category
        d.tvStockStatus.text = if (p.inStock) "${p.stock} in stock" else "Out of stock"
        if (p.imageUrl.isNotEmpty()) Glide.with(this).load(p.imageUrl).placeholder(R.drawable.ic_products).into(d.ivProductImage)
        else d.ivProductImage.setImageResource(R.drawable.ic_products)
        d.etQuantity.setText("1")
        // Empty or unparsable input counts as 1.
        fun qty() = d.etQuantity.text.toString().toIntOrNull() ?: 1
        d.btnMinus.setOnClickListener { d.etQuantity.setText(maxOf(1, qty() - 1).toString()) }
        // Plus caps the quantity at stock but never goes below 1. With stock 3 and quantity 3 it
        // stays 3; with stock 0 it shows 1.
        d.btnPlus.setOnClickListener { d.etQuantity.setText(minOf(p.stock, qty() + 1).coerceAtLeast(1).toString()) }
        d.btnAddToCart.isEnabled = p.inStock
        d.btnAddToCart.setOnClickListener {
            // The quantity is clamped again because the field can be typed into: typing 10 with
            // stock 4 adds 4.
            CartManager.addItem(CartItem(p.productId, p.name, p.pricePaise, qty().coerceIn(1, p.stock), p.imageUrl, p.unit, p.stock))
            Toast.makeText(requireContext(), "✓ Added to cart", Toast.LENGTH_SHORT).show()
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * Clearing _b is what the _b checks in late coroutine code rely on to see that the view is
     * gone.
     */
    override fun onDestroyView() { super.onDestroyView(); _b = null }
}
