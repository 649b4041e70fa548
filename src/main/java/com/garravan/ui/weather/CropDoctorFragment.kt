/*
 * Lets a user describe a crop problem, attach a photo or both, sends them to the crop-doctor API,
 * and shows the diagnosis, a color-coded urgency and recommended products that can be added to the
 * cart. The photo picker's result feeds loadPhoto, which keeps the image as Base64 in photoBase64.
 * analyzeCrop sends that string with the trimmed query, then hands the reply to displayResult or
 * an error message to showError. The showTelugu flag decides hint texts, button labels, the
 * empty-input toast and the language code sent. The lateinit views exist only after onViewCreated.
 */
package com.garravan.ui.weather

import android.app.Activity
import android.content.Intent
import android.graphics.Color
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
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garravan.R
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.CartItem
import com.garravan.data.remote.CropDoctorRequest
import com.garravan.data.remote.CropDoctorResponse
import com.garravan.ui.shop.CartManager
import com.garravan.util.LanguageHelper
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import org.json.JSONObject

class CropDoctorFragment : Fragment() {

    private lateinit var etQuery: EditText
    private lateinit var btnAnalyze: Button
    private lateinit var btnPhoto: Button
    private lateinit var ivPreview: ImageView
    private lateinit var progressBar: ProgressBar
    private lateinit var cardResult: CardView
    private lateinit var tvDiagnosis: TextView
    private lateinit var tvCause: TextView
    private lateinit var tvTreatment: TextView
    private lateinit var tvPrevention: TextView
    private lateinit var tvUrgency: TextView
    private lateinit var rvProducts: RecyclerView
    private lateinit var btnLang: Button
    private lateinit var tvNoProducts: TextView
    private lateinit var tvHint: TextView

    /**
     * Base64 of the picked image. An empty string means no photo, yet it is still sent in the
     * request as is. It is not cleared after an analysis, so a photo stays attached to later
     * queries until another one replaces it.
     */
    private var photoBase64 = ""
    /**
     * Starts as false, so the screen opens in English.
     */
    private var showTelugu  = false

    /**
     * Registered as a property initializer so registration happens while the fragment is created,
     * before it starts, as the Activity Result API requires. A cancelled pick, or a result with no
     * URI, is ignored.
     */
    private val photoPicker: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { uri -> loadPhoto(uri) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_crop_doctor, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        etQuery      = view.findViewById(R.id.etCropQuery)
        btnAnalyze   = view.findViewById(R.id.btnAnalyze)
        btnPhoto     = view.findViewById(R.id.btnAddPhoto)
        ivPreview    = view.findViewById(R.id.ivPhotoPreview)
        progressBar  = view.findViewById(R.id.progressBar)
        cardResult   = view.findViewById(R.id.cardResult)
        tvDiagnosis  = view.findViewById(R.id.tvDiagnosis)
        tvCause      = view.findViewById(R.id.tvCause)
        tvTreatment  = view.findViewById(R.id.tvTreatment)
        tvPrevention = view.findViewById(R.id.tvPrevention)
        tvUrgency    = view.findViewById(R.id.tvUrgency)
        rvProducts   = view.findViewById(R.id.rvRecommendedProducts)
        btnLang      = view.findViewById(R.id.btnLangToggle)
        tvNoProducts = view.findViewById(R.id.tvNoProducts)
        tvHint       = view.findViewById(R.id.tvHint)

        rvProducts.layoutManager = LinearLayoutManager(requireContext())
        // Hidden until a reply is shown, so no stale result appears.
        cardResult.visibility    = View.GONE

        btnAnalyze.setOnClickListener { analyzeCrop() }
        btnPhoto.setOnClickListener   { pickPhoto() }
        btnLang.setOnClickListener    { toggleLang() }

        updateHints()
    }

    private fun toggleLang() {
        showTelugu = !showTelugu
        // The button shows the language the user would switch to, not the current one.
        btnLang.text = if (showTelugu) "English" else "తెలుగు"
        updateHints()
    }

    private fun updateHints() {
        if (showTelugu) {
            etQuery.hint = "మీ పంట సమస్యను వివరించండి... (ఉదా: వరి ఆకులు పసుపు రంగులోకి మారుతున్నాయి)"
            tvHint.text  = "💡 చిత్రం అప్‌లోడ్ చేయండి లేదా సమస్యను వివరించండి. AI మందులు సూచిస్తుంది."
        } else {
            etQuery.hint = "Describe your crop problem... (e.g. Paddy leaves turning yellow)"
            tvHint.text  = "💡 Upload a photo or describe the problem. AI will suggest medicines."
        }
    }

    private fun pickPhoto() {
        val intent = Intent(Intent.ACTION_GET_CONTENT).apply {
            type = "image/*"
        }
        photoPicker.launch(intent)
    }

