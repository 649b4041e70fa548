/*
 * Runs the guest storefront screen: a toolbar, a navigation host and a login button. Each
 * destination change sets the toolbar title and hides the login button on the cart and checkout
 * screens. Tapping login opens GuestAuthActivity. Every time the screen returns to the foreground,
 * onResume checks the repository's login state and, once logged in, hands off to MainActivity.
 * Back first moves up inside the navigation graph before leaving the activity.
 */
package com.garravan.ui.shop

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.garravan.R

class GuestShopActivity : AppCompatActivity() {
    private lateinit var navController: NavController
    private lateinit var toolbar: androidx.appcompat.widget.Toolbar
    private lateinit var btnLogin: android.widget.Button

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_guest_shop)

        toolbar = findViewById(R.id.toolbar)
        btnLogin = findViewById(R.id.btnLogin)
        setSupportActionBar(toolbar)
        supportActionBar?.title = "AgriMart"
        supportActionBar?.subtitle = "Greenfield Farmstore"

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController

        // The listener runs for each destination, so its title replaces the one set above; a
        // destination with no label falls back to "AgriMart".
        navController.addOnDestinationChangedListener { _, dest, _ ->
            toolbar.title = dest.label ?: "AgriMart"
            // Hide login button on cart/checkout
            btnLogin.visibility = if (dest.id == R.id.cartFragment || dest.id == R.id.checkoutFragment)
                View.GONE else View.VISIBLE
        }

        // Login button → opens GuestAuthActivity
        btnLogin.setOnClickListener {
            startActivity(Intent(this, com.garravan.ui.auth.GuestAuthActivity::class.java))
        }
    }

    // If user logs in while this screen is open, redirect to main app immediately
    override fun onResume() {
        super.onResume()
        val repo = com.garravan.di.AppModule.getRepository(this)
        if (repo.isLoggedIn()) {
            // CLEAR_TASK together with NEW_TASK empties the back stack, so pressing back in
            // MainActivity cannot return to this guest screen.
            startActivity(
                Intent(this, com.garravan.ui.dashboard.MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or
                              Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            finish()
        }
    }

    override fun onBackPressed() {
        // navigateUp returns false at the graph's start destination, and only then does the
        // default back behaviour close the activity.
        if (!navController.navigateUp()) super.onBackPressed()
    }
}
