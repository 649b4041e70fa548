/*
 * Drives the login, guest-auth and registration screens under Robolectric against the in-memory
 * server from AppTest. Each test builds a fresh activity and types and clicks through the small
 * extension helpers. It then waits for the asynchronous outcome and asserts on field errors,
 * dialogs, toasts, the server's stored users or the repository's session. Success is judged by the
 * next activity the screen starts, read once through waitForMain, because reading a started intent
 * from the shadow consumes it. Seeded users log in with the PIN 1234.
 */
package com.garravan.ui.auth

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garravan.AppTest
import com.garravan.R
import com.garravan.ui.dashboard.MainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Jobs 3–8: log in, forced PIN change, hidden admin login, forgot PIN, guest login, register. */
class AccountsTest : AppTest() {

    /**
     * Each helper looks its view up by id on every call, so it always acts on the current view
     * tree; error gives the TextInputLayout's error as a string, or null when none is set.
     */
    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun Activity.click(id: Int) = findViewById<android.view.View>(id).performClick()
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    private fun Dialog.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun latestDialog() = ShadowDialog.getLatestDialog()
    /**
     * Robolectric's nextStartedActivity removes the intent it returns, so a second call for the
     * same start gives null.
     */
    private fun startedClass(a: Activity) = shadowOf(a).nextStartedActivity?.component?.className
    /**
     * setup() takes the activity through create, start and resume, so its views are ready when the
     * helper returns.
     */
    private fun login() = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    private fun guestAuth() = Robolectric.buildActivity(GuestAuthActivity::class.java).setup().get()

    private fun waitForMain(a: Activity) {
        var started: String? = null
        // The first non-null class is kept across polls because later reads return null once the
        // started intent has been taken.
        waitFor(what = "MainActivity") { started = started ?: startedClass(a); started != null }
        assertEquals(MainActivity::class.java.name, started)
    }

