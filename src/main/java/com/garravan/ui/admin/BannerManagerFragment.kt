/*
 * Lets an admin manage promotional banners: it fetches every banner from ApiClient.api, lists them
 * in a RecyclerView, and offers toggle, delete and add actions. The add dialog, the image-picker
 * callback and submitBanner talk to each other only through pickedImageBase64 and pendingPreview.
 * The dialog resets the image, the picker fills it, and submit reads it. After each toggle, each
 * delete or a successful create, loadBanners runs again, so the screen always shows the server's
 * list rather than a local edit.
 */
package com.garravan.ui.admin

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.Banner
import com.garravan.data.remote.CreateBannerRequest
import com.bumptech.glide.Glide
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Admin → Banner Manager
 *
 * Shows all promotional banners with:
 *  - Toggle action
 *  - Delete action
 *  - Add Banner button → dialog with image picker + link config
 */
class BannerManagerFragment : Fragment() {

    /**
     * These views are bound in onViewCreated; touching them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvBanners: RecyclerView
    private lateinit var btnAddBanner: Button
    private lateinit var tvEmpty: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Holds the Base64 of the last picked image. An empty string means nothing has been picked,
     * which submitBanner rejects. The value is cleared each time the add dialog opens.
     */
    private var pickedImageBase64: String = ""
    /**
     * Holds the preview of the dialog that launched the picker. The picker callback has no other
     * way to reach that dialog's views.
     */
    private var pendingPreview: ImageView? = null

