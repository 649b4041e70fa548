/*
 * Turns free-text product category names into display data: an icon resource, a label and a color
 * for each category, plus a translated label from string resources. Both lookups trim and
 * upper-case the input before matching, so spacing and case do not matter. Several spellings can
 * share one entry, and any unmatched name falls back to a general icon with the caller's text
 * shown as is.
 */
package com.garravan.util

import android.content.Context
import com.garravan.R

/**
 * CategoryHelper — Maps category names to icons, colors, and display names.
 */
object CategoryHelper {

    /**
     * Holds the display data for one category; colorHex is kept as a hex string, and imageUrl is
     * never set by getInfo, so it keeps its default.
     */
    data class CategoryInfo(
        @androidx.annotation.DrawableRes val iconRes: Int,
        val displayName: String,
        val colorHex: String = "#1A5C2E",  // default green
        val imageUrl: String = ""
    )

    /**
     * Returns CategoryInfo for the given category name.
     * Category matching is case-insensitive.
     */
    fun getInfo(category: String): CategoryInfo {
        /**
         * For example, " seeds " becomes "SEEDS" and matches the Seeds entry. MOP and POTASH share
         * one icon but differ in label and color. In the else branch the label is the original,
         * untrimmed argument rather than the normalized key.
         */
        return when (category.trim().uppercase()) {
            "NPK"                     -> CategoryInfo(R.drawable.ic_cat_npk,       "NPK",        "#1A5C2E")
            "UREA"                    -> CategoryInfo(R.drawable.ic_cat_urea,      "Urea",       "#F9A825")
            "DAP"                     -> CategoryInfo(R.drawable.ic_cat_dap,       "DAP",        "#1565C0")
            "MOP"                     -> CategoryInfo(R.drawable.ic_cat_potash,    "MOP",        "#BF360C")
            "POTASH"                  -> CategoryInfo(R.drawable.ic_cat_potash,    "Potash",     "#E65100")
            "SSP"                     -> CategoryInfo(R.drawable.ic_cat_general,   "SSP",        "#6D4C41")
            "ZINC"                    -> CategoryInfo(R.drawable.ic_cat_general,   "Zinc",       "#00838F")
            "BORON"                   -> CategoryInfo(R.drawable.ic_cat_general,   "Boron",      "#AD1457")
            "MICRONUTRIENT",
            "MICRO NUTRIENT"          -> CategoryInfo(R.drawable.ic_cat_general,   "Micro",      "#6A1A7A")
            "SEED", "SEEDS"           -> CategoryInfo(R.drawable.ic_cat_seeds,     "Seeds",      "#2E7D32")
            "PESTICIDE", "INSECTICIDE"-> CategoryInfo(R.drawable.ic_cat_pesticide, "Pesticide",  "#C62828")
            "FUNGICIDE"               -> CategoryInfo(R.drawable.ic_cat_pesticide, "Fungicide",  "#6D4C41")
            "HERBICIDE"               -> CategoryInfo(R.drawable.ic_cat_herbicide, "Herbicide",  "#558B2F")
            "GENERAL"                 -> CategoryInfo(R.drawable.ic_cat_general,   "General",    "#757575")
            "ALL"                     -> CategoryInfo(R.drawable.ic_products,      "All",        "#1A5C2E")
            else                      -> CategoryInfo(R.drawable.ic_cat_general,   category,     "#1A5C2E")
        }
    }

    /**
     * Returns a localized category name using Android string resources.
     */
    fun getLocalizedName(category: String, ctx: Context): String = try {
        // This table has fewer keys than getInfo: BORON, FUNGICIDE and the micronutrient spellings
        // reach else and come back unchanged. If a string lookup throws, the catch below also
        // returns the raw category.
        when (category.trim().uppercase()) {
            "NPK"        -> ctx.getString(R.string.cat_npk)
            "UREA"       -> ctx.getString(R.string.cat_urea)
            "DAP"        -> ctx.getString(R.string.cat_dap)
            "MOP"        -> ctx.getString(R.string.cat_mop)
            "POTASH"     -> ctx.getString(R.string.cat_potash)
            "SSP"        -> ctx.getString(R.string.cat_ssp)
            "ZINC"       -> ctx.getString(R.string.cat_zinc)
            "SEED","SEEDS"-> ctx.getString(R.string.cat_seeds)
            "PESTICIDE","INSECTICIDE" -> ctx.getString(R.string.cat_pesticide)
            "HERBICIDE"  -> ctx.getString(R.string.cat_herbicide)
            "GENERAL"    -> ctx.getString(R.string.cat_general)
            "ALL"        -> ctx.getString(R.string.cat_all)
            else         -> category
        }
    } catch (e: Exception) { category }
}
