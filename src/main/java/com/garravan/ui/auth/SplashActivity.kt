package com.garravan.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.garravan.di.AppModule
import com.garravan.ui.dashboard.MainActivity
import com.garravan.ui.shop.GuestShopActivity
import com.garravan.util.LanguageHelper
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Apply saved language, if any
        LanguageHelper.applyIfSaved(this)

        // lifecycleScope cancels this coroutine if the splash is destroyed during the delay, so no
        // navigation happens afterwards.
        lifecycleScope.launch {
            val repo = AppModule.getRepository(this@SplashActivity)
            // The session is restored before isLoggedIn() is checked below, so a restored session
            // counts as logged in.
            repo.restoreSessionIfNeeded()
            delay(1000)  // brief splash

            // Order matters: the language check comes first, so even a logged-in user goes to
            // language selection if no language is saved.
            when {
                // No language chosen yet – pick language first
                !LanguageHelper.isLanguageSelected(this@SplashActivity) ->
                    startActivity(Intent(this@SplashActivity, LanguageSelectActivity::class.java))

                // Already logged in – go to dashboard
                repo.isLoggedIn() ->
                    startActivity(Intent(this@SplashActivity, MainActivity::class.java))

                // Not logged in – open shop (guest mode)
                else ->
                    startActivity(Intent(this@SplashActivity, GuestShopActivity::class.java))
            }
            // Runs after any branch, so Back never returns to the splash.
            finish()
        }
    }
}
