/*
 * Checks that the dashboard shell builds itself from the logged-in user's role. shellFor seeds one
 * user, logs in and waits for the toolbar subtitle to carry the name. tabs reads the bottom
 * navigation's item ids in order, and those are compared with each role's expected list. The same
 * tests cover the toolbar overflow screens, the notification badge and logging out through the
 * confirmation dialog.
 */
package com.garravan.ui.dashboard

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.garravan.AppTest
import com.garravan.R
import com.garravan.di.AppModule
import com.garravan.ui.auth.LoginActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Job 10, the role shell, and job 9, log out. */
class RoleShellTest : AppTest() {

    private fun shellFor(name: String, phone: String, role: String): MainActivity {
        // The repository is cleared first because one test builds several shells, one role after
        // another.
        AppModule.clearRepository()
        user(name, phone, role)
        loginAs(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The subtitle is filled in after the user loads, so the activity is returned only once
        // the subtitle holds the name.
        waitFor(what = "the user") { main.supportActionBar?.subtitle?.contains(name) == true }
        return main
    }

    private fun tabs(main: MainActivity): List<Int> {
        val menu = main.findViewById<BottomNavigationView>(R.id.bottomNav).menu
        // Ids are read by position, so the comparison checks order as well as membership.
        return (0 until menu.size()).map { menu.getItem(it).itemId }
    }

    /** The toolbar's overflow opens Weather, the role's own Wallet Rules and My Orders. */
    private fun overflowOpensScreens(main: MainActivity, role: String) {
        // host is pointed at this shell so that rows reads the rules list from it.
        host = main
        shadowOf(main).clickMenuItem(R.id.weatherFragment); settle(100)
        assertTrue(role, main.current() is com.garravan.ui.weather.WeatherFragment)
        shadowOf(main).clickMenuItem(R.id.walletRulesFragment); settle(100)
        // The rules shown on screen must equal, in order, the repository's rules for this role.
        val rules = rows(R.id.rvRules).map { it.findViewById<android.widget.TextView>(R.id.tvRuleDesc).text.toString() }
        assertEquals(role, AppModule.getRepository(context).getWalletRules(com.garravan.data.models.UserRole.valueOf(role)).map { it.description }, rules)
        shadowOf(main).clickMenuItem(R.id.ordersFragment); settle(100)
        assertTrue(role, main.current() is com.garravan.ui.shop.OrdersFragment)
    }

    @Test fun eachRoleGetsItsGraphMenuAndSubtitle() {
        val expected = mapOf(
            "SELLER" to listOf(R.id.dashboardFragment, R.id.sellerOrdersFragment, R.id.salesFragment, R.id.topupFragment, R.id.myNetworkFragment),
            "ORGANISER" to listOf(R.id.dashboardFragment, R.id.transferFragment, R.id.myNetworkFragment, R.id.transactionsFragment, R.id.notificationsFragment),
            "SUB_ORGANISER" to listOf(R.id.dashboardFragment, R.id.transferFragment, R.id.myNetworkFragment, R.id.transactionsFragment, R.id.notificationsFragment),
            "FARMER" to listOf(R.id.dashboardFragment, R.id.purchaseFragment, R.id.transactionsFragment, R.id.notificationsFragment, R.id.walletRulesFragment))
        // The index gives each role a distinct name and phone, 9000000010 through 9000000013.
        expected.entries.forEachIndexed { i, (role, items) ->
            val main = shellFor("User $i", "900000001$i", role)
            assertEquals(role, items, tabs(main))
            // The subtitle joins the name and the role's display name with a middle dot.
            assertEquals("User $i · ${com.garravan.data.models.UserRole.valueOf(role).displayName}", main.supportActionBar!!.subtitle.toString())
            // every tab opens in this role's graph
            items.forEach { id -> main.findViewById<BottomNavigationView>(R.id.bottomNav).selectedItemId = id; settle(100) }
            // The overflow check runs after every tab of the role has been selected in turn.
            overflowOpensScreens(main, role)
        }
        // The admin logs in by code rather than by phone and gets its own five tabs.
        loginAs("admin", "2468")
        val admin = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(listOf(R.id.adminHomeFragment, R.id.adminUsersFragment, R.id.adminProductsFragment, R.id.adminTransactionsFragment, R.id.notificationsFragment), tabs(admin))
        overflowOpensScreens(admin, "ADMIN")
    }

    @Test fun unreadNotificationsShowTheBadge() {
        val uid = user("Asha Farmer", "9000000002", "FARMER")
        // One unread notification for the farmer should show as a badge numbered 1 on the
        // notifications tab.
        server.notify(uid, "Hello", "Welcome")
        loginAs("9000000002")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        // The badge is set once the notifications load, so its visibility is awaited before the
        // number is read.
        waitFor(what = "the badge") { nav.getBadge(R.id.notificationsFragment)?.isVisible == true }
        assertEquals(1, nav.getBadge(R.id.notificationsFragment)!!.number)
    }

    @Test fun logoutReturnsToLoginAndClearsSession() {
        val main = shellFor("Asha Farmer", "9000000002", "FARMER")
        // Logout asks for confirmation, and the positive button on the next line confirms it.
        shadowOf(main).clickMenuItem(R.id.action_logout)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor(what = "the login screen") { main.isFinishing }
        // After finishing, the shell starts the login screen and the repository no longer reports
        // a session.
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        assertFalse(AppModule.getRepository(context).isLoggedIn())
    }
}
