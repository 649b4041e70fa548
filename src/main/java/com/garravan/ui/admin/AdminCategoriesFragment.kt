/*
 * Shows an admin screen that loads categories from the API into a three-column grid and lets the
 * user add, rename and delete them or attach a photo. loadCategories fetches the list, seeds a
 * default set when it is empty, sorts it by name and binds a new CatAdapter, and each successful
 * change calls it again to refresh. Before the image picker opens, a tap or the long-press photo
 * option stores the category name, and for taps also the card's ImageView, in pendingCatName and
 * pendingIv. The picker result hands that name to uploadImage, which copies the file to cache,
 * posts it as multipart, previews it and reloads.
 */
package com.garravan.ui.admin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.CategoryRequest
import com.garravan.data.remote.RenameCategoryRequest
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class AdminCategoriesFragment : Fragment() {

    /**
     * The name is the key sent to the rename, delete and upload calls, and an empty imageUrl means
     * no photo: the grid shows the default icon and the options menu offers "Add Photo" instead of
     * "Change Photo".
     */
    data class CatItem(val name: String, val imageUrl: String)

    private lateinit var rv: RecyclerView
    private lateinit var progress: ProgressBar
    private lateinit var tvHint: TextView
    /**
     * The last sorted list that was loaded. The add dialog checks for duplicates against it, so
     * the check is only as current as the most recent load.
     */
    private var categories = listOf<CatItem>()
    /** Set once the defaults were sent, so an empty list seeds them only once per screen. */
    private var seeded = false
    /**
     * Written just before the picker launches and read when its result arrives, so only one
     * pending pick is tracked at a time, and a later launch replaces it.
     */
    private var pendingCatName = ""
    /**
     * The tapped card's icon, used to preview the new photo at once. It is null when the pick
     * starts from the options menu, and then only the reload shows the photo.
     */
    private var pendingIv: ImageView? = null

    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A cancelled pick, or a result with no Uri, does nothing.
     */
    private val imagePicker = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri -> uploadImage(pendingCatName, uri) }
        }
    }

    /**
     * Builds the whole layout in code: a header holding the title, the hint and the add button,
     * then a hidden progress bar, then the grid.
     */
    override fun onCreateView(i: LayoutInflater, c: ViewGroup?, s: Bundle?): View {
        val root = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // -1 is MATCH_PARENT for both width and height.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
        }

        // Header
        val header = LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.parseColor("#1A5C2E"))
            setPadding(40, 32, 40, 32)
        }
        val title = TextView(requireContext()).apply {
            text = "Category Photos"; textSize = 18f
            setTypeface(null, Typeface.BOLD); setTextColor(Color.WHITE)
        }
        header.addView(title)
        // Kept in a field because uploadImage replaces this text while an upload runs and then
        // restores it.
        tvHint = TextView(requireContext()).apply {
            text = "Tap photo to change • Long press for options"; textSize = 11f
            setTextColor(Color.parseColor("#A5D6A7")); setPadding(0, 6, 0, 8)
        }
        header.addView(tvHint)

        // Add new category button
        val btnAdd = Button(requireContext()).apply {
            text = "➕ Add New Category"
            setBackgroundColor(Color.WHITE)
            setTextColor(Color.parseColor("#1A5C2E"))
            textSize = 13f
        }
        header.addView(btnAdd)
        btnAdd.setOnClickListener { showAddCategoryDialog() }

        progress = ProgressBar(requireContext()).apply {
            visibility = View.GONE
            layoutParams = LinearLayout.LayoutParams(-2, -2).apply { gravity = Gravity.CENTER_HORIZONTAL }
        }

        rv = RecyclerView(requireContext()).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            // A height of 0 with a weight of 1 lets the grid take all the height left below the
            // header and the progress bar.
            layoutParams = LinearLayout.LayoutParams(-1, 0, 1f)
            setPadding(8, 8, 8, 8)
            // With clipToPadding off, the cards scroll through the 8px padding instead of being
            // cut at its edge.
            clipToPadding = false
        }

        root.addView(header)
        root.addView(progress)
        root.addView(rv)
        return root
    }

    override fun onViewCreated(v: View, s: Bundle?) {
        super.onViewCreated(v, s)
        loadCategories()
    }

    override fun onResume() {
        super.onResume()
        // Also runs when the screen comes back to the foreground, for example after the image
        // picker closes.
        loadCategories() // refresh when the fragment resumes
    }

    private fun loadCategories() {
        // The coroutine is tied to the view's lifecycle and is cancelled when the view is
        // destroyed, so CancellationException is rethrown below instead of being shown as an error
        // toast.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progress.visibility = View.VISIBLE
                val resp = ApiClient.api.getCategories()
                // An error status is a failed load, not an empty list.
                if (!resp.isSuccessful) throw Exception("HTTP ${resp.code()}")
                val cats = resp.body() ?: listOf()

                // Example: on the first load the server returns []. seeded becomes true, the eight
                // names are created one after another, and the list is loaded again. If the list
                // is still empty, seeded stops a second round of seeding.
                if (cats.isEmpty() && !seeded) {
                    // Seed the default categories one by one, once per screen, then reload
                    seeded = true
                    // Each create call suspends until it finishes, and an exception stops the
                    // remaining creates and ends in the error toast.
                    listOf("Urea","DAP","Potash","NPK","Pesticide","Herbicide","Seeds","General").forEach { ApiClient.api.createCategory(CategoryRequest(it)) }
                    loadCategories(); return@launch
                }

                // sortedBy uses natural String order, which is case-sensitive, so "Zinc" sorts
                // before "bio".
                categories = cats.sortedBy { it.name }.map { CatItem(it.name, it.imageUrl) }

                // A new adapter replaces the old one on every load. The tap callback records the
                // category and its ImageView before it starts the picker.
                rv.adapter = CatAdapter(categories,
                    onTap = { cat, iv ->
                        pendingCatName = cat.name; pendingIv = iv
                        Intent(Intent.ACTION_GET_CONTENT).apply {
                            type = "image/*"
                            imagePicker.launch(this)
                        }
                    },
                    onLongPress = { cat -> showCategoryOptions(cat) }
                )
            } catch(e: CancellationException) { throw e
            } catch(e: Exception) {
                // If the exception has no message, this toast reads "Error: null".
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally { progress.visibility = View.GONE }
        }
    }

    private fun showAddCategoryDialog() {
        val ctx = requireContext()
        val et = TextInputEditText(ctx).apply {
            hint = "e.g. Calcium, Bio Fertilizer"
            textSize = 16f
            setPadding(48, 32, 48, 32)
            inputType = android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_CAP_WORDS
        }
        AlertDialog.Builder(ctx)
            .setTitle("➕ Add New Category")
            .setView(et)
            .setPositiveButton("Add") { _, _ ->
                var name = et.text.toString().trim()
                // Only the first character is uppercased, and the rest is left as typed: "  bio
                // fertilizer " becomes "Bio fertilizer". Char.uppercase returns a String, so 'ß'
                // becomes "SS".
                if (name.isNotEmpty()) name = name.first().uppercase() + name.substring(1)
                if (name.isEmpty()) { Toast.makeText(ctx, "Enter category name", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                // The comparison ignores case, so "urea" is rejected when "Urea" is loaded. The
                // return leaves the listener, and the dialog still closes.
                if (categories.any { it.name.equals(name, true) }) { Toast.makeText(ctx, "\"$name\" already exists", Toast.LENGTH_SHORT).show(); return@setPositiveButton }
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ApiClient.api.createCategory(CategoryRequest(name))
                        Toast.makeText(requireContext(), "✓ \"$name\" added!", Toast.LENGTH_LONG).show()
                        loadCategories()
                    } catch(e: Exception) {
                        Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showCategoryOptions(cat: CatItem) {
        val options = mutableListOf<String>()
        // The list order must match the `which` indices in the when below: photo is 0, rename is
        // 1, delete is 2.
        options.add(if (cat.imageUrl.isNotEmpty()) "🔄 Change Photo" else "📷 Add Photo")
        options.add("✏️ Rename")
        options.add("🗑️ Delete")

        AlertDialog.Builder(requireContext())
            .setTitle(cat.name)
            .setItems(options.toTypedArray()) { _, which ->
                when (which) {
                    0 -> { // Photo
                        // No preview target here, so uploadImage only reloads the grid.
                        pendingCatName = cat.name; pendingIv = null
                        Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*"; imagePicker.launch(this) }
                    }
                    1 -> showRenameDialog(cat)
                    2 -> confirmDelete(cat)
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun showRenameDialog(cat: CatItem) {
        val ctx = requireContext()
        val et = TextInputEditText(ctx).apply {
            setText(cat.name); textSize = 16f; setPadding(48, 32, 48, 32)
        }
        AlertDialog.Builder(ctx)
            .setTitle("✏️ Rename")
            .setView(et)
            .setPositiveButton("Rename") { _, _ ->
                var newName = et.text.toString().trim()
                if (newName.isNotEmpty()) newName = newName.first().uppercase() + newName.substring(1)
                // The new name is normalized the same way as in the add dialog and sent only if it
                // differs exactly from the current name. Typing "urea" for "Urea" becomes "Urea",
                // so nothing is sent. No duplicate check against the other categories happens
                // here.
                if (newName.isNotEmpty() && newName != cat.name) {
                    viewLifecycleOwner.lifecycleScope.launch {
                        try {
                            // The old name identifies the category, and the body carries the new
                            // one.
                            ApiClient.api.renameCategory(cat.name, RenameCategoryRequest(newName))
                            Toast.makeText(requireContext(), "✓ Renamed to \"$newName\"", Toast.LENGTH_SHORT).show()
                            loadCategories()
                        } catch(e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun confirmDelete(cat: CatItem) {
        AlertDialog.Builder(requireContext())
            .setTitle("🗑️ Delete Category?")
            .setMessage("Delete \"${cat.name}\"?\n\nProducts with this category will still exist but won't show in category filter.")
            .setPositiveButton("Delete") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        // The category is removed by name, and the grid reloads only when the call
                        // does not throw.
                        ApiClient.api.deleteCategory(cat.name)
                        Toast.makeText(requireContext(), "✓ \"${cat.name}\" deleted", Toast.LENGTH_SHORT).show()
                        loadCategories()
                    } catch(e: Exception) { Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show() }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun uploadImage(categoryName: String, uri: Uri) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                progress.visibility = View.VISIBLE
                tvHint.text = "Uploading $categoryName photo..."
                val ctx = requireContext()
                // openInputStream can return null for a Uri it cannot open, and this is turned
                // into an upload error.
                val stream = ctx.contentResolver.openInputStream(uri) ?: throw Exception("Cannot read image")
                // The cache file is named after the category, with '/' replaced so the name cannot
                // form a subdirectory: "NPK/Bio" becomes "NPK_Bio.jpg". Uploading again for the
                // same category overwrites this file.
                val file = File(ctx.cacheDir, "${categoryName.replace('/', '_')}.jpg")
                FileOutputStream(file).use { out -> stream.copyTo(out) }
                stream.close()
                // The form field is "image", and the part is always labelled image/jpeg, whatever
                // the format of the picked file.
                val body = MultipartBody.Part.createFormData("image", file.name, file.asRequestBody("image/jpeg".toMediaTypeOrNull()))
                val resp = ApiClient.api.uploadCategoryImage(categoryName, body)
                if (!resp.isSuccessful) throw Exception("HTTP ${resp.code()}")
                // If the body has no imageUrl, the preview is skipped and only the reload shows
                // the result.
                val url = resp.body()?.imageUrl ?: ""
                pendingIv?.let { iv ->
                    if (url.isNotEmpty()) Glide.with(this@AdminCategoriesFragment).load(url).circleCrop().into(iv)
                }
                Toast.makeText(requireContext(), "✓ $categoryName photo uploaded!", Toast.LENGTH_SHORT).show()
                loadCategories() // Refresh all
            } catch(e: Exception) {
                Toast.makeText(requireContext(), "Upload failed: ${e.message}", Toast.LENGTH_LONG).show()
            } finally {
                progress.visibility = View.GONE
                // The same text as the hint set in onCreateView, so the two strings must be
                // changed together.
                tvHint.text = "Tap photo to change • Long press for options"
            }
        }
    }

    /**
     * Holds a fixed list for one load. Changes appear by building a new adapter, not by notifying
     * this one.
     */
    inner class CatAdapter(private val cats: List<CatItem>, private val onTap: (CatItem, ImageView) -> Unit, private val onLongPress: (CatItem) -> Unit) : RecyclerView.Adapter<CatAdapter.VH>() {
        override fun onCreateViewHolder(parent: ViewGroup, t: Int): VH {
            val ctx = parent.context
            val card = CardView(ctx).apply {
                layoutParams = RecyclerView.LayoutParams(-1, -2).apply { setMargins(8,8,8,8) }
                radius = 12f; cardElevation = 2f; setCardBackgroundColor(Color.WHITE)
            }
            val inner = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER
                setPadding(8, 16, 8, 12)
            }
            // Converts 72dp to pixels: at a density of 2.0 the icon is 144 by 144 px.
            val dp = ctx.resources.displayMetrics.density
            val iv = ImageView(ctx).apply {
                layoutParams = LinearLayout.LayoutParams((72*dp).toInt(), (72*dp).toInt())
                scaleType = ImageView.ScaleType.CENTER_CROP
                background = ctx.getDrawable(R.drawable.circle_green_light)
                setPadding(6,6,6,6); setImageResource(R.drawable.ic_cat_general)
            }
            val tvName = TextView(ctx).apply {
                textSize = 11f; gravity = Gravity.CENTER; setTypeface(null, Typeface.BOLD)
                setTextColor(Color.parseColor("#1A2E1E")); maxLines = 2; setPadding(0, 6, 0, 0)
            }
            val tvStatus = TextView(ctx).apply {
                textSize = 9f; gravity = Gravity.CENTER; setTextColor(Color.parseColor("#999999"))
            }
            inner.addView(iv); inner.addView(tvName); inner.addView(tvStatus)
            card.addView(inner)
            // The child views are stored in the card's tag in this order, and onBindViewHolder
            // reads indices 0, 1 and 2 in the same order.
            card.tag = arrayOf(iv, tvName, tvStatus)
            return VH(card)
        }

        override fun onBindViewHolder(h: VH, pos: Int) {
            val cat = cats[pos]
            val views = h.card.tag as Array<*>
            val iv = views[0] as ImageView
            val tvName = views[1] as TextView
            val tvStat = views[2] as TextView

            tvName.text = cat.name

            // Glide shows the default icon while the photo loads. The else branch sets the icon
            // directly so that a recycled card does not keep an earlier category's image or status
            // text.
            if (cat.imageUrl.isNotEmpty()) {
                Glide.with(iv.context).load(cat.imageUrl)
                    .circleCrop().placeholder(R.drawable.ic_cat_general).into(iv)
                tvStat.text = "✓ Photo added"; tvStat.setTextColor(Color.parseColor("#1A7A3C"))
            } else {
                iv.setImageResource(R.drawable.ic_cat_general)
                tvStat.text = "Tap to add photo"; tvStat.setTextColor(Color.parseColor("#999999"))
            }

            // The listeners are set again on each bind, so a recycled card reports the category it
            // currently shows.
            h.card.setOnClickListener { onTap(cat, iv) }
            h.card.setOnLongClickListener { onLongPress(cat); true }
        }

        override fun getItemCount() = cats.size
        inner class VH(val card: CardView) : RecyclerView.ViewHolder(card)
    }
}
