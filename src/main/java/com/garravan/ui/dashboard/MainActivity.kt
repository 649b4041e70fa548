/*
 * Builds the signed-in user's main screen from the cached role and keeps the toolbar and bottom
 * bar in step with the wallet view model. onCreate has to set the binding and view model before
 * setupNav and observeViewModel use them. Unread counts are stored in a field so that the bell
 * icon can be redrawn through invalidateOptionsMenu. Toolbar items open alerts, log out, or go to
 * the nav controller. Razorpay results come back to this activity, and a success is passed to the
 * checkout fragment only when it is the current primary navigation fragment.
 */
package com.garravan.ui.dashboard

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController
import com.garravan.R
import com.garravan.data.models.UserRole
import com.garravan.databinding.ActivityMainBinding
import com.garravan.di.AppModule
import com.garravan.ui.common.WalletViewModel
import com.garravan.ui.common.WalletViewModelFactory
import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(), PaymentResultWithDataListener {

    private lateinit var binding: ActivityMainBinding
    /**
     * This is public and assigned in onCreate, so reading it before onCreate runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModel: WalletViewModel
    /**
     * Holds the latest unreadCount value so onPrepareOptionsMenu can pick an icon without reading
     * LiveData.
     */
    private var unreadAlertCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)

        val repo = AppModule.getRepository(this)
        viewModel = ViewModelProvider(this, WalletViewModelFactory(repo))
            .get(WalletViewModel::class.java)
        viewModel.init()

        // Only an empty cached role becomes FARMER here; a non-empty unknown string is handled by
        // the try in setupNav.
        val roleStr = repo.getCachedRole().ifEmpty { "FARMER" }

        setupNav(roleStr)
        observeViewModel()
        registerFcmToken(repo)
    }

    private fun setupNav(roleStr: String) {
        // Safely parse role — fallback to FARMER if unknown
        val role = try { UserRole.valueOf(roleStr) } catch (e: Exception) { UserRole.FARMER }

        // This when is an expression with no else, so it compiles only while every UserRole has a
        // graph here.
        val graphId = when (role) {
            UserRole.ADMIN       -> R.navigation.nav_admin
            UserRole.FARMER      -> R.navigation.nav_farmer
            UserRole.SELLER      -> R.navigation.nav_seller
            UserRole.ORGANISER   -> R.navigation.nav_organiser
            UserRole.SUB_ORGANISER -> R.navigation.nav_suborg
        }

        // ORGANISER and SUB_ORGANISER both fall to else and share one menu.
        val menuId = when (role) {
            UserRole.ADMIN   -> R.menu.bottom_nav_admin
            UserRole.FARMER  -> R.menu.bottom_nav_farmer
            UserRole.SELLER  -> R.menu.bottom_nav_seller
            else             -> R.menu.bottom_nav_sender
        }

        // Get NavHostFragment by its container id
        val navHost = supportFragmentManager
            .findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHost.navController

        // Set the graph and programmatically override the start destination
        navController.setGraph(graphId)
        val graph = navController.navInflater.inflate(graphId)
        // The same start id is used for every role, so each role's graph must contain
        // shopHomeFragment.
        graph.setStartDestination(R.id.shopHomeFragment)
        navController.graph = graph

        // Clearing first means the role menu replaces any items already on the bar instead of
        // being added to them.
        binding.bottomNav.menu.clear()
        binding.bottomNav.inflateMenu(menuId)
        // Menu item ids are matched against destination ids, so each item needs a destination with
        // the same id in the chosen graph.
        binding.bottomNav.setupWithNavController(navController)

        // Add bottom padding to NavHostFragment so content isn't hidden behind bottom nav
        binding.bottomNav.post {
            // Inside post this runs after layout, when the height has been measured. The padding
            // is set once and stays after the bar is hidden.
            val navHeight = binding.bottomNav.height
            binding.navHostFragment.setPadding(0, 0, 0, navHeight)
        }

        // Hide bottom nav on the cart, checkout and orders screens
        val hideNavOn = setOf(R.id.cartFragment, R.id.checkoutFragment, R.id.ordersFragment)
        navController.addOnDestinationChangedListener { _, dest, _ ->
            binding.toolbar.title = dest.label
            // For example, opening cartFragment makes hide true and the bar GONE, and moving to
            // any other destination makes it VISIBLE again.
            val hide = dest.id in hideNavOn
            binding.bottomNav.visibility = if (hide) View.GONE else View.VISIBLE
        }
    }

    private fun observeViewModel() {
        viewModel.currentUser.observe(this) { user ->
            if (user != null) {
                // For example, a user named Ravi with role display name Farmer shows "Ravi ·
                // Farmer".
                binding.toolbar.subtitle = "${user.name} · ${user.role.displayName}"
            } else {
                binding.toolbar.subtitle = "CropBazaar — Greenfield Supply Hub"
            }
        }
        viewModel.unreadCount.observe(this) { count ->
            unreadAlertCount = count
            try {
                // Any exception from badge handling is swallowed, and the count field and the bell
                // icon still update below.
                val badge = binding.bottomNav.getOrCreateBadge(R.id.notificationsFragment)
                badge.isVisible = count > 0
                // The number is set only for positive counts, so a hidden badge keeps its last
                // number.
                if (count > 0) badge.number = count
            } catch (e: Exception) { /* Badge not available */ }
            // This triggers onPrepareOptionsMenu, which reads unreadAlertCount to choose the icon.
            invalidateOptionsMenu()   // refresh bell icon
        }
    }

    private fun registerFcmToken(repo: com.garravan.data.repository.WalletRepository) {
        try {
            com.google.firebase.messaging.FirebaseMessaging.getInstance().token
                .addOnSuccessListener { token ->
                    val uid = repo.getCachedUid()
                    // The token is saved only when a uid is cached; otherwise this callback drops
                    // it.
                    if (uid.isNotEmpty()) lifecycleScope.launch { repo.updateFcmToken(uid, token) }
                }
        } catch (e: Exception) { }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.toolbar_menu, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.action_notifications)?.setIcon(
            if (unreadAlertCount > 0) R.drawable.ic_notifications_unread
            else R.drawable.ic_notifications
        )
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_notifications -> {
                try {
                    val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
                    // If the active graph has no notificationsFragment, navigate throws
                    // IllegalArgumentException and the catch shows the toast.
                    navHost?.navController?.navigate(R.id.notificationsFragment)
                } catch (e: Exception) {
                    Toast.makeText(this, "Could not open Alerts", Toast.LENGTH_SHORT).show()
                }
                true
            }
            R.id.action_logout -> {
                AlertDialog.Builder(this)
                    .setTitle("Logout")
                    .setMessage("Are you sure you want to logout?")
                    .setPositiveButton("Logout") { _, _ ->
                        lifecycleScope.launch {
                            val repo = AppModule.getRepository(this@MainActivity)
                            // The logout call finishes inside the coroutine before LoginActivity
                            // starts, and the clear-task flags leave no earlier activity to go
                            // back to.
                            repo.logout()
                            startActivity(
                                android.content.Intent(this@MainActivity, com.garravan.ui.auth.LoginActivity::class.java)
                                    .addFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK or android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
                            )
                            finish()
                        }
                    }
                    .setNegativeButton("Cancel", null)
                    .show()
                true
            }
            else -> NavigationUI.onNavDestinationSelected(item, (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController)
                || super.onOptionsItemSelected(item)
        }
    }

    // Razorpay reports the payment to the activity that opened its checkout; the result goes on
    // to the checkout screen, which verifies it with the backend.
    override fun onPaymentSuccess(paymentId: String?, data: PaymentData?) {
        // A null payment id, order id or signature is passed as an empty string. If the primary
        // fragment is not CheckoutFragment, the result is ignored.
        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        (navHost?.childFragmentManager?.primaryNavigationFragment as? com.garravan.ui.shop.CheckoutFragment)
            ?.verifyRazorpayPayment(paymentId ?: "", data?.orderId ?: "", data?.signature ?: "")
    }

    override fun onPaymentError(code: Int, description: String?, data: PaymentData?) {
        // When the description is null, the numeric error code is shown instead.
        Toast.makeText(this, "Payment failed: ${description ?: code}", Toast.LENGTH_LONG).show()
    }
}