    private fun loadPhoto(uri: Uri) {
        try {
            // A null stream returns without a message and leaves the earlier photo state
            // unchanged.
            val stream = requireContext().contentResolver.openInputStream(uri) ?: return
            // use closes the stream even if reading fails. The whole image is read into memory at
            // once.
            val bytes  = stream.use { it.readBytes() }
            // NO_WRAP gives one line with no line breaks, so the image goes into the request body
            // as a single string value.
            photoBase64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
            ivPreview.visibility = View.VISIBLE
            // The preview changes only after encoding succeeds, so a failed read keeps the
            // previous photo and preview.
            ivPreview.setImageURI(uri)
            btnPhoto.text = "✓ Photo Added — Change"
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Photo error: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    private fun analyzeCrop() {
        val query = etQuery.text.toString().trim()
        // Either text or a photo is enough. Because of the trim, a whitespace-only query counts as
        // empty.
        if (query.isEmpty() && photoBase64.isEmpty()) {
            Toast.makeText(requireContext(),
                if (showTelugu) "సమస్యను వివరించండి లేదా చిత్రం అప్‌లోడ్ చేయండి"
                else "Describe the problem or add a photo",
                Toast.LENGTH_SHORT).show()
            return
        }

        // Using the view lifecycle scope cancels the request when the view is destroyed, so later
        // steps never touch views that no longer exist.
        viewLifecycleOwner.lifecycleScope.launch {
            btnAnalyze.isEnabled      = false
            btnAnalyze.text           = if (showTelugu) "విశ్లేషిస్తోంది..." else "Analyzing..."
            progressBar.visibility    = View.VISIBLE
            cardResult.visibility     = View.GONE

            try {
                val resp = ApiClient.api.askCropDoctor(
                    CropDoctorRequest(
                        query,
                        if (showTelugu) LanguageHelper.LANG_TELUGU else LanguageHelper.LANG_ENGLISH,
                        photoBase64
                    )
                )
                // A successful HTTP code with no body is handled as a failure.
                if (resp.isSuccessful && resp.body() != null) {
                    displayResult(resp.body()!!)
                } else {
                    // Unreadable error bodies fall back to the generic message
                    val err = try { resp.errorBody()?.string() } catch (e: Exception) { null }
                    // Expects a JSON error body with an "error" field. For example,
                    // {"error":"Quota exceeded"} shows that text, while an HTML page fails to
                    // parse, gives null and falls back to the generic message with the HTTP code.
                    val errMsg = try { err?.let { JSONObject(it).optString("error", "") } } catch (e: Exception) { null }
                    showError(errMsg.takeIf { !it.isNullOrEmpty() }
                        ?: "Could not analyze (error ${resp.code()}). Please try again in a moment.")
                }
            } catch (e: CancellationException) { throw e
            } catch (e: Exception) {
                showError("Network error: ${e.message}")
            } finally {
                btnAnalyze.isEnabled   = true
                btnAnalyze.text        = if (showTelugu) "🌿 విశ్లేషించు" else "🌿 Analyze Crop"
                progressBar.visibility = View.GONE
            }
        }
    }

    private fun displayResult(r: CropDoctorResponse) {
        // The server can send a successful response that carries an error field. In that case only
        // the message is shown and the result card stays hidden.
        if (r.error.isNotEmpty()) {
            showError(r.error)
            return
        }

        tvDiagnosis.text  = "🔍 ${r.diagnosis}"
        tvCause.text      = "📌 ${r.cause}"
        tvTreatment.text  = "💊 ${r.treatment}"
        tvPrevention.text = "🛡️ ${r.prevention}"
        // The urgency is uppercased before matching, so "high" counts as HIGH. Any other value,
        // including an empty one, gets the third color.
        tvUrgency.text    = "⚡ Urgency: ${r.urgency}"

        // Color urgency
        tvUrgency.setTextColor(when (r.urgency.uppercase()) {
            "HIGH"   -> Color.parseColor("#C0392B")
            "MEDIUM" -> Color.parseColor("#E67E22")
            else     -> Color.parseColor("#1A7A3C")
        })

        // Recommended products
        if (r.matched_products.isNotEmpty()) {
            tvNoProducts.visibility = View.GONE
            rvProducts.visibility   = View.VISIBLE
            // A new adapter is set for each result. Its click callback adds the tapped product to
            // the shared cart.
            rvProducts.adapter      = RecommendedProductAdapter(r.matched_products) { product ->
                // Add to cart
                CartManager.addItem(
                    CartItem(
                        product.name.replace(" ", "_").lowercase(),
                        product.name,
                        parsePaise(product.price),
                        1,
                        "",
                        "per bag",
                        99
                    )
                )
                Toast.makeText(requireContext(), "✅ ${product.name} added to cart!", Toast.LENGTH_SHORT).show()
            }
        } else {
            tvNoProducts.visibility = View.VISIBLE
            rvProducts.visibility   = View.GONE
        }

        cardResult.visibility = View.VISIBLE
    }

    /**
     * Turns a displayed price into paise. For example, "₹1,249.50" becomes "1249.50", then
     * 124950.0, which rounds to 124950. Any text that doesn't parse gives 0.
     */
    private fun parsePaise(price: String): Long {
        return try {
            (price.replace("₹","").replace(",","").trim().toDouble() * 100).roundToLong()
        } catch (e: Exception) { 0L }
    }

    /**
     * Uses a long toast, so server and network messages stay on screen longer than the short input
     * hints.
     */
    private fun showError(msg: String) {
        Toast.makeText(requireContext(), msg, Toast.LENGTH_LONG).show()
    }
}
