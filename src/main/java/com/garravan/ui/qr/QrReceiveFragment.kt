/*
 * Draws the current user's identity as a QR code for payers to scan, and shares that image through
 * a chooser. The activity-scoped WalletViewModel drives it: the currentUser observer draws the QR,
 * the balance observer fills the balance label, and the refresh button asks for a new balance and
 * redraws. showQr keeps the bitmap in qrBitmap, which shareQr writes to a cache file and exposes
 * through a FileProvider URI.
 */
package com.garravan.ui.qr

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravan.data.models.User
import com.garravan.databinding.FragmentQrReceiveBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.io.File

/**
 * QrReceiveFragment — shows the logged-in user's wallet QR code, the [QrPayload] that
 * QrScanFragment reads, so a payer can scan it and send money.
 */
class QrReceiveFragment : Fragment() {

    private var _binding: FragmentQrReceiveBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window ui throws
     * NullPointerException.
     */
    private val ui get() = _binding!!

    /**
     * Activity-scoped, so it is shared with other fragments of the same activity; the factory runs
     * only if no instance exists yet.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    /**
     * The last QR drawn. It stays null until a user is shown, and until then shareQr returns
     * without doing anything.
     */
    private var qrBitmap: Bitmap? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ScrollView {
        _binding = FragmentQrReceiveBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A null user leaves the previous QR in place.
        vm.currentUser.observe(viewLifecycleOwner) { user -> user?.let { showQr(it) } }
        vm.walletBalance.observe(viewLifecycleOwner) { ui.tvSellerBalance.text = it?.formatted ?: "₹0.00" }
        ui.btnRefresh.setOnClickListener {
            vm.refreshBalance()
            // Redraws from the user already held; a new balance arrives through the walletBalance
            // observer.
            vm.currentUser.value?.let { showQr(it) }
        }
        ui.btnShareQr.setOnClickListener { shareQr() }
    }

    private fun showQr(user: User) {
        ui.tvSellerName.text = user.name
        ui.tvSellerRole.text = user.role.displayName
        ui.tvInitials.text = user.initials
        ui.tvQrHint.text = "Scan to pay ${user.name}"
        // role is the enum constant name, such as ADMIN, not its display label.
        val payload = Gson().toJson(QrPayload(user.uid, user.role.name, user.userId, user.name))
        qrBitmap = BarcodeEncoder().encodeBitmap(payload, BarcodeFormat.QR_CODE, 512, 512)
        ui.ivQrCode.setImageBitmap(qrBitmap)
    }

    private fun shareQr() {
        val bitmap = qrBitmap ?: return
        try {
            // Fixed name in the cache directory, so each share overwrites the previous image.
            val file = File(requireContext().cacheDir, "wallet_qr.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            // The authority must match a FileProvider declared for this package, or getUriForFile
            // throws IllegalArgumentException, which the catch below turns into a toast.
            val uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, uri)
                putExtra(Intent.EXTRA_TEXT, "Scan to pay ${vm.currentUser.value?.name ?: ""} on GarraVan")
                // Lets the receiving app read the content URI without needing its own storage
                // access.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            startActivity(Intent.createChooser(send, "Share QR"))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Could not share: ${e.message}", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Drops the binding so the destroyed view is not kept alive while the fragment instance
     * remains.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
