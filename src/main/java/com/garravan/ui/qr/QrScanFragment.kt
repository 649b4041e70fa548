/*
 * Reads a payment QR code with the camera, checks it and sends wallet money to the user it names.
 * The QR text is parsed as JSON into a QrPayload, the role it carries is checked against the
 * scanner's own role, and a dialog asks for a whole-rupee amount. That amount is converted to
 * paise and sent as a TransferRequest through the activity-scoped WalletViewModel. The outcome
 * arrives later through transferResult and is shown in a dialog. The flag scanPaused, together
 * with pausing and resuming the scanner view, keeps one scan going from decode to dialog before
 * another code is accepted.
 */
package com.garravan.ui.qr

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.garravan.R
import com.garravan.data.models.TransactionType
import com.garravan.data.models.TransferRequest
import com.garravan.data.models.User
import com.garravan.data.models.UserRole
import com.garravan.data.models.WalletResult
import com.garravan.databinding.FragmentQrScanBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult

/**
 * QrScanFragment — scan a receiver's QR code and send wallet funds.
 */
class QrScanFragment : Fragment() {

    /**
     * The binding exists only between onCreateView and onDestroyView, and ui throws if it is read
     * outside that window.
     */
    private var _binding: FragmentQrScanBinding? = null
    private val ui get() = _binding!!

    /**
     * The model is scoped to the activity, so currentUser, walletBalance and transferResult are
     * shared with other screens of that activity. The factory is built only on first access, when
     * requireContext() is valid.
     */
    private val vm: WalletViewModel by activityViewModels {
        WalletViewModelFactory(AppModule.getRepository(requireContext()))
    }

    // Prevent multiple dialogs piling up when scanner fires repeatedly
    private var scanPaused = false

    /**
     * Registered as a field because activity-result launchers must be registered before the
     * fragment reaches the started state. A grant starts scanning. A denial shows a message and a
     * button that launches the request again.
     */
    private val cameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            if (granted) startScanning()
            else {
                ui.tvScanStatus.text = "Camera permission required to scan QR code"
                ui.btnRequestPermission.visibility = View.VISIBLE
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): LinearLayout {
        _binding = FragmentQrScanBinding.inflate(inflater, container, false)
        return ui.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ui.tvScanInstruction.text = "Point camera at Seller's QR code to send wallet payment"
        ui.btnRequestPermission.setOnClickListener {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        // If permission is already held, scanning starts at once. Otherwise the request is made,
        // and its callback decides what happens next.
        val hasCameraPermission = ContextCompat.checkSelfPermission(
            requireContext(), Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED

        if (hasCameraPermission) startScanning()
        else cameraPermissionLauncher.launch(Manifest.permission.CAMERA)

        // Observe result of the transfer executed after QR scan
        vm.transferResult.observe(viewLifecycleOwner) { result ->
            if (result is WalletResult.Success) {
                // Clearing the result first stops a stored Success or Error from showing the
                // dialog again when the view is recreated and observing starts over.
                vm.clearTransferResult()
                // The flag is released here, but the camera stays paused until the dialog button
                // calls resume(), so no new code is decoded while the receipt is on screen.
                scanPaused = false
                AlertDialog.Builder(requireContext())
                    .setTitle("✅ Payment Sent")
                    .setMessage(
                        "AgriTransaction ID: ${result.transaction.txId}\n" +
                        "Amount: ${result.transaction.amountFormatted}\n" +
                        "To: ${result.transaction.toName}\n" +
                        "Time: ${result.transaction.shortDate}"
                    )
                    .setPositiveButton("Done") { _, _ -> ui.barcodeScanner.resume() }
                    .show()
            } else if (result is WalletResult.Error) {
                vm.clearTransferResult()
                scanPaused = false
                AlertDialog.Builder(requireContext())
                    .setTitle("Payment Failed")
                    .setMessage(result.message)
                    .setPositiveButton("Try Again") { _, _ -> ui.barcodeScanner.resume() }
                    .show()
            }
        }
    }

    /**
     * decodeContinuous keeps calling back for every frame it decodes, which is why the callback
     * guards with scanPaused.
     */
    private fun startScanning() {
        ui.btnRequestPermission.visibility = View.GONE
        ui.tvScanStatus.text = "Scanning..."

        ui.barcodeScanner.decodeContinuous(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult) {
                // Only the first decoded result is handled. Callbacks that arrive after the flag
                // is set, before pause() takes effect, are dropped.
                if (scanPaused) return
                scanPaused = true
                ui.barcodeScanner.pause()
                processQrResult(result.text)
            }
        })
    }

