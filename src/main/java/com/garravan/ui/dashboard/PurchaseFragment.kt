/*
 * Shows the shop's available, in-stock products in a two-column grid with category pills and a
 * text search, and takes a farmer through buying one by wallet, cash or UPI. The activity-scoped
 * WalletViewModel supplies balance, seller, product and transfer-result data. Each products update
 * rebuilds the category list and then fetches category images; the pills are drawn and the filter
 * applied only once that fetch ends, whether it succeeded or failed. Tapping a product opens a
 * quantity picker and then a payment dialog. From there the Purchase* listener classes call back
 * into this fragment's public handlers. Wallet purchases go through the view model's transfer,
 * while cash and UPI purchases are saved through separate record classes.
 */
package com.garravan.ui.dashboard

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.garravan.R
import com.garravan.data.models.Product
import com.garravan.data.models.TransactionType
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletResult
import com.garravan.data.remote.ApiClient
import com.garravan.databinding.FragmentPurchaseBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchaseFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; b throws while it is null, so code that
     * may run after the view is gone checks _binding first.
     */
    private var _binding: FragmentPurchaseBinding? = null
    private val b get() = _binding!!

    /**
     * Scoped to the activity, so this instance outlives the fragment's view and is shared with any
     * other user of the activity's WalletViewModel.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    private var allProducts: List<Product> = emptyList()
    private var filteredProducts: List<Product> = emptyList()
    /**
     * The literal "All" turns category filtering off; any other value is compared, ignoring case,
     * with each product's trimmed category.
     */
    private var selectedCategory = "All"
    private var categories: List<String> = emptyList()
    /**
     * Internal, so other classes in the module can set it; an empty value means no text filter in
     * applyFilter.
     */
    internal var searchQuery = ""
    /**
     * Keyed by lowercased category name, so every lookup must lowercase the name first.
     */
    private var categoryImageUrls: Map<String, String> = emptyMap()
    /**
     * Kept so the next keystroke and onDestroyView can cancel the pending search coroutine.
     */
    private var searchJob: Job? = null

    /**
     * Trims and uppercases first, so " urea" and "Urea" both give cat_urea; with no context, an
     * unknown name or a lookup that throws, the raw text comes back unchanged.
     */
    private fun catLabel(cat: String): String {
        val ctx = context ?: return cat
        return try {
            when (cat.trim().uppercase()) {
                "UREA" -> ctx.getString(R.string.cat_urea)
                "DAP" -> ctx.getString(R.string.cat_dap)
                "MOP" -> ctx.getString(R.string.cat_mop)
                "POTASH" -> ctx.getString(R.string.cat_potash)
                "NPK" -> ctx.getString(R.string.cat_npk)
                "SSP" -> ctx.getString(R.string.cat_ssp)
                "ZINC" -> ctx.getString(R.string.cat_zinc)
                "PESTICIDE", "INSECTICIDE" -> ctx.getString(R.string.cat_pesticide)
                "HERBICIDE" -> ctx.getString(R.string.cat_herbicide)
                "SEEDS", "SEED" -> ctx.getString(R.string.cat_seeds)
                "GENERAL" -> ctx.getString(R.string.cat_general)
                "ALL" -> ctx.getString(R.string.cat_all)
                else -> cat
            }
        } catch (_: Exception) { cat }
    }

    // Fallback drawable icons per category (used when no image URL is available or while it loads)
    private fun catIcon(cat: String): Int = when (cat.trim().uppercase()) {
        "UREA"         -> R.drawable.ic_cat_urea
        "DAP"          -> R.drawable.ic_cat_dap
        "MOP", "POTASH"-> R.drawable.ic_cat_potash
        "NPK"          -> R.drawable.ic_cat_npk
        "SSP"          -> R.drawable.ic_cat_general
        "ZINC"         -> R.drawable.ic_cat_general
        "PESTICIDE"    -> R.drawable.ic_cat_pesticide
        "INSECTICIDE"  -> R.drawable.ic_cat_pesticide
        "HERBICIDE"    -> R.drawable.ic_cat_herbicide
        "SEEDS", "SEED" -> R.drawable.ic_cat_seeds
        else           -> R.drawable.ic_cat_general
    }

    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): LinearLayout {
        _binding = FragmentPurchaseBinding.inflate(i, c, false); return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        b.rvProducts.layoutManager = GridLayoutManager(requireContext(), 2)

        // A null balance shows ₹0.00.
        vm.walletBalance.observe(viewLifecycleOwner) { b.tvFarmerBalance.text = it?.formatted ?: "₹0.00" }

        // Takes the first recipient with the SELLER role, the same rule confirmPurchase uses.
        vm.recipients.observe(viewLifecycleOwner) { list ->
            b.tvSellerName.text = list.firstOrNull { it.role == UserRole.SELLER }?.name ?: "..."
        }

        vm.products.observe(viewLifecycleOwner) { products ->
            allProducts = products.filter { it.isAvailable && it.inStock }
            // Example: categories " NPK", "DAP" and "" become ["All", "DAP", "NPK"].
            val catSet = allProducts.map { it.category.trim() }.filter { it.isNotEmpty() }.distinct().sorted()
            categories = listOf("All") + catSet
            // Nothing is drawn here; loadCategoryImages draws the pills and grid when its request
            // ends.
            loadCategoryImages()
        }

        vm.transferResult.observe(viewLifecycleOwner) { res ->
            when (res) {
                is WalletResult.Success -> { vm.clearTransferResult()
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.purchase_success))
                        .setMessage("Receipt: ${res.transaction.txId}\n${res.transaction.description}\nPaid: ${res.transaction.amountFormatted}\n\n${getString(R.string.collect_fertilizer)}")
                        .setPositiveButton(getString(R.string.btn_ok), null).show()
                }
                is WalletResult.Error -> { vm.clearTransferResult()
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.purchase_failed))
                        .setMessage(res.message).setPositiveButton(getString(R.string.btn_ok), null).show()
                }
                else -> {}
            }
        }

        b.etProductSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, c: Int, a: Int) {}
            override fun onTextChanged(s: CharSequence?, st: Int, bk: Int, a: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Cancelling the earlier job means a new edit stops any search run still pending.
                searchJob?.cancel()
                searchJob = viewLifecycleOwner.lifecycleScope.launch {
                    PurchaseFragmentAfterTextChanged(this@PurchaseFragment, s).filterAfterPause()
                }
            }
        })
    }

    private fun loadCategoryImages() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // Runs in the view's lifecycle scope, so destroying the view cancels the request.
                val resp = ApiClient.api.getCategories()
                // A missing body gives an empty map, which keeps the category list built from
                // products.
                categoryImageUrls = resp.body()?.associate { it.name.lowercase() to it.imageUrl } ?: emptyMap()
                // Keep only categories that have an image entry
                if (categoryImageUrls.isNotEmpty()) {
                    // When image data exists, the categories narrow to those that have an image
                    // entry. Example: products in "Urea" and "Zinc" with an image only for "urea"
                    // give ["All", "Urea"].
                    val firebaseCats = categoryImageUrls.keys.toSet()
                    val ordered = allProducts.map { it.category.trim() }
                        .filter { it.isNotEmpty() && firebaseCats.contains(it.lowercase()) }
                        .distinct().sorted()
                    categories = listOf("All") + ordered
                }
            } catch (_: Exception) {
                // On failure the product-derived categories stay, and every pill uses its drawable
                // icon.
                categoryImageUrls = emptyMap()
            } finally {
                // In finally so the pills and grid appear on success, failure or cancellation;
                // both methods return early when the view is gone.
                buildCategoryPills()
                applyFilter()
            }
        }
    }

    private fun buildCategoryPills() {
        if (_binding == null || !isAdded) return
        // Pills are recreated on each call, which is how the selection highlight gets redrawn.
        b.llCategoryList.removeAllViews()
        val ctx = requireContext()
        val inflater = LayoutInflater.from(ctx)

        for (cat in categories) {
            // "All" counts every offered product, and other pills count matching trimmed
            // categories ignoring case; a zero count hides the pill.
            val count = if (cat == "All") allProducts.size
                        else allProducts.count { it.category.trim().equals(cat, ignoreCase = true) }
            if (cat != "All" && count == 0) continue

            val isSelected = cat.equals(selectedCategory, ignoreCase = true)
            // Lowercased to match the keys that loadCategoryImages stores; with no entry the URL
            // is empty and the drawable icon is used.
            val firebaseUrl = categoryImageUrls[cat.lowercase()] ?: ""
            val name = catLabel(cat)

            val pill = inflater.inflate(R.layout.item_category_pill, b.llCategoryList, false)
            val ivIcon = pill.findViewById<ImageView>(R.id.ivCategoryIcon)
            val tvName = pill.findViewById<TextView>(R.id.tvCategoryName)
            val vRing  = pill.findViewById<View>(R.id.viewSelectedRing)

            // Load image — Firebase URL if available, drawable fallback
            if (firebaseUrl.isNotEmpty()) {
                // The drawable shows while the image loads and after a load error; if Glide throws
                // synchronously, the catch sets the same drawable.
                try {
                    Glide.with(ctx)
                        .load(firebaseUrl)
                        .circleCrop()
                        .placeholder(catIcon(cat))
                        .error(catIcon(cat))
                        .into(ivIcon)
                } catch (_: Exception) { ivIcon.setImageResource(catIcon(cat)) }
            } else {
                ivIcon.setImageResource(catIcon(cat))
            }

            // The label puts the localized name on one line and the count below it, e.g. "(12)".
            tvName.text = "$name\n($count)"
            // A selected pill gets bold darker text, a visible ring and a fully opaque icon; the
            // other icons are dimmed to 0.6.
            tvName.setTextColor(Color.parseColor(if (isSelected) "#1A5C2E" else "#555555"))
            tvName.setTypeface(null, if (isSelected) android.graphics.Typeface.BOLD else android.graphics.Typeface.NORMAL)
            vRing.visibility = if (isSelected) View.VISIBLE else View.GONE
            ivIcon.alpha = if (isSelected) 1f else 0.6f

            // Rebuilding the pills moves the highlight, and then the grid is filtered again.
            pill.setOnClickListener { selectedCategory = cat; buildCategoryPills(); applyFilter() }
            b.llCategoryList.addView(pill)
        }
    }

    fun applyFilter() {
        if (_binding == null || !isAdded) return
        // The name and description are lowercased before the substring test; the query is used
        // exactly as stored.
        filteredProducts = allProducts.filter { p ->
            (selectedCategory == "All" || p.category.trim().equals(selectedCategory, true)) &&
            (searchQuery.isEmpty() || p.name.lowercase().contains(searchQuery) || p.description.lowercase().contains(searchQuery))
        }
        b.tvProductCount.text = getString(R.string.products_available, filteredProducts.size)
        b.tvNoProducts.visibility = if (filteredProducts.isEmpty()) View.VISIBLE else View.GONE
        b.rvProducts.visibility = if (filteredProducts.isEmpty()) View.GONE else View.VISIBLE
        // A fresh adapter is made on each filter, and tapping a tile calls confirmPurchase for
        // that product.
        b.rvProducts.adapter = ProductGridAdapter(filteredProducts) { confirmPurchase(it) }
    }

    private fun confirmPurchase(product: Product) {
        // Does nothing while no current user is loaded.
        val farmer = vm.currentUser.value ?: return
        val seller = vm.recipients.value?.firstOrNull { it.role == UserRole.SELLER }
        if (seller == null) { Toast.makeText(requireContext(), getString(R.string.seller_not_found), Toast.LENGTH_SHORT).show(); return }
        // The balance is read once here and carried through every later dialog. An unknown balance
        // counts as 0, which disables wallet payment for any positive total.
        val walBal = vm.walletBalance.value?.balance ?: 0L
        val ctx = requireContext()
        // The quantity runs from 1 to the smaller of stock and 50: stock 12 gives 1..12, and stock
        // 80 gives 1..50.
        val qtyPicker = NumberPicker(ctx).apply { minValue = 1; maxValue = minOf(product.stock, 50); value = 1 }

        AlertDialog.Builder(ctx)
            .setTitle(product.name)
            .setMessage("${product.priceFormatted} / bag  |  ${product.stock} bags available")
            .setView(qtyPicker)
            .setPositiveButton(getString(R.string.next)) { _, _ ->
                val qty = qtyPicker.value
                // The total stays in paise as a Long: 45000 × 3 = 135000.
                val total = product.pricePaise * qty
                showPaymentDialog(product, qty, total, farmer, seller, walBal)
            }
            .setNegativeButton(getString(R.string.btn_cancel), null).show()
    }

    private fun showPaymentDialog(product: Product, qty: Int, total: Long, farmer: User, seller: User, walBal: Long) {
        val ctx = requireContext()
        // Converts paise to rupees with grouping, so 135000 becomes ₹1,350.00.
        val totalText = "₹" + String.format("%,.2f", total / 100.0)
        val dlgView = LayoutInflater.from(ctx).inflate(R.layout.purchase_dialog, null)
        dlgView.findViewById<TextView>(R.id.tvProductInfo).text = "${product.name} x $qty bags"
        dlgView.findViewById<TextView>(R.id.tvTotalAmount).text = totalText
        dlgView.findViewById<TextView>(R.id.tvSellerName).text = "${getString(R.string.seller)}: ${seller.name}"

        val btnWallet = dlgView.findViewById<Button>(R.id.btnPayWallet)
        // Wallet payment is enabled only if the captured balance covers the total: 150000 against
        // 135000 enables it, while 100000 greys the button out.
        if (walBal >= total) {
            btnWallet.text = "${getString(R.string.pay_wallet)}\n(${getString(R.string.wallet_balance)}: ${vm.walletBalance.value?.formatted})"
            btnWallet.alpha = 1f; btnWallet.isEnabled = true
        } else {
            btnWallet.text = "${getString(R.string.balance_low)} (${getString(R.string.need_amount, String.format("%,.2f", total / 100.0), "")})"
            btnWallet.alpha = 0.5f; btnWallet.isEnabled = false
        }
        val btnCash = dlgView.findViewById<Button>(R.id.btnPayCash)
        btnCash.text = "${getString(R.string.pay_cash)}\n($totalText)"
        dlgView.findViewById<Button>(R.id.btnPayUpi).text = getString(R.string.pay_upi)

        val dlg = AlertDialog.Builder(ctx).setView(dlgView).setCancelable(true).create()

        // Click handling lives in a separate listener object that receives this dialog, the
        // amounts and this fragment.
        btnWallet.setOnClickListener(PurchaseWalletPayClickListener(dlg, product, qty, totalText, total, walBal, ctx, this, farmer, seller))

        // Cash closes the payment dialog and opens a confirmation whose OK and Back buttons are
        // handled by listener objects that hold the sale details.
        btnCash.setOnClickListener { dlg.dismiss()
            AlertDialog.Builder(ctx).setTitle(getString(R.string.pay_cash))
                .setMessage("${product.name} x $qty bags\n$totalText vikretaku nagadu ivvandi\n${getString(R.string.seller)}: ${seller.name}")
                .setPositiveButton(getString(R.string.btn_ok), PurchaseCashPaidListener(this, farmer, seller, total, product, qty))
                .setNegativeButton(getString(R.string.back), PurchaseCashBackListener(this, product, qty, total, farmer, seller, walBal)).show()
        }

        dlgView.findViewById<Button>(R.id.btnPayUpi).setOnClickListener { dlg.dismiss()
            // The seller's settings are fetched in a coroutine before the payment URI can be
            // built.
            viewLifecycleOwner.lifecycleScope.launch {
            // The payee is the seller's own UPI ID, from the seller's shop settings.
            val pa = try { ApiClient.api.getSellerSettings(seller.uid).body()?.upiId.orEmpty() } catch (e: CancellationException) { throw e } catch (_: Exception) { "" }
            // The amount uses %.2f without grouping, so 135000 paise gives am=1350.00; the payee,
            // name and note are URL-encoded.
            val uri = Uri.parse("upi://pay?pa=${Uri.encode(pa)}&pn=${Uri.encode(seller.name)}&am=${String.format("%.2f", total / 100.0)}&cu=INR&tn=${Uri.encode("${product.name} x${qty} GarraVan")}")
            try {
                startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), getString(R.string.pay_upi)))
                // The confirmation prompt is posted to run 3000 ms after the chooser opens; if
                // starting the activity throws, it is shown at once instead.
                Handler(Looper.getMainLooper()).postDelayed(PurchaseUpiConfirmRunnable(this@PurchaseFragment, product, qty, total, farmer, seller), 3000)
            } catch (_: Exception) { showUpiConfirm(product, qty, total, farmer, seller) }
            }
        }

        dlgView.findViewById<Button>(R.id.btnCancel).setOnClickListener { dlg.dismiss() }
        dlg.show()
    }

    private fun showUpiConfirm(product: Product, qty: Int, total: Long, farmer: User, seller: User) {
        // Returns when the fragment is detached, since this can run after a delay.
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setTitle(getString(R.string.upi_confirm_title))
            .setMessage("${product.name} x $qty bags\n₹${String.format("%,.2f", total / 100.0)} pay chesara?\n${getString(R.string.upi_confirm_title)}")
            .setPositiveButton(getString(R.string.upi_confirm_yes)) { _, _ -> saveUpiRecord(product, qty, total, farmer, seller) }
            .setNegativeButton(getString(R.string.upi_confirm_no), null).show()
    }

    private fun saveUpiRecord(product: Product, qty: Int, total: Long, farmer: User, seller: User) {
        viewLifecycleOwner.lifecycleScope.launch { PurchaseFragmentSaveUpiRecord(farmer, seller, total, product, qty, this@PurchaseFragment).save() }
    }

    private fun saveCashRecord(product: Product, qty: Int, total: Long, farmer: User, seller: User) {
        viewLifecycleOwner.lifecycleScope.launch { PurchaseFragmentSaveCashRecord(farmer, seller, total, product, qty, this@PurchaseFragment).save() }
    }

    // ── Handlers called by the Purchase* listener classes ────────────────────
    fun confirmWalletPayment(dialog: AlertDialog, product: Product, qty: Int, totalText: String, total: Long, walletBalance: Long, context: Context, farmer: User, seller: User, view: View) {
        // Example: a 200000 balance and a 135000 total show "Balance after: ₹650.00".
        dialog.dismiss()
        val bal = "₹" + String.format("%,.2f", (walletBalance - total) / 100.0)
        AlertDialog.Builder(context).setTitle(getString(R.string.pay_wallet))
            .setMessage("${product.name} x $qty bags\nTotal: $totalText\nBalance after: $bal")
            .setPositiveButton(getString(R.string.btn_buy_now), PurchaseWalletBuyListener(this, product, qty, total, farmer, seller))
            .setNegativeButton(getString(R.string.back), PurchaseWalletBackListener(this, product, qty, total, farmer, seller, walletBalance)).show()
    }

    /**
     * Sends a PURCHASE transfer from farmer to seller for the paise total, with the product id,
     * name and quantity; the outcome arrives through the transferResult observer.
     */
    fun buyWithWallet(product: Product, qty: Int, total: Long, farmer: User, seller: User, dialog: DialogInterface, which: Int) {
        vm.executeTransfer(TransferRequest(farmer, seller, total,
            "${product.name} - $qty bags (Wallet)", TransactionType.PURCHASE,
            product.productId, product.name, qty))
    }

    /**
     * Reopens the payment dialog with the balance captured when the purchase began, not a newly
     * read one.
     */
    fun backFromWalletConfirm(product: Product, qty: Int, total: Long, farmer: User, seller: User, walletBalance: Long, dialog: DialogInterface, which: Int) =
        showPaymentDialog(product, qty, total, farmer, seller, walletBalance)

    fun recordCashPayment(farmer: User, seller: User, total: Long, product: Product, qty: Int, dialog: DialogInterface, which: Int) =
        saveCashRecord(product, qty, total, farmer, seller)

    fun backFromCashConfirm(product: Product, qty: Int, total: Long, farmer: User, seller: User, walletBalance: Long, dialog: DialogInterface, which: Int) =
        showPaymentDialog(product, qty, total, farmer, seller, walletBalance)

    /**
     * Checks isAdded before the delayed prompt, and showUpiConfirm checks it again.
     */
    fun showUpiConfirmIfAdded(product: Product, qty: Int, total: Long, farmer: User, seller: User) {
        if (isAdded) showUpiConfirm(product, qty, total, farmer, seller)
    }


    /**
     * Cancels the search job and releases the binding, so later callbacks find _binding null.
     */
    override fun onDestroyView() { super.onDestroyView(); searchJob?.cancel(); _binding = null }
}