    @Test fun loginWithPhoneAndPinOpensDashboardAndSavesSession() {
        val uid = user("Asha Farmer", "9000000002", "FARMER")
        val screen = login()
        // Tapping the demo hint must reveal the demo card before the real login is tried.
        screen.click(R.id.tvDemoHint)
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.cardDemo).visibility)
        screen.type(R.id.etPhone, "9000000002"); screen.type(R.id.etPin, "1234"); screen.click(R.id.btnLogin)
        waitForMain(screen)
        // A successful login leaves the user's uid cached in the repository, which is the saved
        // session.
        assertEquals(uid, com.garravan.di.AppModule.getRepository(context).getCachedUid())
    }

    @Test fun loginRefusesBadLengthsBeforeCallingAndShowsServerErrorForWrongPin() {
        user("Asha Farmer", "9000000002", "FARMER")
        val screen = login()
        // A five-digit phone fails the local check; the next line shows a two-digit PIN failing
        // the 4-digit check.
        screen.type(R.id.etPhone, "90000"); screen.type(R.id.etPin, "1234"); screen.click(R.id.btnLogin)
        assertEquals("Enter valid 10-digit mobile number", screen.error(R.id.tilPhone))
        screen.type(R.id.etPhone, "9000000002"); screen.type(R.id.etPin, "12"); screen.click(R.id.btnLogin)
        assertEquals("Enter your 4-digit PIN", screen.error(R.id.tilPin))
        // Empty tokens show that both refusals happened on the device without a server call.
        assertTrue("no call was made", server.tokens.isEmpty())

        // 9999 passes the length check but not the stored PIN, so this error comes back from the
        // server and has to be awaited.
        screen.type(R.id.etPin, "9999"); screen.click(R.id.btnLogin)
        waitFor(what = "the PIN error") { screen.error(R.id.tilPin) != null }
        assertEquals("Incorrect PIN. Please try again.", screen.error(R.id.tilPin))
        // After the refusal the PIN field is cleared and no activity is started.
        assertEquals("", screen.findViewById<EditText>(R.id.etPin).text.toString())
        assertNull(startedClass(screen))
    }

    @Test fun firstLoginForcesPinChangeThenNewPinWorks() {
        val uid = user("Asha Farmer", "9000000002", "FARMER", mustChange = true)
        val screen = login()
        screen.type(R.id.etPhone, "9000000002"); screen.type(R.id.etPin, "1234"); screen.click(R.id.btnLogin)
        // The forced-change dialog is recognised by its set-PIN button.
        waitFor(what = "the PIN dialog") { latestDialog()?.findViewById<Button>(R.id.btnSetPin) != null }
        // Until the new PIN is saved, the login must leave no session behind.
        assertFalse("no session is kept before the new PIN", com.garravan.di.AppModule.getRepository(context).isLoggedIn())
        val dialog = latestDialog()
        // 5678 against 5679 shows the mismatch error inside the dialog and keeps it open.
        dialog.type(R.id.etNewPin, "5678"); dialog.type(R.id.etConfirmPin, "5679")
        dialog.findViewById<Button>(R.id.btnSetPin).performClick()
        assertEquals("PINs do not match", dialog.findViewById<TextView>(R.id.tvPinError).text.toString())
        dialog.type(R.id.etConfirmPin, "5678")
        dialog.findViewById<Button>(R.id.btnSetPin).performClick()
        // The dialog closing is the signal that the server accepted the PIN.
        waitFor(what = "the new PIN to be saved") { !dialog.isShowing }
        // The server holds the new PIN and has cleared the must-change flag, so the following
        // login with 5678 goes straight to the dashboard.
        assertEquals("5678", server.users[uid]!!["pin"]); assertEquals(false, server.users[uid]!!["mustChangePIN"])
        screen.type(R.id.etPhone, "9000000002"); screen.type(R.id.etPin, "5678"); screen.click(R.id.btnLogin)
        waitForMain(screen)
    }

    private fun openAdminDialog(screen: Activity): AlertDialog {
        // Seven taps on the app icon open the hidden admin dialog; the helper returns whichever
        // dialog is latest.
        repeat(7) { screen.click(R.id.tvAppIcon) }
        return latestDialog() as AlertDialog
    }

    @Test fun sevenTapsOpenAdminLoginForTheAdminOnly() {
        val screen = login()
        user("Ravi Seller", "9000000001", "SELLER")
        var dialog = openAdminDialog(screen)
        // A seller's real phone and PIN are refused with a toast because the account is not the
        // admin.
        dialog.type(R.id.etAdminCode, "9000000001"); dialog.type(R.id.etAdminPin, "1234")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "the refusal") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Access denied. Admin only.", ShadowToast.getTextOfLatestToast())

        dialog = openAdminDialog(screen)
        // The admin code with its PIN gets through to the dashboard.
        dialog.type(R.id.etAdminCode, "admin"); dialog.type(R.id.etAdminPin, "2468")
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForMain(screen)
    }

    @Test fun forgotPinExplainsWhoResetsIt() {
        login().click(R.id.tvForgotPin)
        // The login screen and the guest screen each show a forgot-PIN message, and the two differ
        // in capitalisation, so each is matched separately.
        assertTrue(latestDialog().findViewById<TextView>(android.R.id.message).text.contains("They will reset your PIN."))
        guestAuth().click(R.id.tvForgotPin)
        assertTrue(latestDialog().findViewById<TextView>(android.R.id.message).text.contains("they will reset your PIN"))
    }

    @Test fun guestLoginTabOpensDashboard() {
        user("Meena Customer", "9000000003", "FARMER")
        val screen = guestAuth()
        // The guest screen's login tab has its own field ids but leads to the same dashboard.
        screen.type(R.id.etLoginPhone, "9000000003"); screen.type(R.id.etLoginPin, "1234"); screen.click(R.id.btnLogin)
        waitForMain(screen)
    }

    @Test fun registerMakesAccountThenLogsIn() {
        val screen = guestAuth()
        // Tab 1 is the register tab, and selecting it must show the register card.
        screen.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.cardRegister).visibility)
        screen.type(R.id.etRegName, "Kiran"); screen.type(R.id.etRegPhone, "9000000004")
        screen.type(R.id.etRegPin, "4321"); screen.type(R.id.etRegPinConf, "4320"); screen.click(R.id.btnRegister)
        // 4321 against 4320 is refused locally, and no user with the new phone reaches the server.
        assertEquals("PINs do not match", screen.error(R.id.tilRegPinConf))
        assertTrue(server.users.values.none { it["phone"] == "9000000004" })

        screen.type(R.id.etRegPinConf, "4321"); screen.click(R.id.btnRegister)
        // On success an AlertDialog appears, and pressing its positive button logs the new account
        // in.
        waitFor(what = "the welcome dialog") { (latestDialog() as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE) != null }
        assertTrue(server.users.values.any { it["phone"] == "9000000004" && it["name"] == "Kiran" })
        (latestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitForMain(screen)
        assertTrue(com.garravan.di.AppModule.getRepository(context).isLoggedIn())
    }
}
