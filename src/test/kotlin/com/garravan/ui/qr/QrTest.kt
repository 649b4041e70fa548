/*
 * Checks the scan-to-pay and show-to-receive QR screens. A scan is simulated by calling the
 * scanner's stored decode callback with a text result, which runs the scan handler's branches
 * without a camera. The receive test works the other way round: it decodes the shown bitmap with
 * ZXing, parses it back with Gson and compares it with the seller's payload.
 */
package com.garravan.ui.qr

import android.Manifest
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.garravan.AppTest
import com.garravan.R
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** Jobs 23 and 24: scan a QR to pay, show a QR to receive. */
class QrTest : AppTest() {
    /**
     * Returns the fragment shown once openAs has navigated to the destination.
     */
    private fun open(phone: String, dest: Int): Fragment = openAs(phone, dest).current()

    /** The camera is the boundary: the decode callback gets the text a scanned QR would carry. */
    private fun scan(screen: Fragment, text: String) {
        val view = screen.requireView().findViewById<DecoratedBarcodeView>(R.id.barcodeScanner).barcodeView
        // The callback is a private field of BarcodeView, reached by reflection and made
        // accessible.
        val field = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        (field.get(view) as BarcodeCallback).barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        // A short settle lets the scan handler's dialog appear before the assertions.
        settle(100)
    }

    @Test fun farmerScansSellerQrAndPays() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val org = user("Org One", "9000000005", "ORGANISER")
        val farmer = user("Asha Farmer", "9000000002", "FARMER")
        server.wallets[farmer] = 50000
        // Camera permission is granted so that the scan screen starts its scanner instead of
        // asking.
        shadowOf(context as android.app.Application).grantPermissions(Manifest.permission.CAMERA)
        val screen = open("9000000002", R.id.qrScanFragment)
        // Scans begin only once the screen is resumed and the balance is known.
        waitFor(what = "the balance") { server.wallets[farmer] == 50000L && screen.isResumed }
        settle(300)

        // Text that is not a wallet payload gives an "Invalid QR" dialog.
        scan(screen, "not a wallet code")
        assertEquals("Invalid QR", title()); press()

        // A farmer may not pay an organiser, so this payload is refused with "Cannot Send".
        scan(screen, Gson().toJson(QrPayload(org, "ORGANISER", "ORG10001", "Org One")))
        assertEquals("Cannot Send", title()); press()

        val sellerQr = Gson().toJson(QrPayload(seller, "SELLER", "SEL10001", "Ravi Seller"))
        scan(screen, sellerQr)
        dialog().findViewById<EditText>(R.id.etQrAmount)!!.setText("900")
        // 900 rupees is 90000 paise against a balance of 50000, so the payment is refused with a
        // toast.
        press()
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Insufficient balance"))

        scan(screen, sellerQr)
        // The dialog is cancelled, as Back does; the next scan must open a new dialog, which shows
        // that scanning resumed.
        val dismissed = dialog(); dismissed.cancel(); settle(60)
        scan(screen, sellerQr)
        assertTrue("scanning goes on after Back", dialog() !== dismissed)
        assertEquals("To: Ravi Seller (Seller)", dialog().findViewById<TextView>(R.id.tvQrSendTo)!!.text.toString())
        // 150 rupees moves 15000 paise, leaving the farmer 35000.
        dialog().findViewById<EditText>(R.id.etQrAmount)!!.setText("150")
        press()
        waitFor(what = "the payment") { server.wallets[seller] == 15000L }
        assertEquals(35000L, server.wallets[farmer])
    }

    @Test fun sellerReceiveScreenShowsQrOfOwnPayload() {
        val seller = user("Ravi Seller", "9000000001", "SELLER")
        val screen = open("9000000001", R.id.qrReceiveFragment)
        waitFor(what = "the QR") { (screen.requireView().findViewById<ImageView>(R.id.ivQrCode).drawable as? BitmapDrawable) != null }
        val bitmap: Bitmap = (screen.requireView().findViewById<ImageView>(R.id.ivQrCode).drawable as BitmapDrawable).bitmap
        // The pixels are copied into an ARGB array so that ZXing's luminance source can read them.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        val text = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        val payload = Gson().fromJson(text, QrPayload::class.java)
        // The decoded payload must carry the seller's uid, role, server userId and name.
        assertEquals(QrPayload(seller, "SELLER", server.users[seller]!!["userId"] as String, "Ravi Seller"), payload)
        assertEquals("Ravi Seller", screen.requireView().findViewById<TextView>(R.id.tvSellerName).text.toString())
    }
}