    /**
     * Any parse or lookup failure ends in the "Invalid QR" dialog, because both catch clauses
     * route to showInvalidQrError().
     */
    private fun processQrResult(qrText: String) {
        try {
            val payload = Gson().fromJson(qrText, QrPayload::class.java)
            if (payload.uid.isEmpty() || payload.role.isEmpty()) {
                showInvalidQrError(); return
            }

            // Without a loaded user the code is dropped and scanning goes on.
            val scannerUser = vm.currentUser.value ?: run { scanPaused = false; ui.barcodeScanner.resume(); return }
            // The role text must match a UserRole constant name exactly. For example, "SELLER"
            // works, but "seller" makes valueOf throw and the QR is rejected.
            val targetRole = try {
                UserRole.valueOf(payload.role)
            } catch (e: Exception) {
                showInvalidQrError(); return
            }

            // Enforce the wallet transfer rule between the scanner's role and the target's role
            if (!scannerUser.role.canTransferTo(targetRole)) {
                // For ORGANISER the allowed targets are written out as two roles. For the other
                // roles the text comes from allowedTargetRole(), falling back to "none" when that
                // returns null.
                val allowed = when (scannerUser.role) {
                    UserRole.ORGANISER -> "Sub-Organiser or Farmer"
                    else -> scannerUser.role.allowedTargetRole()?.displayName ?: "none"
                }
                AlertDialog.Builder(requireContext())
                    .setTitle("Cannot Send")
                    .setMessage(
                        "You (${scannerUser.role.displayName}) cannot send wallet funds " +
                        "to ${targetRole.displayName}.\n\n" +
                        "Wallet rule: ${scannerUser.role.displayName} → $allowed only."
                    )
                    .setPositiveButton("OK") { _, _ -> scanPaused = false; ui.barcodeScanner.resume() }
                    .show()
                return
            }

            // The receiver is built only from the QR fields. Every other User property keeps its
            // constructor default.
            val targetUser = User(
                uid    = payload.uid,
                userId = payload.userId,
                name   = payload.name,
                role   = targetRole
            )
            showSendAmountDialog(scannerUser, targetUser)

        } catch (e: JsonSyntaxException) { showInvalidQrError() }
        catch (e: Exception) { showInvalidQrError() }
    }

    private fun showSendAmountDialog(from: User, to: User) {
        val ctx = requireContext()
        // The balance is held in paise. A missing balance counts as 0, so any positive amount then
        // fails the balance check below.
        val walletBal = vm.walletBalance.value?.balance ?: 0L

        val dialogView = LayoutInflater.from(ctx).inflate(R.layout.dialog_qr_send, null)
        val tvTo      = dialogView.findViewById<TextView>(R.id.tvQrSendTo)
        val tvBalance = dialogView.findViewById<TextView>(R.id.tvQrSendBalance)
        val etAmount  = dialogView.findViewById<TextInputEditText>(R.id.etQrAmount)
        val etNote    = dialogView.findViewById<TextInputEditText>(R.id.etQrNote)

        tvTo.text = "To: ${to.name} (${to.role.displayName})"
        // For example, 123456 paise is shown as ₹1,234.56.
        tvBalance.text = "Your balance: ₹${"%,.2f".format(walletBal / 100.0)}"

        AlertDialog.Builder(ctx)
            .setTitle("Send via QR")
            .setView(dialogView)
            .setPositiveButton("Send") { _, _ ->
                val amtRupees = etAmount.text.toString().trim().toLongOrNull()
                val note = etNote.text.toString().trim().ifEmpty { "QR payment to ${to.name}" }

                if (amtRupees == null || amtRupees <= 0L) {
                    Toast.makeText(ctx, "Enter valid amount", Toast.LENGTH_SHORT).show()
                    scanPaused = false; ui.barcodeScanner.resume()
                    return@setPositiveButton
                }
                // For example, 250 rupees becomes 25000 paise, which is then compared with the
                // paise balance.
                val amtPaise = amtRupees * 100L
                if (amtPaise > walletBal) {
                    Toast.makeText(ctx,
                        "Insufficient balance. Available: ₹${"%,.2f".format(walletBal/100.0)}",
                        Toast.LENGTH_LONG).show()
                    scanPaused = false; ui.barcodeScanner.resume()
                    return@setPositiveButton
                }

                // The same types as the transfer screen: sellers remit, farmers purchase.
                val transType = when (from.role) {
                    UserRole.FARMER -> TransactionType.PURCHASE
                    UserRole.SELLER -> TransactionType.REMIT
                    else            -> TransactionType.DISTRIBUTE
                }
                // After sending, scanPaused stays true and the camera stays paused until the
                // transferResult observer handles the outcome.
                vm.executeTransfer(TransferRequest(
                    fromUser = from, toUser = to,
                    amountPaise = amtPaise, description = note,
                    type = transType
                ))
            }
            .setNegativeButton("Cancel") { _, _ ->
                scanPaused = false; ui.barcodeScanner.resume()
            }
            // Back or a tap outside cancels too, and scanning goes on the same way.
            .setOnCancelListener { scanPaused = false; ui.barcodeScanner.resume() }
            .show()
    }

    /**
     * The "Scan Again" button is the step that releases the flag and restarts decoding after a bad
     * QR.
     */
    private fun showInvalidQrError() {
        AlertDialog.Builder(requireContext())
            .setTitle("Invalid QR")
            .setMessage("This QR code is not a valid GarraVan payment QR.\nAsk the Seller to show their payment QR from the app.")
            .setPositiveButton("Scan Again") { _, _ -> scanPaused = false; ui.barcodeScanner.resume() }
            .show()
    }

    /**
     * The camera restarts on return only when no scan is mid-flow, so an open dialog is not joined
     * by new decodes.
     */
    override fun onResume() { super.onResume(); if (!scanPaused) ui.barcodeScanner.resume() }
    override fun onPause()  { super.onPause();  ui.barcodeScanner.pause() }
    /**
     * The scanner is paused while the binding still exists, because ui is unusable once _binding
     * is null.
     */
    override fun onDestroyView() { super.onDestroyView(); ui.barcodeScanner.pause(); _binding = null }
}
