/*
 * Shows three language cards, and tapping any one hands its language code to LanguageHelper, then
 * opens the guest shop and closes this screen.
 */
package com.garravan.ui.auth

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.garravan.R
import com.garravan.ui.shop.GuestShopActivity
import com.garravan.util.LanguageHelper

class LanguageSelectActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_language_select)

        findViewById<CardView>(R.id.cardEnglish).setOnClickListener { selectLanguage(LanguageHelper.LANG_ENGLISH) }
        findViewById<CardView>(R.id.cardHindi).setOnClickListener   { selectLanguage(LanguageHelper.LANG_HINDI) }
        findViewById<CardView>(R.id.cardTelugu).setOnClickListener  { selectLanguage(LanguageHelper.LANG_TELUGU) }
    }

    /**
     * The language is set before startActivity, so the shop screen is created afterwards. finish()
     * removes this screen from the back stack, so Back from the shop does not return here.
     */
    private fun selectLanguage(langCode: String) {
        LanguageHelper.setLanguage(this, langCode)
        startActivity(Intent(this, GuestShopActivity::class.java))
        finish()
    }
}