    /**
     * The launcher is registered as a property initializer, so registration happens while the
     * fragment is constructed, as registerForActivityResult requires. A cancelled pick leaves the
     * earlier image state as it was.
     */
    private val imagePicker: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A result with no URI is ignored.
            result.data?.data?.let { loadPickedImage(it) }
        }
    }

    /**
     * The layout is inflated with attachToRoot false, because the fragment machinery attaches the
     * returned view itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_banner_manager, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvBanners    = view.findViewById(R.id.rvBanners)
        btnAddBanner = view.findViewById(R.id.btnAddBanner)
        tvEmpty      = view.findViewById(R.id.tvEmpty)
        progressBar  = view.findViewById(R.id.progressBar)

        rvBanners.layoutManager = LinearLayoutManager(requireContext())
        btnAddBanner.setOnClickListener { showAddBannerDialog() }

        // This runs on every view creation, so returning from the back stack refetches the list.
        loadBanners()
    }

    // ── Load all banners ──────────────────────────────────────────────────

    private fun loadBanners() {
        // The coroutine uses the view lifecycle scope, so it is cancelled when the view is
        // destroyed and never updates views that no longer exist.
        viewLifecycleOwner.lifecycleScope.launch {
            progressBar.visibility = View.VISIBLE
            try {
                val resp    = ApiClient.api.getAllBanners()
                // A null body is treated like an empty list. The empty state is shown rather than
                // an error.
                val banners = resp.body()?.banners ?: emptyList()
                if (banners.isEmpty()) {
                    tvEmpty.visibility     = View.VISIBLE
                    rvBanners.visibility   = View.GONE
                } else {
                    tvEmpty.visibility     = View.GONE
                    rvBanners.visibility   = View.VISIBLE
                    // A new adapter is built on every load, and its callbacks route row actions
                    // back into this fragment.
                    rvBanners.adapter      = BannerManageAdapter(
                        banners   = banners,
                        onToggle  = { b -> toggleBanner(b) },
                        onDelete  = { b -> confirmDelete(b) }
                    )
                }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                // CancellationException was rethrown just above, so leaving the screen mid-request
                // shows no toast. Other failures keep whatever list was shown before.
                Toast.makeText(requireContext(), "Load error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                // The spinner is hidden on success, on failure and on cancellation alike.
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun toggleBanner(banner: Banner) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                // The list is reloaded after the call, so the shown state comes from the server
                // instead of being flipped locally.
                ApiClient.api.toggleBanner(banner.id)
                loadBanners()
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun confirmDelete(banner: Banner) {
        // Deletion starts only from the positive button; Cancel simply dismisses the dialog.
        AlertDialog.Builder(requireContext())
            .setTitle("Delete Banner?")
            .setMessage("This will permanently remove this promotional banner.")
            .setPositiveButton("Delete") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    try {
                        ApiClient.api.deleteBanner(banner.id)
                        loadBanners()
                    } catch (e: Exception) {
                        Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    // ── Add banner dialog ─────────────────────────────────────────────────

    private fun showAddBannerDialog() {
        val dialogView = LayoutInflater.from(requireContext())
            .inflate(R.layout.dialog_add_banner, null)

        val ivPreview   = dialogView.findViewById<ImageView>(R.id.ivBannerPreview)
        val btnPick     = dialogView.findViewById<Button>(R.id.btnPickImage)
        val etTitle     = dialogView.findViewById<EditText>(R.id.etBannerTitle)
        val rgLinkType  = dialogView.findViewById<RadioGroup>(R.id.rgLinkType)
        val etLinkValue = dialogView.findViewById<EditText>(R.id.etLinkValue)

        // This clears any image picked in an earlier dialog, so it cannot be submitted with a new
        // banner.
        pickedImageBase64 = ""

        btnPick.setOnClickListener {
            // Store preview ref and launch image picker
            pendingPreview = ivPreview
            // ACTION_GET_CONTENT with an image MIME type lets any provider return an image URI.
            val intent = Intent(Intent.ACTION_GET_CONTENT).apply { type = "image/*" }
            imagePicker.launch(intent)
        }

        // Show/hide link value field based on selected link type
        rgLinkType.setOnCheckedChangeListener { _, checkedId ->
            etLinkValue.visibility = when (checkedId) {
                // Only the "none" choice hides the value field. The listener fires only on
                // changes, so the field's initial visibility comes from the layout.
                R.id.rbLinkNone -> View.GONE
                else            -> View.VISIBLE
            }
            etLinkValue.hint = when (checkedId) {
                R.id.rbLinkProduct -> "Product ID (e.g. PROD123)"
                R.id.rbLinkUrl     -> "https://example.com/offer"
                else               -> ""
            }
        }

        AlertDialog.Builder(requireContext())
            .setTitle("Add Promotional Banner")
            .setView(dialogView)
            .setPositiveButton("Add Banner") { _, _ ->
                val linkType = when (rgLinkType.checkedRadioButtonId) {
                    R.id.rbLinkProduct -> "product"
                    R.id.rbLinkUrl     -> "url"
                    else               -> "none"
                }
                // The inputs are trimmed here, so a value of only spaces becomes empty and fails
                // validation in submitBanner.
                submitBanner(
                    title     = etTitle.text.toString().trim(),
                    linkType  = linkType,
                    linkValue = etLinkValue.text.toString().trim()
                )
            }
            .setNegativeButton("Cancel", null)
            .show()
    }

    private fun loadPickedImage(uri: Uri) {
        try {
            // A null stream returns without a message and keeps the previous image.
            val stream = requireContext().contentResolver.openInputStream(uri) ?: return
            // The whole file is read into memory, and use closes the stream even if reading
            // throws.
            val bytes  = stream.use { it.readBytes() }
            // NO_WRAP keeps line breaks out of the request string; for example, 3 bytes encode to
            // 4 characters.
            pickedImageBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            pendingPreview?.let {
                it.visibility = View.VISIBLE
                // Glide loads the preview from the URI itself, separately from the bytes already
                // read.
                Glide.with(it.context).load(uri).into(it)
            }
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Image error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun submitBanner(title: String, linkType: String, linkValue: String) {
        // The image check runs first, so with no image and no link value only the image message
        // appears.
        if (pickedImageBase64.isEmpty()) {
            Toast.makeText(requireContext(), "Please pick a banner image", Toast.LENGTH_SHORT).show()
            return
        }
        // For example, "url" with a blank value is rejected, while "none" is sent with an empty
        // linkValue.
        if (linkType != "none" && linkValue.isEmpty()) {
            Toast.makeText(requireContext(), "Enter the link value", Toast.LENGTH_SHORT).show()
            return
        }

        viewLifecycleOwner.lifecycleScope.launch {
            progressBar.visibility = View.VISIBLE
            try {
                val resp = ApiClient.api.createBanner(
                    CreateBannerRequest(
                        imageBase64 = pickedImageBase64,
                        linkType    = linkType,
                        linkValue   = linkValue,
                        title       = title
                    )
                )
                // Both checks must pass. A 200 reply whose body has success false goes to the else
                // branch and shows the server's error.
                if (resp.isSuccessful && resp.body()?.success == true) {
                    Toast.makeText(requireContext(), "✅ Banner added", Toast.LENGTH_SHORT).show()
                    loadBanners()
                } else {
                    // If the body or its error is null, the generic fallback message is shown.
                    val err = resp.body()?.error ?: "Failed to add banner"
                    Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show()
                }
            } catch (e: Exception) {
                Toast.makeText(requireContext(), "Error: ${e.message}", Toast.LENGTH_SHORT).show()
            } finally {
                progressBar.visibility = View.GONE
            }
        }
    }
}
