/*
 * Admin screen that shows the products returned by the API in a swipe-to-refresh list and lets the
 * user add, edit, restock or delete them through AlertDialogs. loadAll runs categories then
 * products in one coroutine and rebuilds the RecyclerView adapter, whose three callbacks open the
 * edit, delete and stock dialogs. The product dialog, the image-picker callback and saveProduct
 * share pickedImageUri and dialogImageView, so a picked photo is previewed in the open dialog and
 * uploaded only after the product details are saved. Every successful change triggers loadAll
 * again, and onDestroyView clears the shared state.
 */
package com.garravan.ui.admin

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.garravan.data.models.Product
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.ProductRequest
import com.garravan.data.remote.StockRequest
import com.garravan.databinding.FragmentAdminProductsBinding
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.io.FileOutputStream
import java.util.UUID
import kotlin.math.roundToLong
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class AdminProductsFragment : Fragment() {

    private var _binding: FragmentAdminProductsBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; after _binding
     * is cleared any use of b throws, which is why loadProducts' finally goes through _binding
     * instead.
     */
    private val b get() = _binding!!

    private var products: List<Product> = emptyList()
    /**
     * Sorted category names from the last load; empty when the request fails or has no body, which
     * makes the product dialog fall back to its fixed list.
     */
    private var categoryNames: List<String> = emptyList()
    /**
     * Set by the picker callback and read by uploadProductImage; cleared when a product dialog
     * opens, on Cancel, after each save attempt and in onDestroyView, so a photo never carries
     * over to another product.
     */
    private var pickedImageUri: Uri? = null
    private var editingProductId: String? = null
    /**
     * Image view of the product dialog opened most recently, so the picker result can preview the
     * photo there.
     */
    private var dialogImageView: ImageView? = null

    /**
     * Registered as a property initializer because the activity-result API requires registration
     * before the fragment is created.
     */
    private val imagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // With no returned intent or URI this is null, which also clears an earlier pick and
            // skips the preview.
            val uri = result.data?.data
            pickedImageUri = uri
            // Instantly show in dialog ImageView
            if (uri != null) {
                dialogImageView?.let {
                    // Glide bound to the fragment, so the preview load follows the fragment's
                    // lifecycle.
                    com.bumptech.glide.Glide.with(this)
                        .load(uri)
                        .centerCrop()
                        .into(it)
                }
            }
        }
    }

    /**
     * The return type matches the binding root, which is the SwipeRefreshLayout the refresh
     * listener is attached to.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): SwipeRefreshLayout {
        _binding = FragmentAdminProductsBinding.inflate(i, c, false)
        return b.root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        b.btnAddProduct.setOnClickListener { showProductDialog(null) }
        // Pull-to-refresh reuses loadAll; loadProducts' finally stops the spinner whether or not
        // the load succeeded.
        b.swipeRefresh.setOnRefreshListener { loadAll() }
        b.btnCategoryImages.setOnClickListener {
            try {
                // Looks up the activity's nav host; any failure, such as a destination missing
                // from the graph, becomes a toast instead of a crash.
                androidx.navigation.Navigation.findNavController(
                    requireActivity(),
                    com.garravan.R.id.nav_host_fragment
                ).navigate(com.garravan.R.id.adminCategoriesFragment)
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Navigation error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
        loadAll()
    }

    fun loadAll() {
        // Both loads run one after the other in one coroutine on the view lifecycle scope, so they
        // are cancelled together when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch { loadCategories(); loadProducts() }
    }

    private suspend fun loadCategories() {
        try {
            val r = ApiClient.api.getCategories()
            // Any failure or a null body leaves an empty list rather than stale names.
            categoryNames = r.body()?.map { it.name }?.sorted() ?: emptyList()
        } catch (e: Exception) { categoryNames = emptyList() }
    }

    private suspend fun loadProducts() {
        // CancellationException is rethrown so leaving the screen mid-load is not shown as an
        // error; other failures only toast and keep the previous list.
        try {
            b.progressBar.visibility = View.VISIBLE
            val r = ApiClient.api.getAllProducts()
            // A null body gives an empty list, so the count reads "0 products" and the empty view
            // replaces the list.
            products = r.body()?.map { it.toProduct() }?.sortedBy { it.name } ?: emptyList()
            b.tvProductCount.text = "${products.size} products"
            b.tvEmpty.visibility = if (products.isEmpty()) View.VISIBLE else View.GONE
            b.rvProducts.visibility = if (products.isEmpty()) View.GONE else View.VISIBLE
            b.rvProducts.layoutManager = LinearLayoutManager(requireContext())
            // Layout manager and adapter are rebuilt on every load instead of updating the old
            // adapter; the callbacks route rows to edit, delete and stock dialogs.
            b.rvProducts.adapter = AdminProductAdapter(products, { showProductDialog(it) }, { confirmDelete(it) }, { showStockDialog(it) })
        } catch (e: CancellationException) { throw e
        } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
        finally { _binding?.run { progressBar.visibility = View.GONE; swipeRefresh.isRefreshing = false } }
    }

    /**
     * Pass null to add a product or an existing one to edit it; a fresh layout is inflated on each
     * call, so no field state survives between dialogs.
     */
    fun showProductDialog(existing: Product?) {
        val ctx = requireContext()
        val isEdit = existing != null
        val view = LayoutInflater.from(ctx).inflate(com.garravan.R.layout.dialog_admin_product, null)

        // Bind views from layout
        val etName        = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductName)
        val etDesc        = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductDesc)
        val etPrice       = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductPrice)
        val etStock       = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductStock)
        val etUnit        = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductUnit)
        val etCatText     = view.findViewById<TextInputEditText>(com.garravan.R.id.etProductCategory)
        val tilCat        = view.findViewById<TextInputLayout>(com.garravan.R.id.tilCustomCategory)
        val spinnerCat    = view.findViewById<Spinner>(com.garravan.R.id.spinnerCategory)
        val swAvail       = view.findViewById<Switch>(com.garravan.R.id.swProductAvailable)
        val ivImage       = view.findViewById<ImageView>(com.garravan.R.id.ivProductImage)
        val btnPick       = view.findViewById<Button>(com.garravan.R.id.btnPickImage)
        val tvHint        = view.findViewById<TextView>(com.garravan.R.id.tvImageHint)

        // Reset state
        pickedImageUri = null
        // Points the picker preview at this dialog; pickedImageUri is reset just above so an
        // earlier, unsaved pick is not uploaded with this product.
        dialogImageView = ivImage
        editingProductId = existing?.productId

        // Spinner items
        val spinnerItems = if (categoryNames.isNotEmpty())
            // The "Add New Category" entry is always last; it is matched by exact text here, in
            // the selection listener and when saving, so all three strings must stay identical.
            categoryNames + listOf("➕ Add New Category...")
        else
            listOf("Urea","DAP","Potash","NPK","Pesticide","Herbicide","Seeds","General","➕ Add New Category...")

        spinnerCat.adapter = ArrayAdapter(ctx, android.R.layout.simple_spinner_dropdown_item, spinnerItems)
        spinnerCat.onItemSelectedListener = object : android.widget.AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: android.widget.AdapterView<*>?, v: View?, pos: Int, id: Long) {
                val isNew = spinnerItems[pos] == "➕ Add New Category..."
                // Shows the free-text category field only while the "Add New Category" entry is
                // selected.
                tilCat.visibility = if (isNew) View.VISIBLE else View.GONE
            }
            override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
        }

        // Pre-fill if editing
        if (existing != null) {
            etName.setText(existing.name)
            etDesc.setText(existing.description)
            // Paise to rupees as a double, e.g. 12345 becomes "123.45" and 1500 becomes "15.0".
            etPrice.setText((existing.pricePaise / 100.0).toString())
            etStock.setText(existing.stock.toString())
            etUnit.setText(existing.unit)
            swAvail.isChecked = existing.isAvailable
            // Category matching ignores case. With no match, the category is kept as a typed new
            // one, so saving does not replace it with the first item.
            val idx = spinnerItems.indexOfFirst { it.equals(existing.category, ignoreCase = true) }
            if (idx >= 0) spinnerCat.setSelection(idx)
            else { spinnerCat.setSelection(spinnerItems.lastIndex); etCatText.setText(existing.category) }
            // With an empty URL the layout's default image and hint stay as they are.
            if (existing.imageUrl.isNotEmpty()) {
                tvHint.text = "✓ Photo — tap to change"
                com.bumptech.glide.Glide.with(ctx).load(existing.imageUrl)
                    .placeholder(com.garravan.R.drawable.ic_products).centerCrop().into(ivImage)
            }
        }

        // Image picker
        btnPick.setOnClickListener {
            val intent = android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
            // The chosen image arrives in the imagePicker callback, which stores the URI and shows
            // it in dialogImageView.
            imagePicker.launch(intent)
        }

        // Build dialog
        AlertDialog.Builder(ctx)
            .setTitle(if (isEdit) "✏️ Edit Product" else "➕ Add Product")
            .setView(view)
            .setPositiveButton(if (isEdit) "Update" else "Add") { _, _ ->
                val name  = etName.text.toString().trim()
                val desc  = etDesc.text.toString().trim()
                val price = etPrice.text.toString().trim().toDoubleOrNull()
                val stock = etStock.text.toString().trim().toIntOrNull()
                // A blank unit falls back to "per bag (50kg)".
                val unit  = etUnit.text.toString().trim().ifEmpty { "per bag (50kg)" }

                // Resolve category
                val catRaw = spinnerCat.selectedItem?.toString() ?: ""
                // The "Add New Category" entry takes the typed text with its first letter
                // capitalised ("neem cake" becomes "Neem cake"), or "General" if blank; any other
                // selection is used as is; no selection also gives "General".
                val category = when {
                    catRaw == "➕ Add New Category..." ->
                        etCatText.text.toString().trim()
                            .replaceFirstChar { it.uppercase() }
                            .ifEmpty { "General" }
                    catRaw.isNotEmpty() -> catRaw
                    else -> "General"
                }

                // Returning from the listener only skips the save; the toast names the first field
                // that failed.
                if (name.isEmpty())                   { Toast.makeText(ctx, "Enter product name", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                // Price must parse and be above zero; stock must be a whole number of at least
                // zero, so "abc" and "-1" both fail.
                if (price == null || price <= 0)       { Toast.makeText(ctx, "Enter valid price", Toast.LENGTH_SHORT).show();   return@setPositiveButton }
                if (stock == null || stock < 0)        { Toast.makeText(ctx, "Enter valid stock", Toast.LENGTH_SHORT).show(); return@setPositiveButton }

                // Edits keep their id; new products get "P" plus the first six UUID characters
                // uppercased, e.g. a UUID starting "3f2a9c1e" gives "P3F2A9C", which the server's
                // id can replace.
                val productId = existing?.productId ?: ("P" + UUID.randomUUID().toString().take(6).uppercase())
                // Price becomes whole paise with rounding, so 123.45 gives 12345 even if the
                // double product is 12344.999…
                saveProduct(productId, name, desc, (price * 100).roundToLong(), unit, stock, category, swAvail.isChecked, existing?.imageUrl ?: "", isEdit)
            }
            .setNegativeButton("Cancel") { _, _ -> pickedImageUri = null }
            .show()
    }

    private fun saveProduct(productId: String, name: String, description: String, pricePaise: Long,
                            unit: String, stock: Int, category: String, isAvailable: Boolean,
                            existingUrl: String, isEdit: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                b.progressBar.visibility = View.VISIBLE
                val api = ApiClient.api

                // Step 1 — Save product details (the image is uploaded separately)
                val req = ProductRequest(
                    name = name, description = description, pricePaise = pricePaise,
                    unit = unit, stock = stock, category = category,
                    isAvailable = isAvailable)

                if (isEdit) {
                    val updateResp = api.updateProduct(productId, req)
                    // A non-2xx status becomes an exception whose message, such as "HTTP 404",
                    // reaches the catch toast.
                    if (!updateResp.isSuccessful) throw Exception("HTTP ${updateResp.code()}")
                    // Step 2 — If a new photo was picked, upload it
                    if (pickedImageUri != null) uploadProductImage(productId)
                    pickedImageUri = null
                    Toast.makeText(requireContext(), "✓ Updated", Toast.LENGTH_SHORT).show()
                    loadAll()
                } else {
                    // Step 1 — Create product first to get auto-generated ID
                    val createResp = api.createProduct(req)
                    if (!createResp.isSuccessful) throw Exception("HTTP ${createResp.code()}")
                    // The server's id is preferred so the photo attaches to the stored product;
                    // the local id is used only when the body or its id is null.
                    val newId = createResp.body()?.productId ?: productId
                    // Step 2 — If a photo was picked, upload it
                    if (pickedImageUri != null) uploadProductImage(newId)
                    pickedImageUri = null
                    Toast.makeText(requireContext(), "✓ Product added", Toast.LENGTH_SHORT).show()
                    loadAll()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally { b.progressBar.visibility = View.GONE }
        }
    }

    /**
     * Returns without a message when nothing was picked or the URI cannot be opened; otherwise
     * copies the image to a cache file, then posts it with the product id.
     */
    private suspend fun uploadProductImage(productId: String) {
        try {
            val uri    = pickedImageUri ?: return
            val ctx    = requireContext()
            val stream = ctx.contentResolver.openInputStream(uri) ?: return
            // Copy the picked image into the cache directory
            val tmpFile = File(ctx.cacheDir, "$productId.jpg")
            val fos     = FileOutputStream(tmpFile)
            stream.copyTo(fos)
            stream.close(); fos.close()
            val body      = tmpFile.asRequestBody("image/jpeg".toMediaTypeOrNull())
            // The file goes in the "image" form field, and the product id is sent as its own
            // plain-text part.
            val part      = MultipartBody.Part.createFormData("image", tmpFile.name, body)
            val productR  = productId.toRequestBody("text/plain".toMediaTypeOrNull())
            ApiClient.api.uploadProductImage(part, productR)
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Image upload failed: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    fun showStockDialog(product: Product) {
        val ctx = requireContext()
        val et = TextInputEditText(ctx).apply {
            // Number-class input with no sign flag, so the keyboard offers digits only.
            inputType = android.text.InputType.TYPE_CLASS_NUMBER
            setText(product.stock.toString())
            setPadding(48, 32, 48, 32)
            textSize = 20f
        }
        AlertDialog.Builder(ctx)
            .setTitle("Update Stock — ${product.name}")
            .setMessage("Current: ${product.stock} bags")
            .setView(et)
            .setPositiveButton("Update") { _, _ ->
                val n = et.text.toString().trim().toIntOrNull()
                // toIntOrNull yields null for blank text or values beyond Int range, and zero is
                // allowed to mark a product out of stock.
                if (n != null && n >= 0) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            // Network exceptions toast; otherwise the confirmation is shown and
                            // the list reloads to show the new stock.
                            ApiClient.api.updateStock(product.productId, StockRequest(n))
                            Toast.makeText(requireContext(), "✓ Stock: $n bags", Toast.LENGTH_SHORT).show()
                            loadAll()
                        } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                    }
                } else Toast.makeText(ctx, "Enter valid number", Toast.LENGTH_SHORT).show()
            }
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Asks before deleting; only the positive button calls the API, and Cancel simply closes the
     * dialog.
     */
    fun confirmDelete(product: Product) {
        AlertDialog.Builder(requireContext())
            .setTitle("🗑️ Delete?")
            .setMessage("Delete \"${product.name}\"?")
            .setPositiveButton("Delete") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ApiClient.api.deleteProduct(product.productId)
                        Toast.makeText(requireContext(), "✓ Deleted", Toast.LENGTH_SHORT).show()
                        // Reloading removes the deleted row, since the adapter holds its own list.
                        loadAll()
                    } catch (e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("Cancel", null).show()
    }

    /**
     * Dropping the dialog view and URI stops a later picker result from touching an old dialog,
     * and clearing _binding releases the view tree.
     */
    override fun onDestroyView() { super.onDestroyView(); pickedImageUri = null; dialogImageView = null; _binding = null }
}
