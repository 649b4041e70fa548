package com.garravan.util

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

object LanguageHelper {

    const val PREF_NAME = "garravan_lang"
    const val KEY_LANG  = "selected_language"

    const val LANG_ENGLISH = "en"
    const val LANG_HINDI   = "hi"
    const val LANG_TELUGU  = "te"

    /** Save chosen language and apply it immediately. */
    fun setLanguage(context: Context, langCode: String) {
        // apply() writes to disk in the background, but getSavedLanguage sees the new value at
        // once.
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit().putString(KEY_LANG, langCode).apply()
        // Only the given context's resources are updated; other contexts keep their current
        // locale.
        applyLanguage(context, langCode)
    }

    /** Returns the saved language code, or empty string if not set yet. */
    fun getSavedLanguage(context: Context): String =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getString(KEY_LANG, "") ?: ""

    /** Returns true if user has already picked a language. */
    fun isLanguageSelected(context: Context): Boolean =
        getSavedLanguage(context).isNotEmpty()

    /** Apply a locale at runtime to the given context (updates context resources). */
    fun applyLanguage(context: Context, langCode: String) {
        val locale = Locale(langCode)
        // This changes the default locale for the whole process, including String.format in
        // CurrencyUtils.
        Locale.setDefault(locale)
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        context.resources.updateConfiguration(config, context.resources.displayMetrics)
    }

    /** Re-apply the saved language if one exists. */
    fun applyIfSaved(context: Context) {
        // An empty value means no choice yet, so the device locale is left in place.
        val lang = getSavedLanguage(context)
        if (lang.isNotEmpty()) applyLanguage(context, lang)
    }

    /** Get display name for a language code. */
    fun getLanguageName(langCode: String): String = when (langCode) {
        // Any other code, including an empty one, shows "English".
        LANG_HINDI  -> "हिंदी"
        LANG_TELUGU -> "తెలుగు"
        else        -> "English"
    }
}
