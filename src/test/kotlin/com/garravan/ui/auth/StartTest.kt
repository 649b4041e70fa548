/*
 * Checks the splash screen's three routes and the language picker. splashTarget runs the splash
 * until it finishes and reads where it went: language choice on first run, the guest shop once a
 * language is chosen without a session, and the dashboard when a session is cached. The picker
 * test confirms that the choice is stored in preferences, applied to the configuration and carried
 * into the next screen's text.
 */
package com.garravan.ui.auth

import android.content.Context
import com.garravan.AppTest
import com.garravan.R
import com.garravan.ui.dashboard.MainActivity
import com.garravan.ui.shop.GuestShopActivity
import com.garravan.util.LanguageHelper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Jobs 1 and 2: the splash routes the user; choosing a language saves and applies it. */
class StartTest : AppTest() {

    private fun splashTarget(): String? {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The splash routes asynchronously, so its finishing flag marks when the started intent
        // can be read.
        waitFor(what = "splash to route") { splash.isFinishing }
        return shadowOf(splash).nextStartedActivity?.component?.className
    }

    @Test fun firstRunOpensLanguageChoice() =
        assertEquals(LanguageSelectActivity::class.java.name, splashTarget())

    @Test fun languageWithoutSessionOpensGuestShop() {
        chooseLanguage()
        assertEquals(GuestShopActivity::class.java.name, splashTarget())
    }

    @Test fun cachedSessionOpensDashboardInTheSavedLanguage() {
        chooseLanguage("hi")
        user("Ravi Seller", "9000000001", "SELLER")
        loginAs("9000000001")
        assertEquals(MainActivity::class.java.name, splashTarget())
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // With "hi" saved, the first bottom-nav title appears in that locale, which shows that the
        // dashboard applies the stored choice.
        assertEquals("होम", main.findViewById<BottomNavigationView>(R.id.bottomNav).menu.getItem(0).title.toString())
    }

    @Test fun choosingLanguageSavesItAndOpensShop() {
        val screen = Robolectric.buildActivity(LanguageSelectActivity::class.java).setup().get()
        screen.findViewById<android.view.View>(R.id.cardTelugu).performClick()
        // The Telugu card writes "te" under LanguageHelper's key and switches the activity's
        // locale at once.
        assertEquals("te", context.getSharedPreferences(LanguageHelper.PREF_NAME, Context.MODE_PRIVATE).getString(LanguageHelper.KEY_LANG, ""))
        assertEquals("te", screen.resources.configuration.locales[0].language)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(GuestShopActivity::class.java.name, next.component?.className)
        // The shop is built from the very intent the picker started, and its login button text
        // shows that the new locale reaches it.
        val shop = Robolectric.buildActivity(GuestShopActivity::class.java, next).setup().get()
        assertEquals("లాగిన్", shop.findViewById<android.widget.Button>(R.id.btnLogin).text.toString())
    }
}
