package com.garravan

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import backend.StubServer
import backend.createUser
import com.garravan.data.remote.ApiClient
import com.garravan.data.remote.ShopClient
import com.garravan.di.AppModule
import com.garravan.ui.dashboard.MainActivity
import com.garravan.ui.shop.CartManager
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Base of the app's tests: a fresh stub server and a clean app state for every test. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: StubServer
    val context: Context get() = RuntimeEnvironment.getApplication()

    @Before fun startBackend() {
        server = StubServer.start()
        AppModule.clearRepository(); ApiClient.clearToken(); ShopClient.reset(); CartManager.clear()
    }

    @After fun stopBackend() = server.stop()

    /** Runs the main looper (moving its clock on) until [done] holds, or fails after [ms]. */
    fun waitFor(ms: Long = 8000, what: String = "condition", done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            if (System.currentTimeMillis() > end) throw AssertionError("Timed out waiting for $what")
            Thread.sleep(15)
        }
    }

    /** Lets pending work settle: background calls answer and the main looper runs what they post. */
    fun settle(ms: Long = 400) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(15) }
    }

    fun user(name: String, phone: String, role: String, parent: String = "", pin: String = "1234", mustChange: Boolean = false) =
        server.createUser(name, phone, pin, role, parent, mustChangePIN = mustChange)["uid"] as String

    /** Logs in through the app's repository, as LoginActivity does, so the session is saved. */
    fun loginAs(phone: String, pin: String = "1234") = runBlocking { AppModule.getRepository(context).login(phone, pin).getOrThrow() }

    /** Puts a product in the server's catalogue, as the admin's product screen would. */
    fun product(name: String, category: String, pricePaise: Long, stock: Int): String {
        val id = server.nextId("p")
        server.products[id] = mutableMapOf("productId" to id, "name" to name, "description" to "$name for crops", "pricePaise" to pricePaise,
            "unit" to "per bag", "stock" to stock, "category" to category, "isAvailable" to true, "imageUrl" to "")
        server.categories.putIfAbsent(category, "")
        return id
    }

    fun chooseLanguage(code: String = "en") =
        context.getSharedPreferences("garravan_lang", Context.MODE_PRIVATE).edit().putString("selected_language", code).commit()

    // ── Screens: the activity whose current destination view(), text() and rows() read ──
    lateinit var host: FragmentActivity

    fun FragmentActivity.current(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /** Logs in, starts the role shell (MainActivity) and opens [dest] in it. */
    fun openAs(phone: String, dest: Int, pin: String = "1234"): MainActivity {
        loginAs(phone, pin)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        host = main
        go(dest)
        return main
    }

    fun go(dest: Int) { NavHostFragment.findNavController(host.current()).navigate(dest); settle(300) }

    /** Opens [dest], starts [load] there and leaves while the server still holds the calls: leaving shows no error. */
    fun leaveWhileLoading(dest: Int, load: () -> Unit = {}) {
        settle(300)                                     // what the screen was doing lands first
        val toasts = ShadowToast.shownToastCount()
        val looper = shadowOf(Looper.getMainLooper())
        synchronized(server) {
            val nav = NavHostFragment.findNavController(host.current())
            nav.navigate(dest); looper.idle()
            load(); looper.idle()
            nav.popBackStack(); looper.idle()
        }
        settle(300)
        assertEquals("toasts after leaving while loading", toasts, ShadowToast.shownToastCount())
    }
    fun view(id: Int): View = host.current().requireView().findViewById(id)
    fun text(id: Int) = (view(id) as TextView).text.toString()
    fun rows(id: Int) = (view(id) as RecyclerView).let { rv -> (0 until rv.childCount).map { rv.getChildAt(it) } }

    fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog
    fun press(which: Int = DialogInterface.BUTTON_POSITIVE) { dialog().getButton(which).performClick(); settle(60) }
    fun title() = dialog().findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString()
    fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v); is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }; else -> emptyList() }
    fun dialogEdits() = edits(dialog().window!!.decorView)
    fun message() = dialog().findViewById<TextView>(android.R.id.message)!!.text.toString()
}
